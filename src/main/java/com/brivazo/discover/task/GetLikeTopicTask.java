/*
 * Builds and sends the liked-topics request. setParams must run first: it takes the callback from
 * key 1000 and the city id from PARAM_CITYID. request then creates a request parsed into
 * LikeTopicResult, adds the city id as the cityId parameter, starts it and returns it.
 */
package com.brivazo.discover.task;

import android.util.SparseArray;

import com.brivazo.discover.presenter.DiscoverPresenter;
import com.brivazo.discover.task.data.LikeTopicData;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.GDRequestTask;

public class GetLikeTopicTask extends GDRequestTask {

    public static class LikeTopicResult extends ResultData<LikeTopicData> {
    }

    public static final int PARAM_CITYID = 1;

    private DiscoverPresenter.LikeTopicCallback callback;
    private String cityId;

    @Override
    public void setParams(SparseArray params) {
        if (params != null) {
            callback = (DiscoverPresenter.LikeTopicCallback) params.get(1000);
            // With null params, both fields stay null.
            cityId = (String) params.get(PARAM_CITYID);
        }
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("https://moguapp.brivazo.com/v2/topic/discover", LikeTopicResult.class, callback, null, false);
        request.setParam("cityId", cityId);
        request.request();
        return request;
    }
}
