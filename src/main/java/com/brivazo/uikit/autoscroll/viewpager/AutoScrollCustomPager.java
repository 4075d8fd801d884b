/*
 * Turns a plain page count into auto-scrolling pages whose views come from a caller-supplied
 * factory keyed by position. setData stores the count and installs a new adapter. In loop mode
 * that adapter reports Integer.MAX_VALUE pages and folds each virtual position back into
 * 0..count-1.
 */
package com.brivazo.uikit.autoscroll.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoScrollCustomPager extends AutoScrollViewPager {

    private ViewFactory mFactory;
    private int mCount;

    public AutoScrollCustomPager(Context context) {
        super(context);
    }

    public AutoScrollCustomPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollCustomPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(int count) {
        mCount = count;
        // A fresh adapter each call makes the pager drop its old pages. Pages already built keep
        // the views made by whatever factory was set at the time.
        getContainer().setAdapter(new CustomAdapter());
        super.notifyDataSetChanged();
    }

    public void setFactory(ViewFactory factory) {
        mFactory = factory;
    }

    @Override
    protected PagerAdapter getAdapter() {
        return getContainer().getAdapter();
    }

    @Override
    protected int getCellCount() {
        return mCount;
    }

    public interface ViewFactory {
        View onCreateView(ViewGroup parent, int position);
    }

    private class CustomAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Looping applies only with at least two pages; otherwise the pager sees exactly
            // mCount pages.
            return mEnableLoop && getCellCount() > 1 ? Integer.MAX_VALUE : getCellCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, int position) {

            View view = null;
            if (mFactory != null) {
                // Virtual position 12 with a count of 5 asks the factory for page 2.
                view = mFactory.onCreateView(viewPager, position % getCellCount());
            } else {
                // Without a factory each page is a blank View, so the pager still has a page to
                // add and measure.
                view = new View(getContext());
            }

            viewPager.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object obj) {
            if (obj != null) {
                viewPager.removeView((View) obj);
            }
        }
    }
}
