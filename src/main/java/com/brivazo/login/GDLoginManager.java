/*
 * Process-wide singleton holding two flags, the China-user variant committed by a successful login
 * and the temporary variant the login screens currently show, and also sending logout requests.
 * Login screens read and set the temporary flag, and the presenter copies it into the committed
 * flag on success.
 */
package com.brivazo.login;

import android.app.Activity;
import android.content.Context;

import com.brivazo.R;
import com.brivazo.common.api.GDLoginAssistant;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdusermanager.user.GDUserManager;

public class GDLoginManager {
    private static GDLoginManager sInstance;
    private boolean isChinaUser = false;
    private boolean isTempChinaUser = false;

    private GDLoginManager() {
    }

    public static GDLoginManager instance() {
        // Lazy creation checks for null again under the class lock, so concurrent first calls
        // build a single instance.
        if (sInstance == null) {
            synchronized (GDLoginManager.class) {
                if (sInstance == null) {
                    sInstance = new GDLoginManager();
                }
            }
        }
        return sInstance;
    }

    public void logout(final Context context) {
        GDLoginAssistant.logout(new Callback<String>() {
            @Override
            public void onSuccess(String otherUserId) {
                GDUserManager.getInstance().onLogoutSuccess(otherUserId);
                // With a non-null context, it is cast to Activity and finished, then used to show
                // the logout-success toast.
                if (context != null) {
                    ((Activity) context).finish();
                    GDToast.showMsg(context, context.getResources().getString(R.string.mine_logout_success));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure, only the user manager is told; the context is left untouched.
                GDUserManager.getInstance().onLogoutError(msg);
            }
        });
    }

    public boolean isChinaUser() {
        return isChinaUser;
    }

    public void setIsChinaUser(boolean isChinaUser) {
        this.isChinaUser = isChinaUser;
    }

    public boolean isTempChinaUser() {
        return isTempChinaUser;
    }

    public void setIsTempChinaUser(boolean isTempChinaUser) {
        this.isTempChinaUser = isTempChinaUser;
    }

}
