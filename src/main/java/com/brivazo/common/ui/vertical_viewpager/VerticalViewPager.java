/*
 * Makes the horizontal ViewPager page vertically while keeping its paging logic. Each touch is
 * mirrored across the diagonal and scaled to the view's size before the super class sees it. A
 * page transformer then cancels each page's sideways offset and shifts the page down by the same
 * number of page heights. The listener is registered as a normal page listener and also receives
 * the scroll offset.
 */
package com.brivazo.common.ui.vertical_viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages follow each other top to bottom: touches have x and y swapped, and each
 * page is moved from its horizontal slot to the vertical one.
 */
public class VerticalViewPager extends ViewPager {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
        /**
         * The pager's scroll offset along its paging axis, now and before.
         */
        void onPageScrollY(int t, int oldt);
    }

    private OnPageChangeListener mListener;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position is the page's offset in pages. For example, 1 moves the next page back
                // by one width onto the current slot and down by one height, so it sits just
                // below.
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        // Removing the earlier listener first means only one listener set through this method is
        // ever registered.
        if (mListener != null) {
            removeOnPageChangeListener(mListener);
        }
        mListener = listener;
        addOnPageChangeListener(listener);
    }

    /**
     * Changes the event in place. On a 1080x1920 view, a touch at (0, 1920) becomes
     * (1920/1920*1080, 0/1080*1920) = (1080, 0), so a drag downwards reaches the pager as a drag
     * sideways.
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth();
        float h = getHeight();
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping again restores the caller's coordinates, because the same event still goes on
        // to the children when the pager does not intercept it.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // Internally the pager still scrolls sideways, so l is the offset along the paging
            // axis.
            mListener.onPageScrollY(l, oldl);
        }
    }
}
