/*
 * Tells whether an app with the given package name is installed, by passing the question to
 * MGShareManager.checkApkExist.
 */
package com.brivazo.shareservice.utils;

import android.content.Context;

import com.brivazo.mgshare.MGShareManager;

public class Utils {

    /**
     * 手机上是否装了这个包名的应用
     */
    public static boolean isPackageExist(Context context, String pkgName) {
        return MGShareManager.checkApkExist(context, pkgName);
    }
}
