/*
 * Fetches the invite code list and hands an InviteCodeList to the callback given at construction.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.result.InviteCodeList;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class InviteCodeListTask extends GDRequestTask {
    private Callback<InviteCodeList> callback;

    public InviteCodeListTask( Callback<InviteCodeList> callback) {
        this.callback = callback;
    }

    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/startup/inviteCodeList",InviteCodeData.class,callback,null,false).request();
        return null;
    }

    /**
     * Gives ResultData<InviteCodeList> a named class so a class literal can be passed. Java has no
     * literal for a parameterized type.
     */
    static class InviteCodeData extends ResultData<InviteCodeList> {

    }
}
