/*
 * Decides when to show the rating popup on the home page, using values kept in
 * MGPreferenceManager. recordAppActivationCount adds at most one activation per calendar day, one
 * minute after it is called. checkShowDialog loads the current and last-rated versions, then check
 * asks the listener to show the popup only when the "init_app_switch" preference is true,
 * isVersionOk passes, the device id matches and at least three activations are stored. A failed
 * version or switch check resets the count, and dismissing the popup resets both the count and the
 * date. setOnCheckShouldRatePopListener must be called before checkShowDialog, otherwise check
 * only resets the count.
 */
package com.brivazo.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.host.view.GDRatePopWindow;

import java.util.List;

/**
 * Home页弹出评分welcome的控制类
 */
public class GDHomeShowRate implements PopupWindow.OnDismissListener{

    /**
     * isActivationCountOk needs at least this many stored activations, so with 3 the popup can
     * appear from the third counted day onward.
     */
    private static final int APP_ACTIVATION_COUNT_LIMIT = 3;

    /** 用于控制请求评分弹窗 ---s---start */
    private String mUniqueDeviceFlag;

    private MGPreferenceManager mPreferenceManager;
    private OnCheckShouldRatePopListener mListener;

    //开关对应的版本
    private String mSwitchVersion;

    //最近一次被评过分的版本
    private String mLastRateVersion;

    // 当前App版本
    private String mCurrentVersion;

    private Context mContext;
    //激活次数
    private int mActivationCount;
    private String mLastDate;
    private String mCurrentDate;

    /** 是否满一分钟 */
    private boolean isOneMinuteEnd = true;


    public GDHomeShowRate(Context context) {
        mContext = context;
        mPreferenceManager = MGPreferenceManager.instance();
    }

    /**
     * 检查当前设备是否应该展示Welcome页的评分弹窗
     * */
    public void checkShowDialog() {
        //获得App当前App版本
        mCurrentVersion = getCurrentAppVersion();
        // Written by showPop with the version in which the popup was shown; a missing value
        // becomes "0", meaning never rated.
        mLastRateVersion = mPreferenceManager.getString("last_rate_version");
        //判断是否曾经评分过
        if (mLastRateVersion == null || mLastRateVersion.length() == 0) {
            mLastRateVersion = "0";
        }
        check();
    }

    public void setOnCheckShouldRatePopListener(
            OnCheckShouldRatePopListener listener) {
        mListener = listener;
    }

    public void showPop(Activity parentActivity, View parent) {
        GDRatePopWindow popWindow = new GDRatePopWindow(parentActivity);
        popWindow.setOnDismissListener(this);
        if(popWindow.canWindowShow()){
            popWindow.showAtDefaultLocation(parent);
            // The version is stored only when the popup actually shows; if canWindowShow returns
            // false, the stored value is unchanged.
            mPreferenceManager.setString("last_rate_version", mCurrentVersion);
        }
    }

    private void check(){
        boolean mSwitch = mPreferenceManager.getBoolean("init_app_switch", false);
        mSwitchVersion = mPreferenceManager.getString("init_app_switch_ver");
        if (mListener != null) {
            //检查当前App版本是否符合要求，同时检查开关是否打开
            if(isVersionOk() && mSwitch){
                if (isActivationCountOk()) {//检查激活数是否满足要求
                    mListener.onCheck(true);
                }
            }else{
                // A failed version or switch check resets the count, but a count below the limit
                // alone does not.
                mPreferenceManager.setInt("app_activation_count", 0);
            }
        } else {
            mPreferenceManager.setInt("app_activation_count", 0);
        }
    }

    private boolean isVersionOk() {
        boolean isVersonOkFlag = false;
        if (mCurrentVersion != null && mCurrentVersion.length() != 0) {
            if (mSwitchVersion != null && mSwitchVersion.length() != 0) {
                if (mLastRateVersion != null && mLastRateVersion.length() != 0) {
                    // Versions are compared part by part as numbers, so "10.0.0" sorts after "9.0.0".
                    if(compareVersion(mCurrentVersion, mSwitchVersion) >= 0){
                        // Compares the first three characters of the last-rated and switch
                        // versions as strings. For example, last "3.2.0" and switch "3.2.5" both
                        // give "3.2", which blocks the popup, while "0" (never rated) skips this
                        // check and allows it.
                        if(!mLastRateVersion.equals("0") && mLastRateVersion.substring(0, 3).compareTo(mSwitchVersion.substring(0, 3)) >= 0){
                            isVersonOkFlag = false;
                        }else{
                            isVersonOkFlag = true;
                        }
                    }else{
                        isVersonOkFlag = false;
                    }
                }
            }
        }
        return isVersonOkFlag;
    }

