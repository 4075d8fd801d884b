/*
 * Runs its own server, whose /reg/startReg answers guest uids numbered by request and can be made
 * to fail the next calls. The test stores a signed-in user, arms one failure and calls
 * refreshSign. It then runs the main looper until the uid becomes the one the retry returns.
 */
package com.brivazo.launcher.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.bellano.api.BaseApi;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** An expired sign: the sign is cleared, a guest uid is fetched (retried once after a failure) and mogu://login opens. */
@RunWith(RobolectricTestRunner.class)
public class ApiHelperTest {
    static StubServer server;
    /**
     * Counts every /reg/startReg request, failed or not, so the n-th request answers guest-n.
     */
    static final AtomicInteger guestLogins = new AtomicInteger();
    /**
     * When positive, that many of the next requests fail with 500. Every request decrements it, so
     * successful calls drive it below zero; it must be set, not increased, to arm a failure.
     */
    static final AtomicInteger failures = new AtomicInteger();

    @BeforeClass
    public static void start() throws Exception {
        server = StubServer.start(0).route("/reg/startReg", p -> {
            int n = guestLogins.incrementAndGet();
            if (failures.getAndDecrement() > 0) {
                throw new StubServer.Fail(500, "busy");
            }
            return Collections.singletonMap("data", "guest-" + n);
        });
        // Points the app's API at this server, using the port it reports.
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /**
     * Up to 500 rounds of a 10 ms sleep and a main-looper run, about 5 s. It returns without
     * failing when cond never holds, leaving the failure to the assertion that follows.
     */
    static void idleUntil(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void expiredSignClearsItFetchesGuestUidWithOneRetryAndOpensLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start-up already fetches a guest uid; waiting for it keeps that request out of
        // the count read below.
        idleUntil(() -> !TextUtils.isEmpty(GDUserManager.getInstance().getUid())); // the app's own start-up guest login
        GDLoginUser user = new GDLoginUser();
        user.setUid("7");
        user.setToken("t");
        user.setSign("s");
        GDUserManager.getInstance().updateLoginUser(user);
        // Cleared before the refresh; the test then expects the login screen to be started.
        GDConstants.Login.LOGINACT_IS_RUNNING = false;
        int before = guestLogins.get();
        // With before requests so far and failures at 1, the refresh's first request is number
        // before + 1 and fails; the retry is before + 2 and succeeds. So guest-(before + 2) is the
        // uid expected.
        failures.set(1);

        BaseApi.getInstance().refreshSign();
        String retried = "guest-" + (before + 2);
        idleUntil(() -> retried.equals(GDUserManager.getInstance().getUid()));
        assertEquals(retried, GDUserManager.getInstance().getUid());
        assertEquals("", GDUserManager.getInstance().getSign());
        assertFalse(GDUserManager.getInstance().isLogin());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertTrue(login.getDataString().startsWith("mogu://login"));
    }
}
