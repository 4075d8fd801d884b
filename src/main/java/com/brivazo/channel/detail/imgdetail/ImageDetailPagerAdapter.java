/*
 * Serves a list of pagers as the pages of an outer ViewPager, and each pager view is the key of
 * its own page. A page is added to the container when asked for and removed when dropped.
 * getViewPagerList returns the same list, so callers can reach the inner pagers.
 */
package com.brivazo.channel.detail.imgdetail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the main gallery pager: the image pager, and in article mode the related pager.
 */
public class ImageDetailPagerAdapter extends PagerAdapter {

    /**
     * The field is final and never changed here, so the page count changes only if the caller
     * edits the list itself.
     */
    private final List<ProcessTouchViewPager> mViewPagerList;

    public ImageDetailPagerAdapter(List<ProcessTouchViewPager> viewPagerList) {
        mViewPagerList = viewPagerList;
    }

    public List<ProcessTouchViewPager> getViewPagerList() {
        return mViewPagerList;
    }

    @Override
    public int getCount() {
        return mViewPagerList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mViewPagerList.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
