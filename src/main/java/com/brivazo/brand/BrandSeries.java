/*
 * Read-only data for one brand series: id, image URL, title, description, page link and brand id.
 * The fields are package-private and there are no setters, so only code in this package or
 * reflection fills them. getDemo builds one fixed sample instance.
 */
package com.brivazo.brand;

public class BrandSeries {

    String seriesId;
    String img;
    String title;
    String description;
    String url; //h5链接
    String brandId; //品牌id

    public String getSeriesId() {
        return seriesId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Backed by the img field.
     */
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
     * Backed by the url field.
     */
    public String getH5Url() {
        return url;
    }

    public static BrandSeries getDemo() {
        BrandSeries brandSeries = new BrandSeries();
        brandSeries.seriesId = "110";
        brandSeries.title = "GXG";
        brandSeries.img = "http://img.example/160204/1_ifqtiyldmyytimrygyzdambqgqyte_480x640.jpg";
        brandSeries.description = "这是一个神奇的系列";
        brandSeries.brandId = "110";
        brandSeries.url = "http://www.shop.example";
        return brandSeries;
    }
}
