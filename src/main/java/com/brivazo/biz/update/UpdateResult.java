/*
 * Holds one update response: the version, dialog texts, download URL and force flag, each exposed
 * through a plain getter.
 */
package com.brivazo.biz.update;

import android.text.TextUtils;

/**
 * 适用于通用的版本更新功能，更新数据的返回
 */
public class UpdateResult {


    /**
     * ver : 3.3.0
     * title : 提示语标题
     * updateUrl : http://www.baidu.com
     * msg : 更新信息
     * leftBtn : 下次再说或退出应用
     * rightBtn : 立即更新
     */

    String ver;
    String title;
    String updateUrl;
    String msg;

    String leftBtn;

    String rightBtn;

    /**
     * 是否强制更新
     */
    boolean force;

    /**
     * An int value kept alongside force; isForce() reads only the boolean.
     */
    int forceUpdate;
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
     * An update counts only when both updateUrl and ver are non-empty, since the download needs
     * the URL and the saved APK's file name uses the version.
     */
    public boolean isUseful() { return (!TextUtils.isEmpty(updateUrl)
            && !TextUtils.isEmpty(ver));
    }
}
