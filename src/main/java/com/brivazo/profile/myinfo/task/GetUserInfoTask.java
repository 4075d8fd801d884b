/*
 * Fetches the current user's profile, with the response parsed as UserData, and hands the GDUser
 * to the constructor's callback; token-expiry handling is on.
 */
package com.brivazo.profile.myinfo.task;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.profile.myinfo.data.GDUser;
import com.brivazo.profile.myinfo.task.data.UserData;

public class GetUserInfoTask extends GDRequestTask {
    private Callback<GDUser> callback;

    public GetUserInfoTask(Callback<GDUser> callback) {
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://profile-api.example/user/info", UserData.class, callback, null, true)
                .setHandleTokenExpire(true);
        // Each request() call sends a fresh request.
        request.request();
        return request;
    }
}
