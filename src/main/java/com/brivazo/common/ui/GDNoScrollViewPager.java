/*
 * Stops paging gestures by answering false to both touch hooks while the flag is set. Because the
 * pager then does not intercept, its children still get their touches, and clearing the flag
 * brings back normal swiping.
 */
package com.brivazo.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping between pages can be switched off (setNoScroll(true)).
 */
public class GDNoScrollViewPager extends ViewPager {
    private boolean mNoScroll;

    public GDNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is checked first, so the super class never sees the event while swiping is off.
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }
}
