/*
 * Methods an image-detail screen implements on top of the base detail view: feeding the image
 * pager, the description, related products, recommendations and the header, and controlling a
 * jump-to-product button.
 */
package com.brivazo.channel.detail.imgdetail.widget;

import android.view.View;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.detail.base.IDetailBaseView;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.channel.task.data.NewsDetail;

import java.util.List;

public interface IImageDetailView extends IDetailBaseView{
    public void setExtAdapterData(List<View> viewList);
    public void setDescription(List<String> words, String bbcode);
    public void setRelateItemView(List<ProductItem> productItems, List<View> viewList, String priceText);
    public void setCurrentPage();
    public void setImagesDetailHeaderView(NewsDetail newsDetail);
    /**
     * Overload with an explicit GIF flag; the overload below takes only the list.
     */
    public void setImageAdapterData(List<String> imageList, boolean isGif);
    public void setImageAdapterData(List<String> imageList);
    public void setRelateRecommendView(List<TagItem> tagItems, List<NewsItem> newsItems, List<ProductItem> products, List<View> hotWords);
    public void initJumpToProductBtnState();
    public void showJumpToProductBtn();
}
