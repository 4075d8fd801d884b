/*
 * Asks the server about an Android app update and delivers an UpdateResult to the callback given
 * at construction.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.data.UpdateResult;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 更新app接口
 */
public class UpdateAppTask extends GDRequestTask {

    Callback<UpdateResult> callback;
    public UpdateAppTask(Callback<UpdateResult> callback) {
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/version/android/update", UpdateData.class, callback, null).request();
        return null;
    }

    /**
     * Binds ResultData to UpdateResult in a named class, because Java allows no class literal for
     * a parameterized type.
     */
    static class UpdateData extends ResultData<UpdateResult> {
    }

}
