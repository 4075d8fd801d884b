/*
 * Launch-time settings: content sources, splash image and link, login prompt count and flag, push
 * type, praise switch and version, and several feature flags. Several getters use other names than
 * their fields: getDetailSource reads contentSource, getFlashImageUrl reads img, getFlashImageLink
 * reads android_url, getContentFilter reads contentFilterAndroid, getSwitch reads praiseApp and
 * getSwitchVersion reads praiseAppVer.
 */
package com.brivazo.launcher.main.task;

public class InitInfo {

    String contentSource;
    String img;
    String android_url;
    String praiseAppVer;

    String activityOpUrl;
    String contentFilterAndroid;
    String actContentSource;

    int needLoginCounter;
    int pushType;

    boolean praiseApp;
    boolean needLoginViewShow;
    boolean abroad;
    /**
     * checkInviteCode and userFresco start as true, so they stay on unless set false; the other
     * booleans start as false.
     */
    boolean checkInviteCode = true;
    boolean userFresco = true;

    public boolean isCheckInviteCode() {
        return checkInviteCode;
    }

    public int getPushType() {
        return pushType;
    }

    public String getDetailSource(){
        return contentSource;
    }

    public String getFlashImageUrl(){
        return img;
    }

    public String getFlashImageLink(){
        return android_url;
    }

    public int getNeedLoginCount(){
        return needLoginCounter;
    }

    public boolean isNeedLoginViewShow(){
        return needLoginViewShow;
    }

    public String getActivityOpUrl(){
        return activityOpUrl;
    }

    public boolean isUserFresco(){
        return userFresco;
    }

    public String getContentFilter() {
        return contentFilterAndroid;
    }

    public boolean getSwitch(){
        return praiseApp;
    }
    public String  getSwitchVersion(){
        return praiseAppVer;
    }

    public boolean isAbroad() {
        return abroad;
    }

    public String getActContentSource() {
        return actContentSource;
    }
}
