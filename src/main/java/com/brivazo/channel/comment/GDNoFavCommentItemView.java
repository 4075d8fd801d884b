/*
 * A comment row used for the nested replied-to comment. It measures text at a narrower 215 dp
 * width and binds only avatar, name, time, location and content, so likes and further nesting are
 * left out.
 */
package com.brivazo.channel.comment;

import android.content.Context;
import android.view.View;

import com.ixronex.utils.ScreenTools;

public class GDNoFavCommentItemView extends GDCommentItemView {

    private static final int mChildContentWidth = 215;

    public GDNoFavCommentItemView(Context context, String newsId) {
        super(context, newsId);
    }

    @Override
    protected void measureCommentContent() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenTools.instance(mContext)
                .dip2px(mChildContentWidth), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCommentContent.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void updateViews() {
        if (mData != null) {
            updateUserImg(mData.getUserAvatar());
            updateUserName(mData.getName());
            updatePublishTime(mData.getDate());
            updatePublishLocation(mData.getLocation());
            updateCommentContent(mData.getContent(), mData.getIsDelete());
            // INVISIBLE rather than GONE keeps the like area's space in the layout.
            mFavLayout.setVisibility(INVISIBLE);
        }
    }
}
