/*
 * Keeps the title text view of a heading cell, found in initViews. The nested Builder only names
 * the layout file.
 */
package com.brivazo.discover.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

/**
 * The heading of the channel grid.
 */
public class TitleBlackViewHolder extends RecyclerViewHolder {

    public TextView titleView;

    public TitleBlackViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        // The cast requires the view with id title in that layout to be a TextView.
        titleView = (TextView) layout.findViewById(R.id.title);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.discover_title_black;
        }
    }
}
