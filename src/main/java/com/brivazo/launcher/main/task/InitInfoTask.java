/*
 * Fetches startup info from /init and delivers an InitInfo to the callback given at construction.
 */
package com.brivazo.launcher.main.task;

import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class InitInfoTask extends GDRequestTask {
    Callback<InitInfo> callback;

    public InitInfoTask(Callback<InitInfo> callback) {
        this.callback = callback;
    }

    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/init",InitData.class,callback,null,false).request();
        return null;
    }

    /**
     * A named subclass gives ResultData<InitInfo> a class literal to pass to createGDRequest.
     */
    static class InitData extends ResultData<InitInfo> {
    }
}
