/*
 * Creates a GDNewsItemView over the big news row, passing 1 as the second argument where
 * SmallNewsViewHolder passes 2. ItemBigNews casts the holder and hands its news item, position and
 * recommend flag to that view.
 */
package com.brivazo.biz.common.item.news;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.common.item.GDNewsItemView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class BigNewsViewHolder extends RecyclerViewHolder {
    public GDNewsItemView mNewsView;
    public BigNewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        mNewsView = new GDNewsItemView(layout, 1);
    }

    /**
     * Supplies the big news layout id that the holder is inflated from.
     */
    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.channel_news_big;
        }
    }
}
