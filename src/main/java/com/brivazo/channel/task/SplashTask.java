/*
 * Requests the startup image list for a city, parses the response into SplashListData and delivers
 * it to the callback given at construction.
 */
package com.brivazo.channel.task;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.host.data.SplashList;

public class SplashTask extends GDRequestTask {

    private String cityId;
    private Callback<SplashList> callback;

    public SplashTask(String cityId, Callback<SplashList> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://api.shop.example/startup/imgList",
                SplashListData.class, callback, null).setParam("cityId", cityId);
        request.request();
        return request;
    }


    public class SplashListData extends ResultData<SplashList> {
    }
}
