/*
 * Records a product view on the server. The constructor stores the item id and callback, and
 * request() builds a boolean-result request, adds the id as the itemId parameter and sends it at
 * once.
 */
package com.brivazo.biz.task;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 添加浏览足迹
 */
public class AddProductHistoryTask extends GDRequestTask {
    private Callback<Boolean> callback;
    private String itemId;

    public AddProductHistoryTask(String itemId, Callback<Boolean> callback) {
        this.itemId = itemId;
        this.callback = callback;
    }

    @Override
    public IRequest request() {
        // GDDetailHelper constructs this task with a null callback.
        IRequest request = createGDRequest("http://app.api.example/user/addViewHistory",
                BooleanData.class,
                callback,
                new BooleanData.BooleanResult.BooleanConverter(), false);

        request.setParam("itemId", itemId);

        request.request();
        return request;
    }
}
