/*
 * Decides whether to show the rating popup and keeps the per-day activation count it relies on,
 * all stored through MGPreferenceManager. recordAppActivationCount, called from the home screen's
 * onResume, adds at most one activation per calendar day after a delay of one minute on the
 * caller's handler. checkShowDialog then loads the current and last-rated versions, and check
 * calls the listener with true only when the stored switch is on, the version rules pass and the
 * count has reached three. showPop records the version it was shown for, and dismissing the popup
 * resets the count and date so counting starts over.
 */
package com.brivazo.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.gdsdk.utils.TimeUtils;

import java.util.List;

public class GDHomeShowRate implements PopupWindow.OnDismissListener {
    private Context mContext;
    private String mLastRateVersion;
    private String mSwitchVersion;
    private String mCurrentVersion;
    private int mActivationCount;
    private String mUniqueDeviceFlag;
    private String mLastDate;
    private String mCurrentDate;
    /**
     * Goes false when a one-minute count starts and back to true only when that count actually
     * increments; on a day already counted it stays false, so this instance stops counting.
     */
    private boolean isOneMinuteEnd = true;

    private MGPreferenceManager mPreferenceManager;
    private OnCheckShouldRatePopListener mListener;

    public GDHomeShowRate(Context context) {
        mContext = context;
        mPreferenceManager = MGPreferenceManager.instance();
    }

    public void checkShowDialog() {
        mCurrentVersion = getCurrentAppVersion();

        mLastRateVersion = mPreferenceManager.getString("last_rate_version");
        // A missing last-rated version is stored in memory as "0", which isVersionOk treats as
        // never rated.
        if (mLastRateVersion == null || mLastRateVersion.length() == 0) {
            mLastRateVersion = "0";
        }

        check();
    }

    public void setOnCheckShouldRatePopListener(OnCheckShouldRatePopListener listener) {
        mListener = listener;
    }

    public void showPop(Activity activity, View parent) {
        GDRatePopWindow popWindow = new GDRatePopWindow(activity);
        popWindow.setOnDismissListener(this);
        // The rated version is saved only when the window really shows, so a blocked popup is
        // offered again on a later check.
        if (popWindow.canWindowShow()) {
            popWindow.showAtDefaultLocation(parent);
            // 记录本次弹出时的版本
            mPreferenceManager.setString("last_rate_version", mCurrentVersion);
        }
    }

    private void check() {
        boolean isSwitchOn = mPreferenceManager.getBoolean("init_app_switch", false);
        mSwitchVersion = mPreferenceManager.getString("init_app_switch_ver");

        // The count is reset to 0 when no listener is set or when the version or switch rules
        // fail; when they pass but the count is still low, it is kept so counting goes on.
        if (mListener != null) {
            if (isVersionOk() && isSwitchOn) {
                if (isActivationCountOk()) {
                    mListener.onCheck(true);
                }
            } else {
                mPreferenceManager.setInt("app_activation_count", 0);
            }
        } else {
            mPreferenceManager.setInt("app_activation_count", 0);
        }
    }

    /**
     * Needs all three versions to be non-empty. Compares current and switch versions numerically
     * part by part, and the first three characters of last and switch versions as strings.
     * Example: current "2.4.0", switch "2.3.0", last "0" gives true. With last "2.3.2", "2.3" >=
     * "2.3" gives false.
     */
    private boolean isVersionOk() {
        boolean isVersonOkFlag = false;
        if (mCurrentVersion != null && mCurrentVersion.length() != 0
                && mSwitchVersion != null && mSwitchVersion.length() != 0
                && mLastRateVersion != null && mLastRateVersion.length() != 0) {

            if (compareVersion(mCurrentVersion, mSwitchVersion) >= 0) {
                if (!mLastRateVersion.equals("0")
                        && mLastRateVersion.substring(0, 3).compareTo(mSwitchVersion.substring(0, 3)) >= 0) {
                    isVersonOkFlag = false;
                } else {
                    isVersonOkFlag = true;
                }
            } else {
                isVersonOkFlag = false;
            }
        }
        return isVersonOkFlag;
    }


