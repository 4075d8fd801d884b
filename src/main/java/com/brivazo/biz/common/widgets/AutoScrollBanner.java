/*
 * Auto-scrolling pager of images used by CommonBanner. Every constructor reaches the
 * three-argument one, so the indicator is configured for each instance. onCreateView then builds
 * one full-size, center-cropped image page per Image and reports taps on it to the pager's item
 * click listeners with that page's position.
 */
package com.brivazo.biz.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.image.WebImageView;
import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.widget.GDAutoScrollViewPager;
import com.brivazo.common.data.Image;
import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;

public class AutoScrollBanner extends GDAutoScrollViewPager<Image> {
    /**
     * Cover settings, written by setCoverBg and setCoverHeight; they start as -1, a transparent
     * color and zero alpha.
     */
    private int mCoverHeight = -1;
    private int mCoverResource = R.color.transparent;
    private float mAlpha = 0;

    public AutoScrollBanner(Context context) {
        this(context, null);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIndicator();
    }

    private void initIndicator() {
        setIndicatorDrawable(R.drawable.banner_selector_indicator);
        setIndicatorGravity(AbsAutoScrollCellLayout.IndicatorGravity.CENTER);
        setIndicatorLayoutVMargin(20, 1);
        setIndicatorPadding(6, 1);
    }

    /**
     * Takes dp and converts it to pixels; only the container's bottom padding is set, and the
     * other three sides become zero.
     */
    public void setPaddingBottom(int paddingBottom) {
        getContainer().setPadding(0, 0, 0, ScreenTools.instance().dip2px(paddingBottom));
    }

    public void setCoverBg(int coverResource, float alpha) {
        this.mCoverResource = coverResource;
        this.mAlpha = alpha;
    }

    public void setCoverHeight(int coverHeight) {
        mCoverHeight = coverHeight;
    }

    @Override
    protected View onCreateView(ViewGroup viewGroup, final int position, Image itemData) {
        RelativeLayout layout = new RelativeLayout(getContext());

        WebImageView downloadImageView = new WebImageView(getContext());
        downloadImageView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        downloadImageView.setDefaultResId(R.drawable.imageview_place_4divide3);
        downloadImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each page's listener keeps the position the page was built with.
        downloadImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyOnItemClickListener(position);
            }
        });
        // With an empty URL no image is requested, so the page keeps the gray background and
        // default resource set above.
        if (!TextUtils.isEmpty(itemData.getImgUrl())) {
            downloadImageView.setImageUrl(itemData.getImgUrl());

        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(downloadImageView, layoutParams);
        return layout;
    }

}
