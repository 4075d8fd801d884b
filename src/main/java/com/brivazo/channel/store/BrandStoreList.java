/*
 * One page of stores as a PageResultData.PageList. getDemo builds a fixed sample page.
 */
package com.brivazo.channel.store;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BrandStoreList extends PageResultData.PageList {
	
	List<BrandStore> list;

	public List<BrandStore> getList() {
		return list;
	}	

	@Override
	public boolean isEmptyData() {
		// Only a null list counts as empty; a list that exists but holds no items does not.
		return list == null;
	}
	
	/**
	 * Nine identical sample stores, each a separate BrandStore.getDemo() instance.
	 */
	public static BrandStoreList getDemo() {
		BrandStoreList result = new BrandStoreList();
		List<BrandStore> list = new ArrayList<BrandStore>();
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		list.add(BrandStore.getDemo());
		result.list = list;
		return result;
	}
}
