/*
 * Adapts the letter-and-ball header to the loading-layout callbacks and places it at the bottom of
 * a light grey container. The first pull, release, refreshing or level update in a cycle posts a
 * ListRefreshAnimationEvent with true. normal ends the cycle by resetting the header and posting
 * false.
 */
package com.brivazo.gdsdk.widget.listrefreshanim;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.brivazo.gdsdk.feature.commonevent.ListRefreshAnimationEvent;
import com.brivazo.global.lib.ILoadingLayout;

public class HDayHeadView extends RelativeLayout implements ILoadingLayout{

    private HDayHeadRefreshView mRefreshHeader;

    /**
     * Set by the first active callback and cleared only in normal, so true is posted at most once
     * between two normal calls.
     */
    private boolean isAnimation = false;

    public HDayHeadView(Context context){
        this(context, null);
    }

    public HDayHeadView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public HDayHeadView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setBackgroundColor(Color.parseColor("#f7f7f7"));
        mRefreshHeader = new HDayHeadRefreshView(context);
        setGravity(Gravity.BOTTOM);
        addView(mRefreshHeader, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void preStartToRefresh(){
        // Recomputes letter offsets so they reflect the header's current layout before any pull
        // animation runs.
        mRefreshHeader.refreshTranslateData();
    }

    @Override
    public void pullToRefresh(boolean isHand){
        if (!isAnimation) {
            isAnimation = true;
            ListRefreshAnimationEvent.post(true);
        }
        // A pull that is not by hand skips the shrink set and swaps straight to the ball.
        if (!isHand) {
            mRefreshHeader.setBallViewVisible();
        }
    }

    @Override
    public void refreshing(){
        if (!isAnimation) {
            isAnimation = true;
            ListRefreshAnimationEvent.post(true);
        }
        mRefreshHeader.startRefreshingAnimation();
    }

    @Override
    public void releaseToRefresh(){
        if (!isAnimation) {
            isAnimation = true;
            ListRefreshAnimationEvent.post(true);
        }
        mRefreshHeader.startPullAnimation();
    }

    /**
     * False is posted on every call, even when no true was posted since the last one.
     */
    @Override
    public void normal(){
        mRefreshHeader.reset();
        isAnimation = false;
        ListRefreshAnimationEvent.post(false);
    }

    @Override
    public void updateLevel(float level){
        if (!isAnimation) {
            isAnimation = true;
            ListRefreshAnimationEvent.post(true);
        }
    }

    @Override
    public void startRefreshingAnimation() {
        mRefreshHeader.startRefreshingAnimation();
    }

    @Override
    public ReleaseRunnable getReleaseRunnable() {
        return mRefreshHeader.getReleaseRunable();
    }

    @Override
    public int getHeaderHeight() {
        // Height of the inner header after layout; it is 0 before the header has been laid out.
        return mRefreshHeader.getHeight();
    }
}
