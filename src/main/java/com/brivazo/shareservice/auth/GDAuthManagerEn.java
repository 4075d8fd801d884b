/*
 * Starts Facebook login by launching GDFacebookAuthActivity with a flag asking it to fetch the
 * user's profile. The public constants are the action and extra keys under which that activity
 * posts its result through GDBus, so listeners read the outcome with these same keys.
 */
package com.brivazo.shareservice.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GDAuthManagerEn {
    public static final String PLATFORM_AUTH_ACTION = "com.brivazo.framework.action.auth";
    public static final String PLATFORM_AUTH_RESULT = "auth_result";  // true：授权成功，false：授权失败
    public static final String PLATFORM_AUTH_DATA = "auth_data";
    public static final String PLATFORM_AUTH_KEY = "platform_auth_key";
    public static final String PLATFORM_AUTH_TYPE = "platform_auth_type";
    public static final String PLATFORM_AUTH_USERNAME = "platform_auth_username";
    public static final String PLATFORM_AUTH_AVATAR = "platform_auth_avatar";

    /**
     * Package-private key read by GDFacebookAuthActivity.getIntentData; when the extra is missing
     * the activity treats it as false and skips the profile request.
     */
    static final String INTENT_EXTRA_KEY_NEED_AUTH_DATA = "need_auth_data";

    /**
     * facebook授权（获取用户信息为true）
     *
     * @param context  context
     * @param platform GDForeignPlatform
     */
    public static void auth(Context context, GDForeignPlatform platform) {
        // Null is rejected here too, because null != FACEBOOK; without this check the switch below
        // would throw a NullPointerException on a null platform.
        if (platform != GDForeignPlatform.FACEBOOK) {
            throw new IllegalArgumentException("only support GDPlatform.FACEBOOK, please contact mvance");
        }

        switch (platform) {
            case FACEBOOK: {
                Intent intent = new Intent(context, GDFacebookAuthActivity.class);
                intent.putExtra(INTENT_EXTRA_KEY_NEED_AUTH_DATA, true);
                // An application or service context has no task of its own to start into, so
                // Android requires NEW_TASK there.
                if (!(context instanceof Activity))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            break;
        }
    }

}
