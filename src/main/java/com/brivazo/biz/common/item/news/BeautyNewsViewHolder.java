/*
 * Builds a GDBeautyView over the inflated beauty row in initViews, reusing that layout instead of
 * inflating another. ItemBeautyNews binds its image list through mBeautyView.
 */
package com.brivazo.biz.common.item.news;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class BeautyNewsViewHolder extends RecyclerViewHolder {
    public GDBeautyView mBeautyView;
    public BeautyNewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        mBeautyView = new GDBeautyView(layout);
    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.channel_news_beauty;
        }
    }
}
