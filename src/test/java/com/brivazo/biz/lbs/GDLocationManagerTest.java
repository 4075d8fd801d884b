/*
 * Starts the launcher activity twice, once as a China user and once not, over the same shadowed
 * GPS fix. Each time it checks that GDLocationManager reports that fix. A StubServer on a free
 * port serves the API; the brivazo.api.server property points at it before any activity starts.
 */
package com.brivazo.biz.lbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher takes a location fix (AMap in China, Google Places abroad) and keeps it in preferences. */
@RunWith(RobolectricTestRunner.class)
public class GDLocationManagerTest {

    @Test
    public void launcherKeepsTheFixOfEitherProvider() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() reads back.
        StubServer server = StubServer.start(0);
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        // The fix is set once on the shadow LocationManager, so both provider runs must end with
        // the same coordinates.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        for (boolean china : new boolean[]{true, false}) {
            GDLoginManager.instance().setIsChinaUser(china);
            // Clearing the location preferences between runs stops the second run from passing on
            // the fix the first one saved.
            LocationKit.getLocationSp().edit().clear().commit();
            Robolectric.buildActivity(launcher, launch).setup();
            // Idling the main looper runs the posted location callbacks before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(GDLocationManager.get().isLocationOk());
            assertEquals(31.23, GDLocationManager.get().getLatitude(), 1e-9);
            assertEquals(121.47, GDLocationManager.get().getLongitude(), 1e-9);
        }
        server.stop();
    }
}
