/*
 * Fetches the splash images for a city and delivers a SplashList to the callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.mine.guide.SplashList;

/**
 * 获取启动页面信息
 */
public class SplashTask extends GDRequestTask {
    /**
     * Both fields are set once in the constructor and read on each call to request.
     */
    private String cityId;
    private Callback<SplashList> callback;
    
    public SplashTask(String cityId,Callback<SplashList> callback) {
        this.cityId = cityId;
        this.callback = callback;
    }

    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/startup/imgList",SplashListData.class,callback,null)
        		.setParam("cityId",cityId)
        		.request();
        return null;
    }
    
    /**
     * A named subclass so createGDRequest gets a class literal for ResultData<SplashList>.
     */
    public class SplashListData extends ResultData<SplashList> {
    }

}
