/*
 * Fetches the hot search topics for a city. HotTopicList.TopicConverter turns the HotTopicListData
 * response into a List of HotTopic for the callback, and request() returns null.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.HotTopicListData;
import com.brivazo.common.data.HotTopic;
import com.brivazo.common.data.result.HotTopicList;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

import java.util.List;

public class GetHotLabelTask extends GDRequestTask
{
    private String cityId;

    private Callback<List<HotTopic>> callback;

    public GetHotLabelTask(String cityId, Callback<List<HotTopic>> callback)
    {
        this.cityId = cityId;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object request()
    {
        Class<HotTopicListData> c = HotTopicListData.class;
        // A new converter is made on every call to request(). Its type fixes the HotTopicList to
        // List<HotTopic> mapping that the callback expects.
        Converter<HotTopicList, List<HotTopic>> converter = new HotTopicList.TopicConverter();
        IRequest request = createGDRequest("http://moguapp.brivazo.com/hotSearch", c,
                callback, converter);
        request.setParam("cityId", cityId);
        request.request();
        return null;
    }
}
