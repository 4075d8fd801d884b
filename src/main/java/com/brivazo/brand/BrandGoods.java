/*
 * Plain data holder for a brand goods section: a title, a summary, a brand list, a product list
 * and an end flag, each read and written through its own getter and setter with no checks or
 * copying.
 */
package com.brivazo.brand;

import com.brivazo.biz.data.BrandItem;
import com.brivazo.channel.product.ProductItem;

import java.util.List;

public class BrandGoods {
	String title;
	String summary;
	List<BrandItem> brandList;
	List<ProductItem> itemBtoList;
	boolean isEnd;
	
	public String getTitle(){
		return title;
	}
	public String getSummary(){
		return summary;
	}
	/**
	 * Returns the stored list reference itself, so changes made through it show up here.
	 */
	public List<BrandItem> getBrandList(){
		return brandList;
	}
	public List<ProductItem> getItemBtoList(){
		return itemBtoList;
	}
	public void setTitle(String title){
		this.title = title;
	}
	public void setSummary(String summary){
		this.summary = summary;
	}
	public void setBrandList(List<BrandItem> brandList){
		this.brandList = brandList;
	}
	public void setItemBtoList(List<ProductItem> itemBtoList){
		this.itemBtoList = itemBtoList;
	}
	public boolean getIsEnd(){
		return isEnd;
	}
	public void setIsEnd(boolean isEnd){
		this.isEnd = isEnd;
	}
}