    private boolean isActivationCountOk() {
        boolean isActivationCountOkFlag = false;
        //获得App当前App版本
        String appVersion = getCurrentAppVersion();
        // Re-reads the version name and goes on only if it equals the value loaded by
        // checkShowDialog.
        if(appVersion.compareTo(mCurrentVersion) == 0){
            boolean isFirst = false;
            mUniqueDeviceFlag = mPreferenceManager.getString("deviceFlag");
            if (mUniqueDeviceFlag == null || mUniqueDeviceFlag.length() == 0) {
                isFirst = true;
            }
            String tempDeviceFlag = MGInfo.getDeviceId(mContext);
            //判断设备唯一性
            if (isFirst || mUniqueDeviceFlag.equals(tempDeviceFlag)) {
                //记录设备唯一性
                mPreferenceManager.setString("deviceFlag", tempDeviceFlag);
                //检查激活数是否满足要求
                int historyActivtionCount = mPreferenceManager.getInt("app_activation_count");
                if (historyActivtionCount >= APP_ACTIVATION_COUNT_LIMIT) {
                    isActivationCountOkFlag = true;
                }
            }
        }
        return isActivationCountOkFlag;
    }


    private String getCurrentAppVersion(){
        return MGInfo.getVersionName();
    }

    /**
     * 计算启动次数
     * */
    public void recordAppActivationCount(Handler handler) {
        isOneMinuteEnd = false;
        // The count and last date are read now, and the delayed runnable uses these captured
        // values.
        mActivationCount = mPreferenceManager.getInt("app_activation_count");
        mLastDate = mPreferenceManager.getString("app_activation_date");
        // The current date is formatted as yyMMdd, so two calls on the same day produce equal
        // strings.
        mCurrentDate = TimeUtils.getDateFromyyMMdd(System.currentTimeMillis());
        //一分钟后，若当天尚未记录过，则激活次数加一并记录日期
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The count only increments when the stored date is empty or differs from today.
                // On the same day nothing is written and isOneMinuteEnd stays false.
                if (isEmpty(mLastDate) || !mCurrentDate.equals(mLastDate)) {
                    mPreferenceManager.setInt("app_activation_count", mActivationCount + 1);
                    mPreferenceManager.setString("app_activation_date", mCurrentDate);
                    isOneMinuteEnd = true;
                }
            }
        }, 60000);
    }

    public boolean getTimeStatus() {
        return isOneMinuteEnd;
    }

    private boolean isEmpty(String string) {
        boolean result = true;
        // Treats both null and a zero-length string as empty.
        if (string != null && string.length() > 0) {
            result = false;
        }
        return result;
    }

    /**
     * 找到当前App进程，其importance为BACKGROUND时返回true
     * */
    public boolean isAppOnForeground() {
        boolean isAppOnForeground = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(mContext.getPackageName())) {
                    /*
                     * BACKGROUND=400 EMPTY=500 FOREGROUND=100 GONE=1000
                     * PERCEPTIBLE=130 SERVICE=300 VISIBLE=200
                     */
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        isAppOnForeground = true;
                    }
                    break;
                }
            }
        }
        return isAppOnForeground;
    }

    /**
     * 内部接口，主要用来外界监听是否要弹出评分pop
     *
     */
    public interface OnCheckShouldRatePopListener {

        /**
         * 检查是否要弹出评分dialog的回调
         * */
        void onCheck(boolean isCanShowRatePop);

    }

    @SuppressWarnings("unused")
    private int compareVersion(String version1, String version2) {
        int comparisonResult = 0;
        // Returns 1, -1 or 0. Each segment must parse as an integer, or Integer.parseInt throws
        // NumberFormatException.
        if (!version1.equals(version2)) {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            int index = 0;
            // 获取最小长度值
            int minLen = Math.min(version1Array.length, version2Array.length);
            int diff = 0;
            // 循环判断每位的大小
            while (index < minLen
                    && (diff = Integer.parseInt(version1Array[index])
                    - Integer.parseInt(version2Array[index])) == 0) {
                index++;
            }
            if (diff == 0) {
                // When the common segments match, only non-zero extra segments decide the result:
                // "3.2.0" against "3.2" gives 0, while "3.2.1" against "3.2" gives 1.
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
        } else {
            return comparisonResult;
        }
    }

    @Override
    public void onDismiss() {
        // Clearing the date makes the next delayed recording count again, so counting restarts
        // from 1 after a dismissal.
        mPreferenceManager.setInt("app_activation_count", 0);
        mPreferenceManager.setString("app_activation_date", "");
    }

    /** 用于控制请求评分弹窗 ---s---end */
}
