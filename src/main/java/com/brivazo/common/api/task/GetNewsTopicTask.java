/*
 * Builds a paged news-list request for one topic, sent as topicId. It returns NewsList pages from
 * NewsListData with no callback or converter.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.NewsListData;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetNewsTopicTask extends GDPageRequestTask
{
	private String mTopicId;

	public GetNewsTopicTask(String topicId) {
		mTopicId = topicId;
	}
	
	@Override
	public PageRequest request()
	{
		IPageRequest<NewsListData> r = createGDPageRequest(
				"http://moguapp.brivazo.com/news/topicNews", NewsListData.class);
		// The id is fixed at construction, so one task always requests the same topic.
		r.setParam("topicId", mTopicId);
		
		PageRequestImpl<NewsList, NewsList, NewsListData> impl = 
				new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
		impl.setCallback(null);
		impl.setConverter(null);

		return impl;
	}
}
