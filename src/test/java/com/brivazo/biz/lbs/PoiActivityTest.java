package com.brivazo.biz.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.brand.BrandScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PoiActivityTest extends BrandScreens {

    /**
     * In China the map shows the stores the POI search finds for the keyword, with the chosen
     * store's info window open; other places are not shown.
     */
    @Test
    public void mapShowsTheStoresFound() {
        GDLoginManager.instance().setIsChinaUser(true);
        PoiSearch.PLACES.add(new PoiItem("poi1", new LatLonPoint(30.65, 104.08), "Dior Taikoo Li", "Chengdu"));
        PoiSearch.PLACES.add(new PoiItem("poi2", new LatLonPoint(30.66, 104.06), "Dior IFS", "Chengdu"));
        PoiSearch.PLACES.add(new PoiItem("poi3", new LatLonPoint(30.60, 104.00), "Aesop IFS", "Chengdu"));
        Activity map = open(PoiActivity.buildUri("Dior", 30.65, 104.08, "Chengdu", "poi1"));
        View root = map.getWindow().getDecorView();
        waitFor(() -> texts(root, "Dior Taikoo Li").size() == 2);
        assertEquals(2, texts(root, "Dior Taikoo Li").size());
        assertEquals(1, texts(root, "Dior IFS").size());
        assertNull(find(root, "Aesop IFS"));
        PoiSearch.PLACES.clear();
        GDLoginManager.instance().setIsChinaUser(false);
    }

    private static List<View> texts(View root, String text) {
        List<View> found = new ArrayList<>();
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            found.add(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            found.addAll(texts(((android.view.ViewGroup) root).getChildAt(i), text));
        }
        return found;
    }
}
