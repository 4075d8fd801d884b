/*
 * A page of brand rows that overrides isEmptyData from PageResultData.PageList to report whether
 * the page holds any rows. getDemo fills it with a fixed sample sequence of banner, brand and
 * big-banner rows.
 */
package com.brivazo.common.data;

import com.brivazo.gdapi.PageResultData;

import java.util.ArrayList;
import java.util.List;

public class BrandList extends PageResultData.PageList {
	
	List<BrandItem> list;

	public List<BrandItem> getList() {
		return list;
	}

	public void setList(List<BrandItem> list) {
		this.list = list;
	}

	/**
	 * A null list and a zero-size list both count as empty, so a page whose list was never set
	 * reports empty.
	 */
	@Override
	public boolean isEmptyData() {
		return list == null || list.size()==0;
	}
	
	/**
	 * Builds 27 rows in this order: one banner row first, then 24 brand rows keyed by letter, then
	 * two big-banner rows at the end.
	 */
	public static BrandList getDemo() {
		BrandList list = new BrandList();

		List<BrandItem> brandItem = new ArrayList<BrandItem>();
		brandItem.add(BrandItem.getDemoBanner());
		brandItem.add(BrandItem.getDemoBrand("a"));
		brandItem.add(BrandItem.getDemoBrand("b"));
		brandItem.add(BrandItem.getDemoBrand("c"));
		brandItem.add(BrandItem.getDemoBrand("d"));
		brandItem.add(BrandItem.getDemoBrand("e"));
		brandItem.add(BrandItem.getDemoBrand("f"));
		brandItem.add(BrandItem.getDemoBrand("g"));
		brandItem.add(BrandItem.getDemoBrand("h"));
		brandItem.add(BrandItem.getDemoBrand("i"));
		brandItem.add(BrandItem.getDemoBrand("g"));
		brandItem.add(BrandItem.getDemoBrand("k"));
		brandItem.add(BrandItem.getDemoBrand("l"));
		brandItem.add(BrandItem.getDemoBrand("m"));
		brandItem.add(BrandItem.getDemoBrand("n"));
		brandItem.add(BrandItem.getDemoBrand("o"));
		brandItem.add(BrandItem.getDemoBrand("p"));
		brandItem.add(BrandItem.getDemoBrand("q"));
		brandItem.add(BrandItem.getDemoBrand("r"));
		brandItem.add(BrandItem.getDemoBrand("s"));
		brandItem.add(BrandItem.getDemoBrand("t"));
		brandItem.add(BrandItem.getDemoBrand("u"));
		brandItem.add(BrandItem.getDemoBrand("v"));
		brandItem.add(BrandItem.getDemoBrand("w"));
		brandItem.add(BrandItem.getDemoBrand("x"));
		brandItem.add(BrandItem.getDemoBigBrand("y"));
		brandItem.add(BrandItem.getDemoBigBrand("z"));

		list.setList(brandItem);
		return list;
	}
}
