/*
 * Base for the ViewPager-backed auto-scrolling layouts. It builds the pager, derives the loop
 * start and total count from the subclass's adapter, and moves the selection by posting
 * setCurrentItem. One internal listener handles page changes: it reports each selection to the
 * base class, calls startScroll, and forwards every callback to an optional external listener.
 */
package com.brivazo.uikit.autoscroll.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;

public abstract class AutoScrollViewPager extends AbsAutoScrollCellLayout<ViewPager> {

    
    /**
     * The one external listener, fed by the internal listener. When it is null, callbacks stop at
     * this class.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected ViewPager obtainContainer() {
        ViewPager viewPager = new ViewPager(getContext());
        // Callers should register through setOnPageChangeListener below, because setting a
        // listener directly on the pager would replace this one and stop the selection reports.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                onSelectionChanged(position);

                // startScroll runs on every selection, whether the selection came from a swipe or
                // from setSelectionInternal.
                startScroll();
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        return viewPager;
    }

    @Override
    public int getLoopStart() {

        PagerAdapter adapter = getAdapter();
        // Starts 50 rounds into the virtual range: 4 cells give 200, which maps to real index 0
        // and leaves 200 pages of room to scroll backwards. Without an adapter, looping or at
        // least two pages, it starts at 0.
        return adapter != null && mEnableLoop && adapter.getCount() > 1 ? getCellCount() * 50 : 0;
    }

    @Override
    protected int getTotalCount() {
        PagerAdapter adapter = getAdapter();
        // In loop mode this is Integer.MAX_VALUE, the virtual page count, not the number of cells.
        return adapter == null ? 0 : getAdapter().getCount();
    }

    @Override
    protected void setSelectionInternal(final int position) {

        // Posted so the jump runs from the view's message queue rather than inside the caller. The
        // move is instant, without animation.
        post(new Runnable() {
            @Override
            public void run() {
                getContainer().setCurrentItem(position, false);
            }
        });
    }

    @Override
    protected void setSelectionInternal(final int position, final boolean smooth) {
        // Same posting as above, but the caller chooses whether the pager animates.
        post(new Runnable() {
            @Override
            public void run() {
                getContainer().setCurrentItem(position, smooth);
            }
        });
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }
    
    protected abstract PagerAdapter getAdapter();
}
