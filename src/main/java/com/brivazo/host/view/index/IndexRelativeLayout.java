/*
 * Collapses the content view's top margin to zero with a 200 ms animation when a mostly vertical
 * upward swipe that began below the content area's top edge travels far enough, and animates it
 * back when the indicator is tapped in the collapsed state. The margin is computed once in
 * onFinishInflate from the screen size and then shared by the touch handler and both animations.
 * The mShrunk flag and the current topMargin together keep a second collapse from starting while
 * one is running or already done.
 */
package com.brivazo.host.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;

/**
 * Layout whose content view collapses to the top on an upward swipe and
 * expands again when the indicator is clicked.
 */
public class IndexRelativeLayout extends RelativeLayout {

    /**
     * Pixel bounds converted once from dp at class load; they clamp the expanded top margin.
     */
    private static final int TOP_MARGIN_MAX = ScreenTools.instance().dip2px(186);
    private static final int TOP_MARGIN_MIN = ScreenTools.instance().dip2px(140);
    private static final int TAB_HEIGHT = ScreenTools.instance().dip2px(74);
    private static final int MIN_DISTANCE = ScreenTools.instance().dip2px(20);

    private View mContentView;
    private View mIndicatorView;
    private RelativeLayout.LayoutParams mContentLayoutParams;
    private float mLastX;
    private float mLastY;
    private float mDownY;
    private int mTopMargin;
    private int mContentMargin;
    private boolean mNeedAction;//whether the current gesture started below the content margin
    private boolean mShrunk;//whether the content is already collapsed

    public IndexRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = findViewById(R.id.content);
        mIndicatorView = findViewById(R.id.index_nav_more_icon);
        mContentLayoutParams = (LayoutParams) mContentView.getLayoutParams();
        //top margin is the space left above the photo and tab, clamped to a range
        int screenHeight = ScreenTools.instance().getScreenHeight();
        // Photo height follows the screen width at an 840 to 750 ratio; with integer math a
        // 1080-wide screen gives 1080*840/750 = 1209.
        int photoHeight = ScreenTools.instance().getScreenWidth() * 840 / 750;
        mTopMargin = screenHeight - TAB_HEIGHT - photoHeight;
        if(mTopMargin < TOP_MARGIN_MIN){
            mTopMargin = TOP_MARGIN_MIN;
        }
        else if(mTopMargin > TOP_MARGIN_MAX){
            mTopMargin = TOP_MARGIN_MAX;
        }
        // Example: a 1920-high screen with that 1209 photo and a 222 px tab leaves 489, inside a
        // 420..558 clamp, so the content starts at 489 and touches must begin below 711 to count.
        mContentMargin = mTopMargin + TAB_HEIGHT;
        mContentLayoutParams.topMargin = mTopMargin;
        mContentView.setLayoutParams(mContentLayoutParams);

        mIndicatorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully collapsed view (margin 0) expands; a tap mid-animation or while
                // expanded does nothing.
                if (mContentLayoutParams.topMargin == 0) {
                    mShrunk = false;
                    spread();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isVertical = false;
        float prevX = mLastX;
        float prevY = mLastY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture starting above the content top plus the tab height is ignored for all
                // of its moves.
                if (ev.getY() > mContentMargin) {
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    mDownY = ev.getY();//record down position

                    mNeedAction = true;
                } else {
                    mNeedAction = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mNeedAction) {
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    // Counts as vertical when the y change exceeds the x change since the last
                    // event, or when only y changed; testing x first avoids dividing by a zero x
                    // change.
                    if (mLastX != prevX && Math.abs(mLastY - prevY) / Math.abs(mLastX - prevX) > 1 || (mLastY != prevY && mLastX == prevX)) {
                        isVertical = true;
                    }
                    //mostly vertical movement
                    if (!mShrunk && isVertical) {
                        if (prevY > mLastY) {//swiping up
                            if (mDownY - mLastY > MIN_DISTANCE) {//swipe-up distance
                                // Collapse starts only from the exact expanded margin, so it
                                // cannot restart partway through an expand.
                                if (mContentLayoutParams.topMargin == mTopMargin) {
                                    mShrunk = true;
                                    shrink();
                                }
                            }
                        }
                    }
                }
                break;
        }
        // Events always go on to the normal dispatch, so child views still receive the whole
        // gesture.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Collapse
     */
    private void shrink() {
        Animation shrink = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The margin shrinks linearly to 0; for mTopMargin 489 at t 0.5 it is 489 - 244 =
                // 245.
                mContentLayoutParams.topMargin = mTopMargin - (int) (mTopMargin * interpolatedTime);
                mContentView.setLayoutParams(mContentLayoutParams);
                // The indicator keeps its alpha until the last fifth, then fades in from 0.8 to 1.
                if (interpolatedTime > 0.8) {
                    mIndicatorView.setAlpha(interpolatedTime);
                }
            }
        };
        shrink.setDuration(200);
        mContentView.startAnimation(shrink);
    }

    /**
     * Expand
     */
    private void spread() {
        Animation spread = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                mContentLayoutParams.topMargin = (int) (mTopMargin * interpolatedTime);
                mContentView.setLayoutParams(mContentLayoutParams);
                // Fades the indicator out, from 0.8 down to 0 by t 0.8, then holds it at 0.
                mIndicatorView.setAlpha(0.8f - interpolatedTime > 0 ? 0.8f - interpolatedTime : 0);
            }
        };
        spread.setDuration(200);
        mContentView.startAnimation(spread);
    }
}
