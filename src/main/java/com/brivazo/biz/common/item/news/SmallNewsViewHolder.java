/*
 * Creates a GDNewsItemView over the small news row, passing 2 where BigNewsViewHolder passes 1.
 * ItemSmallNews casts the holder and hands its news item, position and recommend flag to that
 * view.
 */
package com.brivazo.biz.common.item.news;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class SmallNewsViewHolder extends RecyclerViewHolder {
    public GDNewsItemView mNewsView;
    public SmallNewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        mNewsView = new GDNewsItemView(layout, 2);
    }

    /**
     * Supplies the small news layout id that the holder is inflated from.
     */
    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.channel_news_small;
        }
    }
}
