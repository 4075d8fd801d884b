/*
 * Two static helpers. One decides from the running-process list whether the current process is the
 * main one. The other turns a media uri into a file path, using the stored application context for
 * content queries.
 */
package com.ixronex.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;

import java.util.List;

/**
 * Process and media helpers.
 */
public class AMUtils {

    /** True in the app's main process (named after the package), where app set-up belongs. */
    public static boolean shouldInit(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The system service or its process list can be missing.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // When the process list is missing or has no entry for this pid, the answer falls back to
        // true, so set-up still runs.
        return true;
    }

    /** The file path behind a picked media uri, or null. */
    public static String getMediaFilePath(Uri uri) {
        // A file uri already carries its path, so no query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] column = {MediaStore.MediaColumns.DATA};
        // Depends on ApplicationContextGetter having been set; content uris are resolved through
        // the DATA column.
        Cursor cursor = ApplicationContextGetter.instance().get().getContentResolver()
                .query(uri, column, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks the
            // column. The finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(column[0])) : null;
        } finally {
            cursor.close();
        }
    }
}
