/*
 * Finds the cover image in the news image row, gives it a placeholder drawable and sizes its
 * height from the screen width. ItemImageNewsView then sets the image URL and the click listener.
 */
package com.brivazo.biz.common.item.news;

import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class ImageNewsViewHolder extends RecyclerViewHolder {

    public GDImageView mImageView;

    public ImageNewsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        mImageView = (GDImageView)layout.findViewById(R.id.iv_news_image);
        mImageView.setDefaultResId(R.drawable.imageview_place_4divide3);
        // The cast requires the image's parent to be a RelativeLayout. The height is width × 562 /
        // 750, so a 1080 px screen gives 809 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mImageView.getLayoutParams();
        layoutParams.height = (int) (ScreenTools.instance().getScreenWidth() * 562.0f / 750);
        mImageView.setLayoutParams(layoutParams);
    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.common_news_image_item;
        }
    }
}
