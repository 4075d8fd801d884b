/*
 * Image-detail screen contract built on the base detail view. It fills the image adapter, adds
 * related product, recommendation and extension views, sets the header from a NewsDetail, sets the
 * description and controls the jump-to-product button.
 */
package com.brivazo.channel.detail;

import android.view.View;

import com.brivazo.common.data.NewsItem;
import com.brivazo.common.data.ProductItem;
import com.brivazo.common.data.TagItem;
import com.brivazo.common.data.result.NewsDetail;

import java.util.List;

public interface IImageDetailView extends IDetailBaseView {
    public void setImageAdapterData(List<String> imageList);
    /**
     * When isClearFirst is set, the existing images are dropped before the new URLs are added.
     */
    public void setImageAdapterData(List<String> imageUrlList,boolean isClearFirst);
    public void setRelateItemView(List<ProductItem> productList, List<View> views,String piId);
    public void setRelateRecommendView(List<TagItem> data,List<NewsItem> newsItemList,List<View> views);
    public void setExtAdapterData(List<View> itemViewList);
    public void initJumpToProductBtnState();
    public void setImagesDetailHeaderView(NewsDetail newsDetail);
    public void setDescription(List<String> desc, String extend);
    public void showJumpToProductBtn();
}
