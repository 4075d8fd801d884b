/*
 * Sends a request that removes products from the browsing history and passes the outcome as a
 * Boolean to the given callback.
 */
package com.brivazo.mine.history;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class DeleteProductHistoryTask extends GDRequestTask {

	private String itemId;
	private Callback<Boolean> callback;

	public DeleteProductHistoryTask(String itemIds, Callback<Boolean> callback) {
		itemId = itemIds;
		this.callback = callback;
	}

	/**删除浏览历史中的商品*/
	@Override
	public IRequest request() {
		// The request is sent here before it is returned, so each call to request() sends it
		// again; the id string goes out unchanged as the ids parameter.
		IRequest request = createGDRequest("http://app.example/user/delHistory", BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter())
			.setParam("ids", itemId);
		request.request();
		return request;
	}

}
