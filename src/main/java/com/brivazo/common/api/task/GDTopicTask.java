/*
 * Builds a paged request for the topics of one channel, filtered by city and channel, and hands it
 * back to the caller as a PageRequest. The request is wrapped in a PageRequestImpl with no
 * callback or converter attached.
 */
package com.brivazo.common.api.task;

import com.brivazo.channel.data.TopicList;
import com.brivazo.common.api.TopicListData;
import com.brivazo.gdapi.GDPageRequest;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GDTopicTask extends GDPageRequestTask
{
	private String mCityId;
	private String mChannelId;
	
	public GDTopicTask(String cityId, String channelId) {
		mCityId = cityId;
		mChannelId = channelId;
	}
	
	@Override
	public PageRequest request()
	{
		// The request is constructed directly here rather than through createGDPageRequest, and
		// caching is switched on below.
		IPageRequest<TopicListData> r = new GDPageRequest<TopicListData>(
				"http://moguapp.brivazo.com/news/channelTopic", TopicListData.class);
		r.setParam("cityId", mCityId);
		r.setParam("channelId", mChannelId);
		r.setCache(true);
		
		PageRequestImpl<TopicList, TopicList, TopicListData> impl = new PageRequestImpl<TopicList, TopicList, TopicListData>(r);
		impl.setCallback(null);
		impl.setConverter(null);
		
		return impl;
	}


}
