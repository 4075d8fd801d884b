/*
 * Sends one news id to the server and reports the outcome through a Boolean callback.
 */
package com.brivazo.channel.task;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class UninterestedNewsTask extends GDRequestTask {
    private String newsId;
    private Callback<Boolean> callback;

    public UninterestedNewsTask(String newsId, Callback<Boolean> callback) {
        this.newsId = newsId;
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        // The response is parsed as BooleanData and turned into a Boolean by BooleanConverter
        // before it reaches the callback. The request is sent inside request() itself.
        IRequest request = createGDRequest("https://api.shop.example/news/delRecNews",
                BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter())
                .setParam("newsId", newsId);
        request.request();
        return request;
    }
}
