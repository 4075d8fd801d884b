/*
 * Opens the city chooser against the stub server and lays out its `RecyclerView` by hand so that
 * rows exist as child views. It then checks the cities listed, and that a click stores the city's
 * id through `CityUtils` and finishes the screen. With a longer served list, it also checks that a
 * row bound again after scrolling still stores its own city.
 */
package com.brivazo.launcher.choosesite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChooseSiteActivityTest extends Screens {
    @Test
    public void listsTheServersCitiesAndStoresTheOneClicked() throws Exception {
        StartEnv.fresh();
        ChooseSiteActivity activity = Robolectric.buildActivity(ChooseSiteActivity.class).setup().get();
        RecyclerViewFragment fragment = (RecyclerViewFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // title, the chosen city, a line, the other city
        GDRequestTest.await(() -> fragment.getAdapter() != null && fragment.getAdapter().getItemCount() == 4);
        RecyclerView list = fragment.getRecyclerView();
        // Robolectric performs no layout by itself; measuring and laying out at 480×1600 makes the
        // adapter bind every row as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        Map<String, View> sites = new HashMap<>();
        // Only city rows hold a `site` view; the title and separator rows are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView site = (TextView) list.getChildAt(i).findViewById(R.id.site);
            if (site != null) {
                sites.put(site.getText().toString(), site);
            }
        }
        assertEquals(2, sites.size());
        assertTrue(sites.containsKey("北京"));

        sites.get("New York").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // `23c` is the id the stub serves for New York.
        assertEquals("23c", CityUtils.getLastCityWithoutDefault());
        assertTrue(activity.isFinishing());

        // in a long list, a city shown again after scrolling keeps its own click
        List<Map<String, Object>> cities = new ArrayList<>();
        // Twenty cities with ids `c0` to `c19`; only the first is marked default.
        for (int i = 0; i < 20; i++) {
            Map<String, Object> city = new HashMap<>();
            city.put("cityId", "c" + i);
            city.put("cityName", "City " + i);
            city.put("isDefault", i == 0 ? 1 : 0);
            cities.add(city);
        }
        // Replaces the city route, so the next chooser loads this list.
        server.route("/startup/getCitys", params -> Collections.singletonMap("data", cities));
        ChooseSiteActivity again = Robolectric.buildActivity(ChooseSiteActivity.class).setup().get();
        RecyclerViewFragment longer = (RecyclerViewFragment) again.getSupportFragmentManager().getFragments().get(0);
        // 22 is the 20 cities plus the title and separator rows, as the 4 above was 2 cities plus
        // those two.
        GDRequestTest.await(() -> longer.getAdapter().getItemCount() == 22);
        RecyclerView rows = longer.getRecyclerView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // At 400 px tall only a few rows fit, so scrolling to the end and back rebinds recycled
        // holders. The click on `City 2` must then store `c2`, not the id a holder bound earlier.
        rows.layout(0, 0, 480, 400);
        rows.scrollBy(0, 10000);
        rows.scrollBy(0, -10000);
        find(rows, "City 2").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c2", CityUtils.getLastCityWithoutDefault());
    }
}
