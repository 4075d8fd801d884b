/*
 * Requests the hot search labels for the last used city and delivers them to the given callback
 * after converting them into a list of HotTopic.
 */
package com.brivazo.search.task;

import com.brivazo.biz.data.HotTopic;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.search.task.data.HotTopicList;
import com.brivazo.search.task.data.HotTopicListData;

import java.util.List;

public class GetHotLabelTask extends GDRequestTask {
    private Callback<List<HotTopic>> callback;

    public GetHotLabelTask(Callback<List<HotTopic>> callback) {
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        Converter<HotTopicList, List<HotTopic>> converter = new HotTopicList.TopicConverter();
        // The cityId parameter is read from CityUtils at call time. The request is sent right
        // away, and that same request object is returned to the caller.
        IRequest request = createGDRequest("https://api.shopapp.example/hotSearch", HotTopicListData.class, callback,
                converter).setParam("cityId",
                        CityUtils.getLastCityId());
        request.request();
        return request;
    }

}
