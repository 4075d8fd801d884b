/*
 * Wraps the daily row layout in a DailyItemView that initViews creates. ItemDaily, registered with
 * this holder's Builder, casts the holder and passes its news item to that view.
 */
package com.brivazo.biz.common.item.banner;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.common.item.DailyItemView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class DailyViewHolder extends RecyclerViewHolder {
    public DailyItemView mDailyView;
    public DailyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        mDailyView = new DailyItemView(layout);
    }

    /**
     * Supplies the layout id that the holder's row is inflated from.
     */
    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.common_dailys_item;
        }
    }
}
