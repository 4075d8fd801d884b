/*
 * Static checks of whether UI work can still go ahead: one for a support Fragment's host activity,
 * one for the importance of the app's process.
 */
package com.brivazo.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.List;

public class ActivityUtils {

    /** True when the fragment no longer has a live activity to show results in. */
    public static boolean isFinished(Fragment fragment) {
        // Each test runs only if the ones before it passed, so a null fragment or missing activity
        // returns true before isFinishing() could be called on null.
        return fragment == null || !fragment.isAdded() || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }

    /** True while one of the app's activities is in the foreground. */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process named exactly as the package counts. A process with a ':' suffix
                // does not match, and an empty or null list also gives false.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }
}
