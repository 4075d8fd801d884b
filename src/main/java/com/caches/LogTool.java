/*
 * Logs a warning that names the oversized picture's url and the id of the view it was meant for.
 */
package com.caches;

import android.content.Context;
import android.util.Log;

public class LogTool {

    /**
     * Notes a picture too large for memory (see PictUrlHandler.protectOOM) in the log.
     */
    public static void upLargeUrlInfo(Context context, String url, int viewId) {
        Log.w("LogTool", "large picture " + url + " in view " + viewId);
    }
}
