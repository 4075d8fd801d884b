/*
 * A RecyclerView that creates its own vertical layout manager and adapter when it is inflated.
 * Every later call goes straight to that one adapter: setData passes on the tags, news, products
 * and news id, and onStop and expTag are forwarded unchanged.
 */
package com.brivazo.channel.detail.imgdetail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.detail.TagItem;
import com.brivazo.channel.product.ProductItem;

import java.util.List;

/**
 * The related list of a detail page (tags, then related posts), a vertical list over
 * GDDetailRelatedAdapter.
 */
public class GDDetailRelatedView extends RecyclerView {

    /**
     * Created once with the view and never replaced, so every forwarded call reaches the same
     * adapter.
     */
    private final GDDetailRelatedAdapter mAdapter = new GDDetailRelatedAdapter();

    public GDDetailRelatedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    public void setData(List<TagItem> tags, List<NewsItem> news, List<ProductItem> goods, String newsId) {
        mAdapter.setData(tags, news, goods, newsId);
    }

    public void onStop() {
        mAdapter.onStop();
    }

    public void expTag() {
        mAdapter.expTag();
    }
}
