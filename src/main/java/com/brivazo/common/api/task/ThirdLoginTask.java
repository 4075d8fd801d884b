/*
 * Logs in through a third-party account by POST, sending its type, key, user name and avatar. It
 * delivers a GDLoginUser via LoginInitData's ResultConverter. setParams must run before request.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.common.api.LoginInitData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;

/**
 * 第三方登陆接口
 */
public class ThirdLoginTask extends GDRequestTask {
    /**
     * Keys 1 to 4 must match where the caller puts each value in the SparseArray. A missing key
     * leaves that field null.
     */
    public static final int THIRDTYPE = 1;
    public static final int KEY = 2;
    public static final int USERNAME = 3;
    public static final int AVATAR = 4;

    String thirdType;
    String key;
    String userName;
    String avatar;
    Callback<GDLoginUser> callback;

    @Override
    public void setParams(SparseArray params) {
        thirdType = (String) params.get(THIRDTYPE);
        key = (String) params.get(KEY);
        userName = (String) params.get(USERNAME);
        avatar = (String) params.get(AVATAR);
        callback = (Callback<GDLoginUser>) params.get(1000);
    }

    @Override
    public Object request() {
        // Unlike LoginTask, nothing passes through strToMD5 here. The key is sent as given.
        createGDRequest("https://api.shop.example/login/third", LoginInitData.class, callback, new LoginInitData.LoginInitResult.ResultConverter())
        .setParam("key", key).setParam("userName", userName).setParam("avatar", avatar)
        .setParam("thirdType", thirdType)
        .setMethod("post")
        .request();
        return null;
    }
}
