/*
 * Serves as a section header in a product list, carrying only the view time of the item it heads
 * and that time as its name.
 */
package com.brivazo.mine.data;

import com.brivazo.channel.product.ProductItem;

public class ProductGroupItem extends ProductItem {

	private String mGroupName;

	public ProductGroupItem(ProductItem lastitem) {
		setViewTime(lastitem.getViewTime());
		mGroupName = getViewTime() + "";
	}

	public String getGroupName() {
		return mGroupName;
	}

}
