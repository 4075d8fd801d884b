/*
 * Pull-to-refresh header whose indicator is a MoguRefreshDrawable, with a separate background
 * image. updateLevel sets the drawable's level from the pull fraction times four; for example, a
 * scale of 0.1 gives 0.4 of MAX_LEVEL, and scales above 0.25 go beyond MAX_LEVEL. startAnim and
 * normal start and stop the drawable's animation. The text callbacks do nothing here, and the
 * header height comes from the drawable.
 */
package com.brivazo.global.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.global.lib.drawable.MoguRefreshDrawable;

public class MoguHeadView extends RelativeLayout implements ILoadingLayout {

    private MoguRefreshDrawable mRefreshDrawable;

    private ImageView mHeaderBgImg;

    public MoguHeadView(Context context) {
        this(context, null);
    }

    public MoguHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoguHeadView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);

        // The drawable is created before inflation and then set on the inflated indicator view, so
        // the level and animation calls act on the instance that the view shows.
        mRefreshDrawable = new MoguRefreshDrawable(context);
        inflate(context, R.layout.pull_refresh_layout_mogu_layout, this);
        ImageView animImage = (ImageView) findViewById(R.id.indicator_view);
        animImage.setImageDrawable(mRefreshDrawable);
        mHeaderBgImg = (ImageView) findViewById(R.id.header_bg_image);
    }

    /**
     * 开始下拉的时候执行
     */
    @Override
    public void preStartToRefresh() {

    }

    /**
     * 正在下拉的时候调用, 需要刷新界面和状态
     */
    @Override
    public void pullToRefresh(boolean isHand) {

    }

    /**
     * 释放前回调
     */
    @Override
    public void releaseToRefresh() {

    }

    /**
     * 刷新的时候调用, 需要刷新状态和界面
     */
    @Override
    public void refreshing() {

    }

    /**
     * 复位
     */
    @Override
    public void normal() {
        // Only the animation is stopped; the drawable's level stays as updateLevel last set it.
        mRefreshDrawable.stopAnimation();
    }

    /**
     * update level
     */
    @Override
    public void updateLevel(float scaleOfLayout) {
        // 下拉到1/4高度时level达到10000
        mRefreshDrawable.setLevel((int) (4 * scaleOfLayout * MoguRefreshDrawable.MAX_LEVEL));
    }

    /**
     * 刷新时候执行的动画
     */
    @Override
    public void startRefreshingAnimation() {
    }

    /**
     * 释放的时候执行的动画
     */
    @Override
    public ReleaseRunnable getReleaseRunnable() {
        return null;
    }

    /**
     * loading需要用户提供的高度
     */
    @Override
    public int getHeaderHeight() {
        // The header height comes from the drawable's intrinsic height, not from a dimension
        // resource.
        return mRefreshDrawable.getIntrinsicHeight();
    }

    /**
     * 启动动画
     */
    public void startAnim() {
        mRefreshDrawable.startAnimation();
    }


    public ImageView getImageView() {
        return mHeaderBgImg;
    }

}
