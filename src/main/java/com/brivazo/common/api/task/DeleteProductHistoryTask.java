/*
 * Removes entries from the item view history and reports success as a Boolean through the
 * callback.
 */
package com.brivazo.common.api.task;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class DeleteProductHistoryTask extends GDRequestTask {
    
	private Callback<Boolean> callback;

    private String itemId;

    /**
     * @param itemIds 商品id
     * @param callback
     */
    public DeleteProductHistoryTask(String itemIds , Callback<Boolean> callback) {
        this.itemId = itemIds;
        this.callback = callback;
    }

    @Override
    public Object request() {

        // The single itemIds string, stored in itemId, is sent unchanged under the plural key ids,
        // and request() itself returns null.
        createGDRequest("http://api.app.example/user/delHistory",
                BooleanData.class, callback,
                new BooleanData.BooleanResult.BooleanConverter()).setParam("ids", itemId)
                .request();
        return null;
    }
}
