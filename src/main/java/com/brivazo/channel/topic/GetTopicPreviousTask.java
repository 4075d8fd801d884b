/*
 * Builds the paged request for the topic list, scoped to the last chosen city. The response is
 * parsed as TopicPreviousListData and wrapped in a PageRequestImpl whose page type is
 * TopicPreviousList.
 */
package com.brivazo.channel.topic;

import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.topic.data.TopicPreviousList;
import com.brivazo.channel.topic.data.TopicPreviousListData;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetTopicPreviousTask extends GDPageRequestTask {

    private static final String URL_TOPIC_PREVIOUS = "http://api.app.example/v2/topic/list";

    @Override
    public PageRequest request() {
        IPageRequest<TopicPreviousListData> pageRequest = createGDPageRequest(URL_TOPIC_PREVIOUS, TopicPreviousListData.class);
        // The cityId parameter limits results to the city the user picked last.
        pageRequest.setParam("cityId", CityUtils.getLastCityId());
        PageRequestImpl<TopicPreviousList, TopicPreviousList, TopicPreviousListData> request = new PageRequestImpl<TopicPreviousList, TopicPreviousList, TopicPreviousListData>(
                pageRequest);
        // Callback and converter are left unset here. Results reach the app through the callback
        // the presenter passes to initRequest.
        request.setCallback(null);
        request.setConverter(null);
        return request;
    }

}
