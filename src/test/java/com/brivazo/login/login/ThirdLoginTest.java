/*
 * Signs in once through each third-party service, faking every service's answer with Robolectric
 * shadows. QQ and Weibo are answered through the result of the activity the login screen started.
 * WeChat is made installed through the shadow package manager before its button is tapped.
 * Facebook opens an intermediate screen whose own request is answered. Each first sign-in shows a
 * name popup; name() fills it, checks the resulting user name and signs out, and login() reopens a
 * fresh login screen for the next service.
 */
package com.brivazo.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest extends Screens {

    /**
     * Each service hands back its account; a first sign-in asks for the name before it completes.
     */
    @Test
    public void signsInWithQqWeChatWeiboAndFacebook() {
        GDLoginActivity login = login();
        tap(login.findViewById(R.id.third_qq));
        // The QQ button starts an activity for a result aimed at the QQ package; the test answers
        // it instead of a real app.
        Intent qq = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        shadowOf(login).receiveResult(qq, Activity.RESULT_OK, new Intent().putExtra("openid", "qq-1")
                .putExtra("nickname", "Mei").putExtra("figureurl_qq_2", "http://img.example/qq-1.jpg"));
        name(login, "Mei");

        // Registering the WeChat package with the shadow package manager makes it appear installed
        // to the login screen before its button is tapped.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(weChat);
        // Every service gets a new login screen because name() waits for the previous one to
        // finish.
        login = login();
        tap(login.findViewById(R.id.third_wechat));
        next();
        name(login, "Wei");

        login = login();
        tap(login.findViewById(R.id.third_sina));
        Intent weibo = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(weibo, Activity.RESULT_OK, new Intent().putExtra("uid", "77")
                .putExtra("access_token", "wb-77").putExtra("expires_in", "3600"));
        name(login, "Bo");

        login = login();
        tap(login.findViewById(R.id.facebook_btn));
        // Facebook goes through a screen of its own, and that screen, not the login screen, starts
        // the request being answered.
        Activity facebook = next();
        Intent fb = shadowOf(facebook).getNextStartedActivityForResult().intent;
        shadowOf(facebook).receiveResult(fb, Activity.RESULT_OK, new Intent().putExtra("user_id", "fb-1")
                .putExtra("name", "Tom").putExtra("access_token", "fb-token"));
        name(login, "Tom");
    }

    /**
     * The login screen, on top of its task (the name window goes onto the top screen).
     */
    private static GDLoginActivity login() {
        // A fake running-task list is installed whose top activity is this login screen, since the
        // name popup goes onto the top screen.
        GDLoginActivity login = open("mogu://login?location=test");
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(login, GDLoginActivity.class);
        shadowOf((ActivityManager) login.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return login;
    }

    /**
     * Fills the name window of a first sign-in; the login then completes and is signed out again.
     */
    private void name(GDLoginActivity login, String first) {
        // The popup appears only after the third-party result has been handled asynchronously, so
        // both its existence and its showing state are polled.
        waitFor(() -> shadowOf(login.getApplication()).getLatestPopupWindow() != null
                && shadowOf(login.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow window = shadowOf(login.getApplication()).getLatestPopupWindow();
        view(window.getContentView(), R.id.user_edit).setText(first);
        view(window.getContentView(), R.id.user_second).setText("Wang");
        tap(window.getContentView().findViewById(R.id.go_btn));
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        // The first name typed into the popup becomes the signed-in user's name, which proves the
        // popup completed the sign-in.
        assertEquals(first, GDUserManager.getInstance().getUname());
        GDUserManager.getInstance().onLogoutSuccess(null);
        close();
    }
}
