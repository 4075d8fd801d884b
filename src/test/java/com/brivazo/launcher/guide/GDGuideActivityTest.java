package com.brivazo.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.brivazo.R;
import com.brivazo.host.GDIndexAct;
import com.brivazo.launcher.StartEnv;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDGuideActivityTest {

    @Test
    public void routeOpensThreePagesAndTheLastButtonOpensTheHome() throws Exception {
        StartEnv.fresh();
        Application app = RuntimeEnvironment.getApplication();
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse("mogu://guide"));
        assertEquals(GDGuideActivity.class.getName(),
                app.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        GDGuideActivity guide = Robolectric.buildActivity(GDGuideActivity.class, route).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The stored versionCode must equal the installed build's as soon as the guide is set up.
        assertEquals(MGInfo.getVersionCode(app), MGPreferenceManager.instance().getInt("versionCode"));

        // button_three is tapped directly; the pager is not swiped to the last page first.
        guide.findViewById(R.id.button_three).performClick();
        assertEquals(GDIndexAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
