/*
 * Holds one brand series: its id, title, image url, description, owning brand id and a page url.
 * getDemo returns a fixed sample.
 */
package com.brivazo.common.data;

public class BrandSeries {
	String seriesId;
	String title;
	String img;
	String description;
	String brandId;
	String url;

	public String getSeriesId() {
		return seriesId;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return img;
	}

	public String getDescription() {
		return description;
	}

	public String getBrandId() {
		return brandId;
	}

	/**
	 * The series page link is read from the url field, just as getImageUrl reads the img field.
	 */
	public String getH5Url() {
		return url;
	}

	public static BrandSeries getDemo() {
		BrandSeries series = new BrandSeries();
		series.seriesId = "110";
		series.title = "GXG";
		series.img = "http://cdn.shop.example/160204/1_ifqtiyldmyytimrygyzdambqgqyte_480x640.jpg";
		series.description = "这是一个神奇的系列";
		series.brandId = "110";
		series.url = "http://www.shop.example";
		return series;
	}
}
