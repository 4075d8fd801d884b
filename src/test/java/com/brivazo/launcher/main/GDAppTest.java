/*
 * Runs GDApp.onCreate a second time on cleared stores and checks what init sets up. That is the
 * static app reference, the default uncaught-exception handler, the locale chosen by the city's
 * language, and a guest uid fetched from the server while no user is signed in.
 */
package com.brivazo.launcher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.TextUtils;

import com.brivazo.basecomponent.BaseApp;
import com.brivazo.biz.crash.CrashHandler;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GDAppTest extends Screens {
    @Test
    public void initSetsLocaleCrashHandlerAndAGuestUidFromTheServer() throws Exception {
        GDApp app = (GDApp) RuntimeEnvironment.getApplication();
        // the init again, on empty stores: no uid stored yet, so it asks /reg/startReg for one
        StartEnv.fresh("com.brivazo.gdusermanager.user.GDUserManager.sInstance");
        app.onCreate();
        assertSame(app, BaseApp.sApp);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // The expected locale is worked out from the same CityUtils.isChinese check: simplified
        // Chinese when it holds, English otherwise.
        Locale expected = CityUtils.isChinese() ? Locale.SIMPLIFIED_CHINESE : Locale.ENGLISH;
        assertEquals(expected, app.getResources().getConfiguration().locale);
        GDRequestTest.await(() -> !TextUtils.isEmpty(GDUserManager.getInstance().getUid()));
        // The uid must now start with 1000, the form it has when it comes from the server, and the
        // user still counts as signed out.
        assertTrue(GDUserManager.getInstance().getUid().startsWith("1000"));
        assertFalse(GDUserManager.getInstance().isLogin());
    }
}
