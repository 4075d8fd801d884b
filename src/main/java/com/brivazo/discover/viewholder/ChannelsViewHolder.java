/*
 * initViews looks up the name view and the image view in the inflated cell. The nested Builder
 * only names the layout to inflate.
 */
package com.brivazo.discover.viewholder;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

/**
 * A channel cell of the discover grid: its background image, with a name over it.
 */
public class ChannelsViewHolder extends RecyclerViewHolder {

    public View nameView;
    public GDImageView bgView;

    public ChannelsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        nameView = layout.findViewById(R.id.name);
        // The cast requires the view with id image in that layout to be a GDImageView.
        bgView = (GDImageView) layout.findViewById(R.id.image);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.discover_channel_item;
        }
    }
}
