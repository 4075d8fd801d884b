/*
 * Holder for a single news flash row: the Builder supplies common_item_news_flash, and initViews
 * wraps that inflated layout in a NewsFlashItemView for ItemNewsFlash to fill.
 */
package com.brivazo.biz.common.item.newsflash;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.common.widgets.NewsFlashItemView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class NewsFlashViewHolder extends RecyclerViewHolder {

    public NewsFlashItemView mFlashItemsView;


    public NewsFlashViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initViews(View layout) {
        // Wraps the layout that already exists rather than creating a new view.
        mFlashItemsView = new NewsFlashItemView(layout);
    }

    public static class Builder extends IBuilder {


        @Override
        protected int getLayoutId() {
            return R.layout.common_item_news_flash;
        }

    }
}
