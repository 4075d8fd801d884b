package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * Queries the current user's invite status with no parameters and passes the converted Boolean to
 * the callback given at construction.
 */
public class CheckInviteUserStatusTask extends GDRequestTask {
    
    private Callback<Boolean> callback;

    public CheckInviteUserStatusTask(Callback<Boolean> callback) {
        this.callback = callback;
    }

    @Override
    public Object request() {
        // Uses the four-argument createGDRequest, unlike the tasks here that add a trailing false.
        createGDRequest(
                "http://api.app.example/startup/getUserStatus",
                BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter()).request();
        return null;
    }
}
