/*
 * Holds the auto-scrolling news flash row: the Builder supplies the view_newsflash layout, and
 * initViews looks up its pager so ItemAutoScrollNewsFlash can fill it through the public field.
 */
package com.brivazo.biz.common.item.newsflash;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class AutoScrollNewsFlashViewHolder extends RecyclerViewHolder {

    public AutoScrollNewsFlash mFlashItemsView;


    public AutoScrollNewsFlashViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initViews(View layout) {
        // The cast needs auto_scroll_view in that layout to be an AutoScrollNewsFlash.
        mFlashItemsView = (AutoScrollNewsFlash) layout.findViewById(R.id.auto_scroll_view);
    }

    public static class Builder extends IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.view_newsflash;
        }

    }
}
