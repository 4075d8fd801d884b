/*
 * Describes one row of a brand listing. The type field decides how the row is shown: banner, big
 * banner, brand or empty. Banner rows use banners and newsBanner, while brand rows use the text
 * and image fields. Static factories build sample rows of each kind.
 */
package com.brivazo.common.data;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandItem {
	String brandId;
	String title;
	String rcm;
	String summary;
	String logo;
	String background;
	String letter;
	String tagId;
	String android_skey;
	String brandNewsImg;
	/**
	 * Row type codes stored in type. The values are not contiguous, so compare against these
	 * constants rather than against ranges.
	 */
	public static final int TYPE_EMPTY = 1000;
	public static final int TYPE_BANNER = 0;
	public static final int TYPE_BIG_BANNER = 1;
	public static final int TYPE_BRAND = 6;
	
	int type;
	
	List<Image> banners;
	NewsItem newsBanner;

	public int getType() {
		return type;
	}
	
	public void setType(int type){
		this.type=type;
	}
	
	public String getRcm(){
		return rcm;
	}

	public String getId() {
		return brandId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getLogo() {
		return logo;
	}

	public String getBackground() {
		return background;
	}
	
	public String getBrandImage(){
		return brandNewsImg;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getTagId() {
		return tagId;
	}

	public List<Image> getBanners() {
		return banners;
	}

	public void setBanners(List<Image> banners) {
		this.banners = banners;
	}

	public NewsItem getNewsBanner() {
		return newsBanner;
	}

	public void setNewsBanner(NewsItem newsBanner) {
		this.newsBanner = newsBanner;
	}

	/**
	 * Returns android_skey when it has text and falls back to the title otherwise. For example, a
	 * null or empty android_skey with title "Coach" yields "Coach".
	 */
	public String getPoiKeyword() {
		return TextUtils.isEmpty(android_skey) ? title : android_skey;
	}
	
	public static BrandItem getDemoBanner(){
		BrandItem brandItem = new BrandItem();
		brandItem.type = TYPE_BANNER;
		List<Image> banners = new ArrayList<Image>();
		banners.add(Image.demo());
		banners.add(Image.demo());
		banners.add(Image.demo());
		banners.add(Image.demo());
		return brandItem;
	}
	
	/**
	 * Builds a sample TYPE_BRAND row whose title is "Coach" followed by the given letter and whose
	 * letter field holds that letter. Of the two logo assignments, the later one is the value that
	 * stays.
	 */
	public static BrandItem getDemoBrand(String letter){
		BrandItem brandItem = new BrandItem();
		brandItem.type = TYPE_BRAND;
		brandItem.summary = "克里斯汀·迪奥（英语：Christian Dior），简称迪奥（Dior），是著名法国时尚消费品牌。亦为全球最大的高级时尚品牌控股公司：LVMH 酩悦轩尼诗路易威登集团的母公司（Moët Hennessy - Louis Vuitton, LVMH Group），路威酩轩集团，是一法国酒业与高价奢侈品制造集团。Dior 握有 LVMH Group 42.38% 的普通股及 59.3% 的表决权。\n迪奥公司由法国时装设计师克里斯汀·迪奥（Christian Dior，1905年1月21日－1957年10月24日）创立，总部设在巴黎。主要经营女装、男装、首饰、香水、化妆品,童装等高档消费品。其男装品牌现已独立为迪奥男装。[1] ";
		brandItem.title = "Coach"+letter;
		brandItem.logo = "http://img4.imgtn.bdimg.com/it/u=3441241183,404401755&fm=206&gp=0.jpg";
		brandItem.background = "http://www.bz55.com/uploads/allimg/140729/1-140HZ92041-50.jpg";
		brandItem.letter=letter;
		brandItem.logo="http://img3.imgtn.bdimg.com/it/u=1929484358,1016684017&fm=21&gp=0.jpg";
		brandItem.brandNewsImg="http://www.bz55.com/uploads/allimg/140729/1-140HZ92041-50.jpg";
		return brandItem;	
	}
	
	/**
	 * Builds a sample TYPE_BIG_BANNER row whose banner list holds one sample image.
	 */
	public static BrandItem getDemoBigBrand(String letter){
		BrandItem bigBrand = new BrandItem();
		bigBrand.type = TYPE_BIG_BANNER;
		List<Image> banners = new ArrayList<Image>();
		banners.add(Image.demo());
		bigBrand.setBanners(banners);
		return bigBrand;	
	}
}
