/*
 * A single Robolectric test. Its class setup starts StubServer on a free port and publishes that
 * address as the brivazo.api.server system property. The test then opens one activity per hop,
 * lets it run for about three seconds, prints the visible text of its view tree, and follows
 * whatever activity it started next. Class teardown stops the server.
 */
package com.brivazo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivazo.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the app the way its host does. It starts the stand-in server and points the app at it, then the
 * manifest's Application and launcher activity (or, given -Duri=mogu://..., the activity Android opens for that link),
 * follows the app from screen to screen until it settles, and prints what each screen shows.
 * Run: mvn -B test -Dtest=AppStart [-Duri=mogu://...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which port() then reports.
        sServer = StubServer.start(0);
        // Set before any test runs, so the app reads this address once it starts.
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + sServer.port());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // With no uri property, the value is "" and the manifest's launch intent is used.
        String uri = System.getProperty("uri", "");
        Intent intent = uri.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Stops after five screens, or as soon as a screen starts no further activity, so screens
        // that keep relaunching each other can't loop forever.
        for (int hop = 0; intent != null && hop < 5; hop++) {
            Activity activity = open(app, intent);
            if (activity == null) {
                System.out.println("No activity opens " + intent);
                return;
            }
            // A screen that finished itself during start-up is still printed, marked "(finished)".
            System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            print(activity.getWindow().getDecorView(), "");
            // Takes the next activity-start intent recorded for the application, or null if none.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static Activity open(Application app, Intent intent) {
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        // An explicit component wins; otherwise the package manager picks the activity.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info == null ? null : info.activityInfo.name;
        if (name == null) {
            return null;
        }
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
                    .setup().get();
            for (int i = 0; i < 30; i++) {
                // Each pass moves the paused main looper 100 ms ahead and also sleeps 100 ms of
                // real time, so background calls to the server can post their results back. Thirty
                // passes give about 3 seconds per screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
            }
            return activity;
        } catch (ClassNotFoundException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only non-empty text is printed, indented two spaces per level of depth.
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
