/*
 * Builds a paged POST request for the general keyword search, with the same parameter rules as the
 * blogger search but its own endpoint and result types.
 */
package com.brivazo.search.task;

import android.text.TextUtils;

import com.brivazo.gdapi.GDPageRequest;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.search.task.data.SearchListData;
import com.brivazo.search.task.data.SearchResult;

public class SearchByKeywordTask extends GDPageRequestTask {

    private String mKeyword;
    private String mCityId;
    public SearchByKeywordTask(String keyword, String city) {
        this.mCityId = city;
        this.mKeyword = keyword;
    }

    @Override
    public PageRequest request() {
        IPageRequest<SearchListData> r = new GDPageRequest<SearchListData>("https://api.shopapp.example/v2/search", SearchListData.class);
        r.setMethod("post");
        // The keyword is always set as given, even when it is null or empty.
        r.setParam("keyword", mKeyword);
        // cityId is added only when it is non-empty.
        if (!TextUtils.isEmpty(mCityId)) {
            r.setParam("cityId", mCityId);
        }
        PageRequestImpl<SearchResult, SearchResult, SearchListData> impl = new PageRequestImpl<SearchResult, SearchResult, SearchListData>(r);
        // The wrapper gets a null callback and converter and is returned without this method
        // sending it.
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
