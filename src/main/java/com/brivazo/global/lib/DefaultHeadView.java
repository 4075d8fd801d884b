/*
 * Pull-to-refresh header that shows a status line and an indicator image. The state callbacks set
 * the text to the pull, release or refreshing string. updateLevel turns the pull fraction into a
 * RotateDrawable level, so the indicator turns as the user drags. A separate endless spin runs
 * only after startAnim; updateLevel and normal cancel it, and normal also resets the text and
 * level.
 */
package com.brivazo.global.lib;

import android.content.Context;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.R;

/**
 *  默认的loading
 */
public class DefaultHeadView extends RelativeLayout implements ILoadingLayout {

    private TextView mTitle;
    private ImageView mIndicatorView;
    private ImageView mHeaderBgImg;
    /**
     * Integer.MIN_VALUE marks that no indicator resource was passed; the resource constructor
     * checks it before replacing the image.
     */
    private int iconId = Integer.MIN_VALUE;
    private RotateAnimation mRotateAnim;
    private RotateDrawable mIndicator;
    private int mLevel;
    /**
     * Top of the Android drawable level range (0 to 10000); a pull fraction of 1.0 maps to this
     * level.
     */
    private static final int MAX_LEVEL = 10000;
    private static final int LEVEL_STEP = 50;

    public DefaultHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultHeadView(Context context) {
        this(context, null);
        initView(context);
    }

    public DefaultHeadView(Context context, int resId) {
        this(context, null);
        iconId = resId;
        initView(context);
        // The image from the layout is kept unless a value other than the sentinel was passed.
        if (Integer.MIN_VALUE != iconId) {
            mIndicatorView.setImageResource(iconId);
        }
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pull_refersh_layout_head_layout, this);
        mIndicatorView = (ImageView) findViewById(R.id.indicator_view);
        // The layout's indicator image must be a RotateDrawable, or this cast throws
        // ClassCastException; its level sets the indicator's angle.
        mIndicator = (RotateDrawable) mIndicatorView.getDrawable();
        mTitle = (TextView) findViewById(R.id.head_layout_title);
        mHeaderBgImg=(ImageView) findViewById(R.id.header_bg_image);
        // One full turn about the view's centre each second, linear and repeating until cancelled;
        // it is built here but only started by startAnim.
        mRotateAnim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        mRotateAnim.setDuration(1000L);
        mRotateAnim.setInterpolator(new LinearInterpolator());
        mRotateAnim.setRepeatCount(Animation.INFINITE);
        mRotateAnim.setRepeatMode(Animation.RESTART);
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
        mTitle.setText(getResources().getString(R.string.pull_to_refresh));
    }

    /**
     * 释放前回调
     */
    @Override
    public void releaseToRefresh() {
        mTitle.setText(getResources().getString(R.string.release_to_refresh));
    }

    /**
     * 刷新的时候调用, 需要刷新状态和界面
     */
    @Override
    public void refreshing() {
        mTitle.setText(getResources().getString(R.string.refreshing));
    }

    @Override
    public void normal() {
        mTitle.setText(getResources().getString(R.string.pull_to_refresh));
        // Level 0 puts the indicator back at its start angle; cancelling and clearing stops any
        // spin begun by startAnim.
        mLevel = 0;
        mIndicator.setLevel(mLevel);
        mRotateAnim.cancel();
        mIndicatorView.clearAnimation();
    }

    /**
     * 释放的时候设置动作
     */
    @Override
    public ReleaseRunnable getReleaseRunnable() {
        return null;
    }

    /**
     * 下拉过程中，根据下拉比例更新指示器的level
     */
    @Override
    public void updateLevel(float scaleOfLayout) {
        // Any running spin is stopped first, so the angle set by the level is what shows while
        // dragging.
        mRotateAnim.cancel();
        mIndicatorView.clearAnimation();
        // Example: scale 0.3 gives level 3000; zero or a negative scale gives 0. Scales above 1
        // are not capped here.
        if (scaleOfLayout > 0) {
            mLevel = (int) (MAX_LEVEL * scaleOfLayout);
        } else {
            mLevel = 0;
        }
        mIndicator.setLevel(mLevel);
    }

    /**
     * 刷新的时候执行
     */
    @Override
    public void startRefreshingAnimation() {
    }

    @Override
    public int getHeaderHeight() {
        // The dimension is in pixels and the cast drops the fraction.
        return (int)getResources().getDimension(R.dimen.picturewall_head_view_height);
    }

    /**
     * 启动动画
     */
    public void startAnim(){
        mIndicatorView.startAnimation(mRotateAnim);
    }

    public ImageView getImageView(){
        return mHeaderBgImg;
    }
}
