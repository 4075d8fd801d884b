/*
 * Sends the third-party login that also sets a name. setParams reads six string keys plus the
 * callback at key 1000. request() then posts key, avatar, thirdType and the two name parts as
 * first and second, and parses the reply into LoginInitData like the plain third-party login.
 */
package com.brivazo.login.login.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.login.data.LoginInitData;

/**
 *
 * 第三方登录更新昵称请求Task
 */
public class ThirdLoginUpdateUsernameTask extends GDRequestTask {

    /**
     * Keys 1 to 4 match those of ThirdLoginTask, so the same SparseArray layout can feed both
     * tasks, with 5 and 6 added for the name parts.
     */
    public static final int THIRDTYPE = 1;
    public static final int KEY = 2;
    public static final int USERNAME = 3;
    public static final int AVATAR = 4;
    public static final int FIRSTNAME = 5;
    public static final int SECONDNAME = 6;

    String thirdType;
    String key;
    String userName;
    String avatar;
    String firstName;
    String secondName;

    Callback<GDLoginUser> callback;

    @Override
    public void setParams(SparseArray params) {
        thirdType = (String) params.get(THIRDTYPE);
        key = (String) params.get(KEY);
        userName = (String) params.get(USERNAME);
        avatar = (String) params.get(AVATAR);
        firstName = (String) params.get(FIRSTNAME);
        secondName = (String) params.get(SECONDNAME);
        callback = (Callback<GDLoginUser>) params.get(1000);
    }

    @Override
    public IRequest request() {
        // The request is sent as soon as it is built, and the same object is returned to the
        // caller.
        IRequest request = createGDRequest("https://api.shop.example/login/v2/updateNameLogin", LoginInitData.class,
                callback, new LoginInitData.LoginInitResult.ResultConverter())
                .setParam("key", key)
                .setParam("avatar", avatar)
                .setParam("thirdType", thirdType)
                .setParam("first", firstName)
                .setParam("second", secondName)
                .setMethod("post");
        request.request();
        return request;
    }
}