    private boolean isActivationCountOk() {
        boolean isActivationCountOkFlag = false;
        // mCurrentVersion was just set from the same source in checkShowDialog, so this normally
        // passes.
        if (getCurrentAppVersion().compareTo(mCurrentVersion) == 0) {
            boolean isFirst = false;

            mUniqueDeviceFlag = mPreferenceManager
                    .getString("deviceFlag");
            if (mUniqueDeviceFlag == null || mUniqueDeviceFlag.length() == 0) {
                isFirst = true;
            }
            String tempDeviceFlag = MGInfo.getDeviceId(mContext);

            // The first check stores the device id; after that, a stored id that differs from the
            // current device id blocks the popup.
            if (isFirst || mUniqueDeviceFlag.equals(tempDeviceFlag)) {
                mPreferenceManager.setString("deviceFlag",
                        tempDeviceFlag);

                // Fewer than three counted days keeps the flag false; three or more, such as days
                // one, two and three after a reset, allows the popup.
                if (mPreferenceManager
                        .getInt("app_activation_count") < 3) {

                } else {
                    isActivationCountOkFlag = true;
                }
            }
        }
        return isActivationCountOkFlag;

    }

    private String getCurrentAppVersion() {
        return MGInfo.getVersionName();
    }

    public void recordAppActivationCount(final GDHomeActivity.CustomHandler handler) {
        isOneMinuteEnd = false;
        // Count, stored date and today are read now, so the delayed task writes the count read
        // here plus one, not a value read a minute later.
        mActivationCount = mPreferenceManager.getInt("app_activation_count");
        mLastDate = mPreferenceManager.getString("app_activation_date");
        mCurrentDate = TimeUtils.getDateFromyyMMdd(System.currentTimeMillis());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty stored date, as after onDismiss, and a date different from today both
                // count as a new day; the same day is not counted again.
                if (mLastDate == null || mLastDate.length() == 0) {
                    mPreferenceManager.setInt("app_activation_count",
                            mActivationCount + 1);
                    mPreferenceManager.setString(
                            "app_activation_date", mCurrentDate);
                    isOneMinuteEnd = true;
                } else if (!mCurrentDate.equals(mLastDate)) {
                    mPreferenceManager.setInt("app_activation_count",
                            mActivationCount + 1);
                    mPreferenceManager.setString(
                            "app_activation_date", mCurrentDate);
                    isOneMinuteEnd = true;
                }
            }
        }, 60 * 1000);

    }

    public boolean getTimeStatus() {
        return isOneMinuteEnd;
    }

    private boolean isEmpty(String string) {
        boolean result = true;
        if (string != null && string.length() > 0) {
            result = false;
        }
        return result;
    }

    /**
     * Finds this package's process in the running list and reports whether its importance is
     * foreground; no list or no match gives false.
     */
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(mContext.getPackageName())) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * 比较版本号大小版本最少用3位数字表示,例如1.1.0,如果不是用三位表示,该方法需稍加改动
     * <p/>
     * 如果两个版本号相等返回:0 如果version1 &lt; version2返回:-1 如果version1
     * &gt; version2返回:1
     */
    private int compareVersion(String version1, String version2) {
        // Equal strings return 0 at once; otherwise parts are split on dots and parsed as
        // integers, and a part that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        // Walks the shared parts until one differs; for "1.10" and "1.9" the second part gives 10
        // - 9 = 1, so the result is 1.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // With a matching prefix, only extra non-zero parts decide; "2.4.0" against "2.4" returns
        // 0, while "2.4.1" against "2.4" returns 1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    @Override
    public void onDismiss() {
        // Closing the popup restarts counting: the count goes to 0 and the empty date makes the
        // next one-minute task count a new day.
        mPreferenceManager.setInt("app_activation_count", 0);
        mPreferenceManager.setString("app_activation_date", "");
    }

    interface OnCheckShouldRatePopListener {
        void onCheck(boolean checkResult);
    }
}
