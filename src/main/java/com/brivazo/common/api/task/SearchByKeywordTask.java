/*
 * Builds a paged POST keyword search with an optional city filter and returns it without sending
 * it. Like SearchBloggerTask, it constructs GDPageRequest itself instead of calling
 * createGDPageRequest, and it never enables caching.
 */
package com.brivazo.common.api.task;

import android.text.TextUtils;

import com.brivazo.common.api.SearchListData;
import com.brivazo.gdapi.GDPageRequest;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.search.data.SearchResult;

/**
 * 搜索接口
 */
public class SearchByKeywordTask extends GDPageRequestTask {
    private String mKeyword;
    private String mCityId;

    public SearchByKeywordTask(String keyword, String cityId) {
        mKeyword = keyword;
        mCityId = cityId;
    }
    
    @Override
    public PageRequest request() {
        IPageRequest<SearchListData> request = new GDPageRequest<SearchListData>("http://api.shop.example/v2/search", SearchListData.class);
        request.setMethod("post");
        request.setParam("keyword", mKeyword);
        // cityId goes out only when mCityId is non-null and has nonzero length. A space-only id
        // passes this check.
        if (!TextUtils.isEmpty(mCityId)) {
            request.setParam("cityId", mCityId);
        }
        // Items and result are both SearchResult, and the converter stays null.
        PageRequestImpl<SearchResult, SearchResult, SearchListData> pageRequest = new PageRequestImpl<SearchResult, SearchResult, SearchListData>(request);
        pageRequest.setCallback(null);
        pageRequest.setConverter(null);
        return pageRequest;
    }

}
