/*
 * Fetches the user status from startup/getUserStatus and hands an InviteCodeResult to the callback
 * given at construction.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.result.InviteCodeResult;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class InitInviteCodeListTask extends GDRequestTask {
    private Callback<InviteCodeResult> callback;

    public InitInviteCodeListTask( Callback<InviteCodeResult> callback) {
        this.callback = callback;
    }

    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/startup/getUserStatus",InitCodeData.class,callback,null,false).request();
        return null;
    }

    /**
     * A concrete subclass that fixes ResultData's type argument. Java has no class literal for
     * ResultData<InviteCodeResult> to pass to createGDRequest.
     */
    static class InitCodeData extends ResultData<InviteCodeResult> {

    }
}
