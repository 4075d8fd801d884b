/*
 * Gives each test class a server on a local port for the app's API, opens screens from intents
 * through the package manager, and taps views by id or by shown text. It also runs the main looper
 * while background requests answer. Opened screens are kept in a static list and destroyed after
 * each test, and the clock is moved on before each test so double-tap guards see old taps as long
 * past. Subclasses rely on JUnit's order: startServer before their own @BeforeClass,
 * pastEarlierTaps before each test and close after it.
 */
package com.brivazo.login;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.login.register.task.EmailRegisterTask;
import com.brivazo.login.register.task.RegistTask;
import com.brivazo.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * What the sign-in and profile tests share: the stand-in server, screens opened the way Android
 * opens them, taps, and waiting for the background requests.
 */
public abstract class Screens {

    /**
     * One server per test class, started before its first test and stopped after its last;
     * subclasses add routes to it.
     */
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
        // Points the app's API at the server, using the port it reports.
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * Static in this class, so it counts tests across every subclass run in the JVM.
     */
    private static int sTests;
    private static final List<ActivityController<?>> sOpened = new ArrayList<>();

    /**
     * The clock starts anew each test while the screens' double-tap guards remember the last tap:
     * each test runs an hour later than the one before.
     */
    @Before
    public void pastEarlierTaps() {
        // Test n moves the clock on by n hours: the first by 1 h, the second by 2 h. The clock
        // therefore always ends up later than in the test before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(++sTests));
    }

    /**
     * Destroys the screens opened so far, as Android does once they are left.
     */
    @After
    public void close() {
        for (ActivityController<?> controller : sOpened) {
            // Each controller finishes its lifecycle in the order opened; the list is then emptied
            // so the next test starts with none.
            controller.pause().stop().destroy();
        }
        sOpened.clear();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected static <T extends Activity> T open(String uri) {
        return open(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * The activity the package manager resolves for intent, created and resumed.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        // Resolving the way Android does means a URI opens whichever activity the manifest maps it
        // to; with no match the test fails, naming the intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        try {
            Class<T> cls = (Class<T>) Class.forName(info.activityInfo.name);
            // setup() creates, starts and resumes the activity and makes it visible; the
            // controller is kept so close() can destroy it later.
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            sOpened.add(controller);
            T activity = controller.get();
            // One idle runs what start-up posted before the caller inspects the screen.
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next screen the app started, opened.
     */
    protected static <T extends Activity> T next() {
        // Takes the oldest started intent not yet read from the application's queue, and fails
        // when there is none.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return open(intent);
    }

    /**
     * Runs the main looper until done holds (at most 5 s of waiting for the server).
     */
    protected static void waitFor(BooleanSupplier done) {
        // At most 100 rounds of an idle and a 50 ms sleep, about 5 s; the sleep gives request
        // threads time to answer. It returns without failing when done never holds, so callers
        // assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle runs whatever the final answer posted.
        idle();
    }

    /**
     * Runs what is due on the main looper, and the next frames.
     */
    protected static void idle() {
        // 20 ms of looper time, a little over one frame at 60 Hz, so due messages and the next
        // frame's callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * A tap, a second after the last one so the screens' double-tap guard lets it through.
     */
    protected static void tap(View view) {
        // Moving the clock on a second first keeps back-to-back taps from being dropped by the
        // guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    protected static TextView view(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    protected static TextView view(View root, int id) {
        return (TextView) root.findViewById(id);
    }

    /**
     * Taps the row (or button, or list item) that shows text.
     */
    protected static void tapText(View root, String text) {
        // Starts at the view showing text and climbs through its parents. The first one with a
        // click listener gets the tap; a view whose parent is an AdapterView gets an item click
        // instead. The climb ends when a parent is not a View.
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // The row's position and id go to performItemClick so the list's
                // OnItemClickListener sees the same arguments a real tap would give.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
        }
        // Reached when no view shows text (find gave null) or when nothing on the way up takes a
        // click.
        throw new AssertionError("nothing to tap shows " + text);
    }

    protected static View find(View root, String text) {
        // Depth-first, and the first match wins; the text must equal the whole shown string.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The text a page answers (a page of the stand-in server, or of a WebView's url). */
    protected static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty answer makes next() throw.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The first WebView in root's tree. */
    protected static WebView webView(View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) root).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * An account the server keeps, made through the app's own email or phone registration.
     */
    protected static GDLoginUser register(String account, String password) {
        // A one-element array lets the anonymous callback hand back the result.
        final GDLoginUser[] user = new GDLoginUser[1];
        SparseArray<Object> params = new SparseArray<>();
        params.put(EmailRegisterTask.EMAIL, account);
        params.put(EmailRegisterTask.PASSWORD, password);
        params.put(EmailRegisterTask.USERNAME, "Ann");
        params.put(EmailRegisterTask.SECONDNAME, "Lee");
        // onFailure throws, so a rejected registration fails the test wherever the callback runs.
        params.put(1000, new Callback<GDLoginUser>() {
            @Override
            public void onSuccess(GDLoginUser data) {
                user[0] = data;
            }

            @Override
            public void onFailure(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        // An @ in the account picks the email task; any other account goes through RegistTask.
        GDRequestTask task = account.contains("@") ? new EmailRegisterTask() : new RegistTask();
        task.setParams(params);
        task.request();
        // Returns null if no success arrives within waitFor's roughly 5 s.
        waitFor(() -> user[0] != null);
        return user[0];
    }
}
