/*
 * Builds the paged request for the browsing history with caching on, and wraps it so that pages
 * arrive as ProductList.
 */
package com.brivazo.mine.history;

import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdsdk.api.GDPageRequestTask;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.api.PageRequestImpl;
import com.brivazo.mine.data.ProductList;
import com.brivazo.mine.data.ProductListData;

public class GetProductHistoryTask extends GDPageRequestTask {
	@Override
	public PageRequest request() {
		IPageRequest<ProductListData> request = createGDPageRequest("http://app.example/user/viewHistory", ProductListData.class);
		request.setCache(true);
		// Both the item type and the result type are ProductList, which matches the
		// PageRequest<ProductList> that MyViewHistoryPresenter returns from getPageRequest.
		PageRequestImpl<ProductList, ProductList, ProductListData> result = new PageRequestImpl<ProductList, ProductList, ProductListData>(
				request);
		result.setConverter(null);
		return result;
	}
}
