/*
 * Routes a URI string to an activity by firing an ACTION_VIEW intent. The short toUriAct overloads
 * end in the boolean variant, which adds FLAG_ACTIVITY_NEW_TASK for an Application context or on
 * request; the int variant adds a flag the caller gives. Both normalize through checkUri, which
 * turns http and https links into the app scheme's web page. Both also unwrap an "open" host by
 * routing its url query parameter instead. Errors are logged and swallowed, so callers get no
 * failure signal.
 */
package com.brivazo.gdsdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronex.utils.MGDebug;
import com.brivazo.basecomponent.BaseApp;

import java.util.HashMap;

public class GDMG2Uri {
    private static final String TAG = "GDMG2Uri";
    public static final String PAGE_OPEN_HOST = "open";

    private static String sScheme;

    public static class RouterConstants {

        public static final String KEY_PARAMS = "skip_key_params";

        public static final String HTTPCHEMA = "http";
        public static final String HTTPSCHEMA = "https";
        public static final String KEY_REGULAR_PATTERN_LIST = "key_regular_pattern_list";
        public static final String KEY_REGULAR_REPLACE_LIST = "key_regular_replace_list";

    }

    public static void toUriAct(Context ctx, String uriStr) {
        toUriAct(ctx, uriStr, null);
    }

    public static void toUriAct(Context ctx, String uriStr,
            HashMap<String, String> params) {
        toUriAct(ctx, uriStr, params, false);
    }

    public static void setAppScheme(String innerScheme) {
        sScheme = innerScheme;
    }

    public static String getAppScheme() {
        // Reads the scheme from BaseApp on every call, overwriting whatever setAppScheme stored;
        // an empty result falls back to "mogu".
        sScheme = BaseApp.sApp.getAppScheme();
        return TextUtils.isEmpty(sScheme) ? "mogu" : sScheme;
    }

    public static void toUriAct(Context ctx, String uriStr,
            HashMap<String, String> params, boolean isNeedNewTask) {

        if (TextUtils.isEmpty(uriStr) || TextUtils.isEmpty(getAppScheme())) {
    		return;
        }
        try {
            Uri uri = checkUri(uriStr);

            String host = uri.getHost();

            //web链接存放在字段url中,替换为直接链接
            if (PAGE_OPEN_HOST.equals(host)) {
                String urlStr = uri.getQueryParameter("url");
                uri = checkUri(urlStr);
            }

            Intent itt = new Intent(Intent.ACTION_VIEW, uri);

            if (params != null && params.size() > 0) {
                itt.putExtra(RouterConstants.KEY_PARAMS, params);
            }

            // An Application context has no task of its own, so starting an activity from it needs
            // a new task.
            if ((ctx instanceof Application) || isNeedNewTask) {
                itt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            ctx.startActivity(itt);
        } catch (Exception e) {
            MGDebug.e(TAG, e);
            e.printStackTrace();
        }
    }

    public static void toUriAct(Context ctx, String uriStr, HashMap<String, String> params, int flag) {
        if (TextUtils.isEmpty(uriStr) || TextUtils.isEmpty(getAppScheme())) {
            return;
        }
        try {
            Uri uri = checkUri(uriStr);

            String host = uri.getHost();

            if (PAGE_OPEN_HOST.equals(host)) {
                String urlStr = uri.getQueryParameter("url");
                uri = checkUri(urlStr);
            }

            Intent itt = new Intent(Intent.ACTION_VIEW, uri);

            if (params != null && params.size() > 0) {
                itt.putExtra(RouterConstants.KEY_PARAMS, params);
            }


            itt.addFlags(flag);

            ctx.startActivity(itt);
        } catch (Exception e) {
            MGDebug.e(TAG, e);
            e.printStackTrace();
        }
    }

    private static Uri checkUri(String urlStr) {
        Uri uri = Uri.parse(urlStr.trim());
        String currentUrlScheme = uri.getScheme();

        String scheme = getAppScheme();

        if (!scheme.equals(currentUrlScheme)) {
            if (RouterConstants.HTTPCHEMA.equals(currentUrlScheme)
                    || RouterConstants.HTTPSCHEMA.equals(currentUrlScheme)) {
                if (!TextUtils.isEmpty(scheme)) {
                    uri = Uri.parse(scheme + "://web?url="
                            + Uri.encode(urlStr));
                }
            }
        }
        return uri;
    }

}
