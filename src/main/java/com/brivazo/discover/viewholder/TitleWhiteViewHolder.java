/*
 * Keeps a heading cell's title and right-hand text views, both found in initViews. The nested
 * Builder only names the layout file to inflate.
 */
package com.brivazo.discover.viewholder;

import android.view.View;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

/**
 * The heading of the hot topics, with the shuffle link on its right.
 */
public class TitleWhiteViewHolder extends RecyclerViewHolder {

    public TextView titleView;
    public TextView rightView;

    public TitleWhiteViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        titleView = (TextView) layout.findViewById(R.id.title);
        // Both casts require the views with these ids in the layout to be TextViews.
        rightView = (TextView) layout.findViewById(R.id.right);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.discover_title_white;
        }
    }
}
