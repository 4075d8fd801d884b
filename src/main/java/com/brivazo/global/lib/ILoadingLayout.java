/*
 * Callbacks that a pull-to-refresh header implements: state changes for pulling, release,
 * refreshing and reset, a level update driven by the pull fraction, an optional release animation
 * and the header height it needs.
 */
package com.brivazo.global.lib;

import android.animation.Animator;

/**
 * 下拉刷新的loading，需要实现的方法接口
 *
 */
public interface ILoadingLayout {

    /**
     * 开始刷新的时候最先执行的方法
     */
    void preStartToRefresh();

    /**
     * 下拉过程中执行
     */
    void pullToRefresh(boolean isHand);

    void releaseToRefresh();

    /**
     * 刷新的时候执行
     */
    void refreshing();

    /**
     * 复位
     */
    void normal();

    /**
     * update level
     */
    void updateLevel(float scaleOfLayout);

    /**
     * 刷新时候执行的动画
     */
    void startRefreshingAnimation();

    /**
     * 释放的时候执行地动画
     */
    ReleaseRunnable getReleaseRunnable();

    /**
     * A release action that is a Runnable and also hands out the Animator it runs.
     */
    interface ReleaseRunnable extends Runnable {
        Animator getAnimator();
    }

    /**
     * loading需要用户提供的高度
     */
    int getHeaderHeight();

}
