/*
 * One lookup of an application-level manifest meta-data string through PackageManager.
 */
package com.ixronex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads &lt;meta-data&gt; of the manifest's application element.
 */
public class MetaDataReader {

    /** The value, or null when the key or the package is missing. */
    public static String readStringMetaDataFromApplication(Context context, String key) {
        try {
            // The GET_META_DATA flag is needed for metaData to be filled in at all.
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application element has no meta-data.
            return data == null ? null : data.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
