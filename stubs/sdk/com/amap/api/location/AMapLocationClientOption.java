/*
 * Every setting here is dropped; nothing reads it.
 */
package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's options (vendor SDK that can't be had); the stand-in client
 * always answers once.
 */
public class AMapLocationClientOption {
    public enum AMapLocationMode {Hight_Accuracy}

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setNeedAddress(boolean need) {
    }

    public void setOnceLocation(boolean once) {
    }

    public void setWifiActiveScan(boolean scan) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setInterval(long interval) {
    }
}
