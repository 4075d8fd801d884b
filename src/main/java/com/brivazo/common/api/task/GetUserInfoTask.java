/*
 * Fetches the current user's info and delivers a GDUser to the callback given at construction.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.UserData;
import com.brivazo.common.data.GDUser;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 获取用户信息
 */
public class GetUserInfoTask extends GDRequestTask {
    
    private Callback<GDUser> callback;
    
    public GetUserInfoTask(Callback<GDUser> callback) {
        this.callback = callback;
    }

    @Override
    public Object request() {
        // No converter is passed, and setHandleTokenExpire(true) is set before request, as in
        // SetPasswordTask.
        createGDRequest("http://api.shop.example/user/info", UserData.class, callback, null, true).
        setHandleTokenExpire(true).
        request();
        return null;
    }
}
