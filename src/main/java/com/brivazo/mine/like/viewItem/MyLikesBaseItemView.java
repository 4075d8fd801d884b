/*
 * Base for like-list item views, holding a context, an inflater and one typed data item.
 * updateData stores the item and then calls the subclass's updateViews to refresh the display;
 * initViews is the subclass hook for setting up child views.
 */
package com.brivazo.mine.like.viewItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public abstract class MyLikesBaseItemView<T> extends RelativeLayout {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected ImageView mLikeIcon;
    protected View convertView;

    protected T mData;

    public MyLikesBaseItemView(Context context) {
        this(context, null);
    }

    public MyLikesBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Final, so every data change stores mData before updateViews reads it.
     */
    public final void updateData(T data) {
        mData = data;
        updateViews();
    }

    protected abstract void initViews(View convertView);

    protected abstract void updateViews();

    /**
     * mLikeIcon is assigned only by subclasses, so this and getLikeIcon need it to be set first.
     */
    protected void setLikeIconListener(OnClickListener listener) {
        mLikeIcon.setOnClickListener(listener);
    }

    public ImageView getLikeIcon() {
        return mLikeIcon;
    }
}
