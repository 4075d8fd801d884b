/*
 * Marks one news item as not of interest, by its id, and reports a boolean result.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 不感兴趣接口
 */
public class UninterestedNewsTask extends GDRequestTask {
    private String newsId;
    private Callback<Boolean> callback;
    
    /**
     * newsId and callback are fixed at construction, so each instance serves a single item.
     */
    public UninterestedNewsTask(String newsId,Callback<Boolean> callback) {
        this.newsId = newsId;
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        createGDRequest("http://api.shop.example/news/delRecNews",BooleanData.class,callback, new BooleanData.BooleanResult.BooleanConverter())
        		.setParam("newsId", newsId)
        		.request();
        return null;
    }

}
