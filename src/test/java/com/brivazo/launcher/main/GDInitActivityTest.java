package com.brivazo.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.brivazo.biz.data.City;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.host.GDIndexAct;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;
import com.ixronex.utils.MGPreferenceManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GDInitActivityTest extends Screens {

    @BeforeClass
    public static void routeInit() {
        server.route("/init", p -> {
            Map<String, Object> init = new HashMap<>();
            init.put("userFresco", false);
            init.put("abroad", true);
            init.put("actContentSource", "http://act.example/list");
            return init;
        });
    }

    @Test
    public void storesTheInitFlagsThenGoesToTheGuideFirstAndToTheHomeLater() throws Exception {
        StartEnv.fresh();
        Application app = RuntimeEnvironment.getApplication();
        MGPreferenceManager pref = MGPreferenceManager.instance();
        assertTrue(Robolectric.buildActivity(GDInitActivity.class).setup().get().isFinishing());
        assertEquals("mogu://guide", shadowOf(app).getNextStartedActivity().getDataString());
        // The flags arrive after the screen has already finished; once actContentSource is stored,
        // the other two are read without waiting.
        GDRequestTest.await(() -> "http://act.example/list".equals(pref.getString("actContentSource")));
        // Each default is the opposite of the expected value, so a missing key fails the
        // assertion.
        assertFalse(pref.getBoolean("init_user_fresco", true));
        assertTrue(pref.getBoolean("init_app_is_abroad", false));

        // With a last city stored, the next start is expected to skip the guide.
        CityUtils.setLastCity(new City("23c", "New York"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mogu://index?from=push"));
        Robolectric.buildActivity(GDInitActivity.class, link).setup();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(GDIndexAct.class.getName(), home.getComponent().getClassName());
        assertEquals("mogu://index?from=push", home.getDataString());
        // The home must receive the deep link unchanged and the need-splash extra set to true.
        assertTrue(home.getBooleanExtra(GDInitActivity.EXTRA_KEY_NEED_SPLASH, false));
    }
}
