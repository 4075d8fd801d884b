/*
 * Builds a paged POST request that searches bloggers by keyword, optionally narrowed by city, and
 * returns it wrapped as a PageRequest.
 */
package com.brivazo.search.task;

import android.text.TextUtils;

import com.brivazo.gdapi.GDPageRequest;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.search.task.data.BloggerList;
import com.brivazo.search.task.data.BloggerListData;

public class SearchBloggerTask extends GDPageRequestTask {
    private String mCityId;
    private String mKeyword;

    public SearchBloggerTask(String keyword, String city) {
        this.mKeyword = keyword;
        this.mCityId = city;
    }

    @Override
    public PageRequest request() {
        IPageRequest<BloggerListData> r = new GDPageRequest<BloggerListData>(
                "https://api.shopapp.example/v2/searchBlogger", BloggerListData.class);
        r.setMethod("post");
        r.setParam("keyword", mKeyword);
        // A null or empty city id leaves out the cityId parameter, so the request carries only the
        // keyword.
        if (!TextUtils.isEmpty(mCityId)) {
            r.setParam("cityId", mCityId);
        }
        PageRequestImpl<BloggerList, BloggerList, BloggerListData> impl = new PageRequestImpl<BloggerList, BloggerList, BloggerListData>(
                r);
        // The callback and converter are set to null here, and this method returns the wrapper
        // without sending it.
        impl.setCallback(null);
        impl.setConverter(null);
        return impl;
    }
}
