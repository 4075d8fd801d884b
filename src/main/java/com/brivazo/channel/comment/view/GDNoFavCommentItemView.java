/*
 * Comment item variant that lays out its content at a fixed width and leaves the like area blank,
 * reusing the parent's update helpers for avatar, name, time, location and content.
 */
package com.brivazo.channel.comment.view;

import android.content.Context;
import android.view.View;

import com.ixronex.utils.ScreenTools;

/**
 *
 * 无赞按钮item
 *
 */
public class GDNoFavCommentItemView extends GDCommentItemView {

    private static final int mChildContentWidth = 215;

    public GDNoFavCommentItemView(Context context, String newsId) {
        super(context, newsId);
    }

    @Override
    protected void measureCommentContent() {
        // Content is measured at exactly 215dp in pixels, with unconstrained height so it can grow
        // to fit its text.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(ScreenTools.instance(mContext).dip2px(mChildContentWidth), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCommentContent.measure(widthSpec, heightSpec);
    }

    @Override
    protected void updateViews() {
        if(mData == null) {
            return;
        }

        updateUserImg(mData.getUserAvatar());
        updateUserName(mData.getName());
        updatePublishTime(mData.getDate());
        updatePublishLocation(mData.getLocation());
        updateCommentContent(mData.getContent(),mData.getIsDelete());
        // INVISIBLE rather than GONE, so the like area keeps its space in the layout.
        mFavLayout.setVisibility(View.INVISIBLE);
    }

}
