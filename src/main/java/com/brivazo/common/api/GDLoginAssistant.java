/*
 * Static wrappers for session requests: a guest login, logout and signature refresh. Each creates
 * a task with the caller's callback and calls request() at once, so results arrive only through
 * that callback.
 */
package com.brivazo.common.api;

import com.brivazo.common.api.task.RefreshSignTask;
import com.brivazo.launcher.main.task.GuestLoginTask;
import com.brivazo.login.login.task.LogoutTask;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdusermanager.user.GDLoginUser;

public class GDLoginAssistant {

    public static void otherRegist(Callback<String> uidCallback) {
        new GuestLoginTask(uidCallback).request();
    }

    public static void logout(Callback<String> uidCallback) {
        new LogoutTask(uidCallback).request();
    }

    /**
     * The token is handed to RefreshSignTask unchanged, and the callback receives a GDLoginUser
     * rather than a uid string.
     */
    public static void refreshSign(String token, Callback<GDLoginUser> loginInfoCallback) {
        new RefreshSignTask(token, loginInfoCallback).request();
    }
}
