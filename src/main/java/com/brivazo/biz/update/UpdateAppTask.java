/*
 * Fetches the latest version info and delivers it as an UpdateResult to the callback given at
 * construction. request() builds the request and sends it immediately.
 */
package com.brivazo.biz.update;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class UpdateAppTask extends GDRequestTask {

    Callback<UpdateResult> callback;

    public UpdateAppTask(Callback<UpdateResult> callback) {
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest(
                "http://app.api.example/version/android/update",
                UpdateData.class,
                callback,
                null, false
        );
        request.request();
        return request;
    }

    /**
     * A concrete ResultData subtype, passed as the response class for UpdateResult payloads.
     */
    static class UpdateData extends ResultData<UpdateResult> {

    }

}
