/*
 * Holder for the text-and-image list layout: the Builder names the layout to inflate, and
 * initViews caches its parent, info area and four text views in public fields that item classes
 * write to directly.
 */
package com.brivazo.moguonly.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

public class TextImageViewHolder extends RecyclerViewHolder {
    public ViewGroup mParentLayout;
    public ViewGroup mInfoLayout;
    public GDTextView mTitleView;
    public GDTextView mChannelView;
    public GDTextView mTimeView;
    public GDTextView mBrowsersView;

    public TextImageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        // The casts assume the layout declares these ids with these view types; a missing id
        // yields null, and a wrong view type fails here with a ClassCastException.
        mParentLayout = (ViewGroup) layout.findViewById(R.id.parent_layout);
        mInfoLayout = (ViewGroup) layout.findViewById(R.id.info_layout);
        mChannelView = (GDTextView) layout.findViewById(R.id.channel);
        mTitleView = (GDTextView) layout.findViewById(R.id.title);
        mTimeView = (GDTextView) layout.findViewById(R.id.time);
        mBrowsersView = (GDTextView) layout.findViewById(R.id.browsers);
    }

    public static class Builder extends IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.moguonly_item_with_image;
        }
    }
}
