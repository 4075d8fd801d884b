/*
 * Records that the user viewed an item by sending its id; the reply is a BooleanData that
 * BooleanConverter turns into the Boolean handed to the callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

/**
 * 添加商品浏览记录
 */
public class AddProductHistoryTask extends GDRequestTask {
    
    private String itemId;
    private Callback<Boolean> callback;
    /**
     * @param itemId 商品id
     * @param callback
     */
    public AddProductHistoryTask(String itemId , Callback<Boolean> callback) {
        this.itemId = itemId;
        this.callback = callback;
    }
    
    @Override
    public Object request() {
        // request() returns null; the outcome reaches the caller only through the callback.
        createGDRequest("http://api.app.example/user/addViewHistory"
                             , BooleanData.class, callback, 
                             new BooleanData.BooleanResult.BooleanConverter(), false)
                             .setParam("itemId", itemId).request();
        return null;
    }
}
