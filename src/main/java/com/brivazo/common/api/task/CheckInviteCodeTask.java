/*
 * Asks the server whether an invite code is usable and delivers the answer as a Boolean through
 * the callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 校验邀请码是否可用
 */
public class CheckInviteCodeTask extends GDRequestTask {
    
    private Callback<Boolean> callback;
    
    private String code ;
    
    public CheckInviteCodeTask(String code, Callback<Boolean> callback) {
        this.code = code;
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        // The code string is the only parameter, and BooleanConverter unwraps the Boolean reply
        // before the callback sees it.
        createGDRequest("http://api.app.example/startup/checkInviteCode", BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter(),
                false)
                .setParam("code", code).request();
        return null;
    }
}
