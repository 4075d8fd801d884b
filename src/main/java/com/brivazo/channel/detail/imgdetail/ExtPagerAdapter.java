/*
 * Serves a list of ready-made views as ViewPager pages, and the view itself is the key of its
 * page. A page is added to the container when the pager asks for it and removed when the pager
 * drops it. setData swaps in a new list, and the pager then rebuilds every page instead of reusing
 * the old views.
 */
package com.brivazo.channel.detail.imgdetail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the related pager of an article gallery (products, related posts and tags).
 */
public class ExtPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public ExtPagerAdapter(List<View> views) {
        mViews = views;
    }

    public void setData(List<View> views) {
        mViews = views;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a position outside the pages.
     */
    public View getViewByPosition(int position) {
        return position >= 0 && position < mViews.size() ? mViews.get(position) : null;
    }

    /**
     * Drops the pages when the screen goes (the activity stops their tracking in onStop).
     */
    public void onDestroy() {
        // Clears the list the adapter holds, which is the same list object the caller passed in,
        // so getCount then returns 0.
        mViews.clear();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as gone after
        // notifyDataSetChanged, so the views from setData replace the old ones on screen.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
