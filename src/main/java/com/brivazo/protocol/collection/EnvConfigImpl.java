/*
 * Supplies the app's environment to the collection pipeline through ICollectionConfigEnv. The
 * version name and source are read once in the constructor and cached. The user id is looked up on
 * every call, so it follows login and logout. The remaining values are fixed: a constant app name,
 * empty schemes, both flags true and no extra arguments.
 */
package com.brivazo.protocol.collection;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGSingleInstance;
import com.brivazo.collectionpipe.ICollectionConfigEnv;
import com.brivazo.gdusermanager.user.GDUserManager;

import java.util.Map;

public class EnvConfigImpl implements ICollectionConfigEnv {

    private String mVersionName = "unknow";
    private String mSource;

    public EnvConfigImpl() {
        try {
            // Any exception, or an empty version name, leaves the fallback "unknow".
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            if (!TextUtils.isEmpty(packageInfo.versionName)) {
                mVersionName = packageInfo.versionName;
            } else {
                mVersionName = "unknow";
            }
        } catch (Exception ex) {
            mVersionName = "unknow";
        }

        mSource = MGInfo.getSource(getContext());
    }
    @Override
    public Context getContext() {
        return MGSingleInstance.ofContext();
    }

    @Override
    public String getUid() {
        // Returns an empty string rather than null when nobody is logged in.
        return GDUserManager.getInstance().isLogin() ? GDUserManager.getInstance().getUid() : "";
    }

    @Override
    public String getApp() {
        return "mogu";
    }

    @Override
    public String getSource() {
        return mSource;
    }

    @Override
    public String getOriginScheme() {
        return "";
    }

    @Override
    public String getMappedScheme() {
        return "";
    }

    @Override
    public String getVersionName() {
        return mVersionName;
    }

    @Override
    public boolean useMta() {
        return true;
    }

    @Override
    public boolean isPageVelocitySend() {
        return true;
    }

    @Override
    public Map<String, Object> getSystemExtraArgu() {
        // Callers receive null, not an empty map.
        return null;
    }
}
