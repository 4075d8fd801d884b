/*
 * Takes a snapshot of device and app facts when constructed and keeps every value as a String, so
 * Gson writes each field as a JSON string.
 */
package com.brivazo.hdp.plugins4mogu.device;

import android.os.Build;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;

public class DeviceInfo {
    public String platform = "";
    public String version = "";
    public String deviceID = "";
    public String model = "";
    public String networkType = "";
    public String appVersion = "";
    public String screenWidth = "";
    public String screenHeight = "";

    /**
     * networkType is "2" on Wi-Fi and "1" otherwise. deviceID falls back to "default" when
     * getDeviceId throws. Screen sizes come from ScreenTools at construction time.
     */
    public DeviceInfo() {
        platform = "android";

        version = MGInfo.getDeviceSysVer();
        try {
            deviceID = MGInfo.getDeviceId();
        } catch (Exception e) {
            deviceID = "default";
        }
        model = Build.MODEL;
        networkType = MGInfo.isWifi() ? "2" : "1";
        appVersion = String.valueOf(MGInfo.getVersionCode());

        screenWidth = String.valueOf(ScreenTools.instance().getScreenWidth());
        screenHeight = String.valueOf(ScreenTools.instance().getScreenHeight());
    }

}
