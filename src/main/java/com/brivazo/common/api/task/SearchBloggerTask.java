/*
 * Builds a paged POST search for bloggers by keyword, optionally narrowed to a city, and returns
 * it without sending it. Unlike the other page tasks here, it builds GDPageRequest directly
 * instead of calling createGDPageRequest, and it sets no cache.
 */
package com.brivazo.common.api.task;

import android.text.TextUtils;

import com.brivazo.common.api.BloggerListData;
import com.brivazo.gdapi.GDPageRequest;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.search.data.BloggerList;

public class SearchBloggerTask extends GDPageRequestTask {
    private String mKeyword;
    private String mCityId;

    public SearchBloggerTask(String keyword, String cityId) {
        mKeyword = keyword;
        mCityId = cityId;
    }
    
    @Override
    public PageRequest request() {
        IPageRequest<BloggerListData> request = new GDPageRequest<BloggerListData>("http://api.shop.example/v2/searchBlogger", BloggerListData.class);
        request.setMethod("post");
        request.setParam("keyword", mKeyword);
        // TextUtils.isEmpty is true for null or a zero-length id, so both leave cityId out. An id
        // made only of spaces is still sent.
        if (!TextUtils.isEmpty(mCityId)) {
            request.setParam("cityId", mCityId);
        }
        
        PageRequestImpl<BloggerList, BloggerList, BloggerListData> pageRequest = new PageRequestImpl<BloggerList, BloggerList, BloggerListData>(request);
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }

}
