/*
 * Update prompt data: version, title, download URL, message, two button labels and two separate
 * force flags, forceUpdate as an int and force as a boolean.
 */
package com.brivazo.common.data;

import android.text.TextUtils;

public class UpdateResult {

    int forceUpdate;


    String ver;
    String title;
    String updateUrl;
    String msg;
    String leftBtn;
    String rightBtn;
    boolean force;


    public String getVer() {
        return ver;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getMsg() {
        return msg;
    }

    public String getLeftBtn() {
        return leftBtn;
    }

    public String getRightBtn() {
        return rightBtn;
    }

    public boolean isForce() {
        return force;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }

    /**
     * Usable only when both updateUrl and ver are non-empty; the other fields may be missing.
     */
    public boolean isUseful(){
        return !TextUtils.isEmpty(updateUrl) && !TextUtils.isEmpty(ver);
    }
}
