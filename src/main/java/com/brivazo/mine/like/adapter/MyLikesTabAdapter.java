/*
 * ViewPager adapter over a fixed list of prebuilt page views, one per tab, where each View serves
 * as its own page key.
 */
package com.brivazo.mine.like.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class MyLikesTabAdapter extends PagerAdapter {
    private List<String> mTabTitle;
    private List<View> mViewArray;

    public MyLikesTabAdapter(List<String> tabTitle, List<View> viewArray) {
        mTabTitle = tabTitle;
        mViewArray = viewArray;
    }

    @Override
    public int getCount() {
        // The page count comes from the views, not the titles, so a shorter title list gives null
        // titles for the extra pages.
        return mViewArray.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mTabTitle != null && mTabTitle.size() > position) {
            return mTabTitle.get(position);
        }

        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This test holds because instantiateItem returns the View itself as the key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = mViewArray.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViewArray and is added again when the page is
        // instantiated.
        container.removeView((View) object);
    }

}
