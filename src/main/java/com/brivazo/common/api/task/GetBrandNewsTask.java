/*
 * Prepares a paged news-list request for one brand. The name given at construction becomes the
 * brandName parameter, and PageRequestImpl pairs the NewsListData response with NewsList pages.
 */
package com.brivazo.common.api.task;

import com.brivazo.common.api.NewsListData;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;

public class GetBrandNewsTask extends GDPageRequestTask {
	private String mBrandName;

	public GetBrandNewsTask(String name) {
		mBrandName = name;
	}

	@Override
	public PageRequest request() {
		IPageRequest<NewsListData> r = createGDPageRequest(
				"http://moguapp.brivazo.com/brand/getBrandNews", NewsListData.class);
		r.setParam("brandName", mBrandName);

		// The type arguments are the page type twice, then the response data class.
		PageRequestImpl<NewsList, NewsList, NewsListData> impl = 
				new PageRequestImpl<NewsList, NewsList, NewsListData>(r);
		impl.setCallback(null);
		impl.setConverter(null);

		return impl;
	}
}
