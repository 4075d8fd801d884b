/*
 * Inserts ProductGroupItem headers into a product list in place, starting a new section wherever
 * the view time rises by more than 1000 over the previous item.
 */
package com.brivazo.mine.history;

import com.brivazo.channel.product.ProductItem;
import com.brivazo.mine.data.ProductGroupItem;

import java.util.List;

public class ProductUtil {

	public static List<ProductItem> convertList(List<ProductItem> originList) {
		if (originList == null) {
			return null;
		}
		if (originList.isEmpty()) {
			return originList;
		}
		ProductItem lastItem = originList.get(0);// 初始为第一个item

		originList.add(0, new ProductGroupItem(lastItem));

		// Starting at 1 compares the first item with itself, and after an insert i++ skips past
		// curItem. Example: times 5000, 5500, 7000 become header(5000), 5000, 5500, header(7000),
		// 7000, since 7000 - 5500 = 1500.
		for (int i = 1; i < originList.size(); i++) {
			ProductItem curItem = originList.get(i);
			boolean isGroup = isSameGroup(curItem, lastItem);
			if (!isGroup) {
				ProductItem groupItem = new ProductGroupItem(curItem);
				originList.add(i, groupItem);
				i++;
			}
			lastItem = curItem;
		}
		return originList;
	}

	public static boolean isSameGroup(ProductItem curItem, ProductItem lastItem) {
		// A ProductGroupItem on either side counts as the same group, and a drop in time never
		// splits, since only a rise above 1000 does.
		if (lastItem instanceof ProductGroupItem || curItem instanceof ProductGroupItem) {
			return true;
		}

		long subtractTime = curItem.getViewTime() - lastItem.getViewTime();
		if (subtractTime > 1000) { // 1000为一个group时间间隔
		    return false;
		}
		return true;
	}
}
