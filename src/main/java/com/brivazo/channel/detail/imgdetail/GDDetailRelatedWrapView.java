/*
 * Wrapper view that inflates the related-content layout and passes data, onStop and tag exposure
 * calls to the GDDetailRelatedView found in it.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.product.ProductItem;

import java.util.List;

/**
 * 详情页底部相关信息包装View
 */

public class GDDetailRelatedWrapView extends RelativeLayout {

    private Context mContext;
    private GDDetailRelatedView mRelatedView;

    public GDDetailRelatedWrapView(Context context) {
        this(context, null);
    }

    public GDDetailRelatedWrapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDDetailRelatedWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.detail_related_post_view, this);
        // The related view is looked up by the id recyclerView in the inflated layout. setData and
        // expTag use it without a null check, and onStop checks for null.
        mRelatedView = (GDDetailRelatedView) findViewById(R.id.recyclerView);
    }

    public void setData(List<TagItem> data, List<NewsItem> relatedData, List<ProductItem> goods, String newsId) {
        mRelatedView.setData(data, relatedData, goods, newsId);
    }

    public void onStop() {
        if (mRelatedView != null) {
            mRelatedView.onStop();
        }
    }

    public void expTag() {
        mRelatedView.expTag();
    }
}
