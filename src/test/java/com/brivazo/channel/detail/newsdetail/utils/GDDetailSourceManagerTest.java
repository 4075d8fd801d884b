/*
 * Starts the app's launcher activity against a local StubServer and waits until
 * GDDetailSourceManager's listener reports the template loaded. It then checks that the stored
 * template contains its detail marker. The server address goes in through a system property before
 * launch, so the launcher's init request reaches the local server.
 */
package com.brivazo.channel.detail.newsdetail.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivazo.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher downloads the article template from the URL of the init config. */
@RunWith(RobolectricTestRunner.class)
public class GDDetailSourceManagerTest {

    @Test
    public void launcherDownloadsTheTemplateTheInitConfigNames() throws Exception {
        // Port 0 lets the server take a free port, which is read back with port().
        StubServer server = StubServer.start(0);
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + server.port());
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the lambda set the flag, because captured locals must be
        // effectively final.
        boolean[] loaded = {false};
        GDDetailSourceManager.setListener(() -> loaded[0] = true);
        // The launcher class comes from the package's launch intent, so the test does not name it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        // Polls up to 500 times with 10 ms sleeps, about five seconds, idling the main looper so
        // that posted callbacks run; the loop stops early once the listener fires.
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String template = GDDetailSourceManager.getDetailSourceContent(app, false);
        assertTrue(template.contains("<!-- APP_Detail -->"));
        server.stop();
    }
}
