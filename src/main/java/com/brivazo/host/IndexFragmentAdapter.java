package com.brivazo.host;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivazo.biz.base.GDBaseFragment;

import java.util.List;

/**
 * 首页适配器
 */
public class IndexFragmentAdapter extends FragmentPagerAdapter {
    private List<GDBaseFragment> mFragmentList;
    private List<String> mTitleList;
    private long mIdPre = 0;

    public IndexFragmentAdapter(FragmentManager fm, @NonNull List<GDBaseFragment> fragments, @NonNull List<String> title) {
        super(fm);
        mFragmentList = fragments;
        mTitleList = title;
    }

    public void setData(@NonNull List<GDBaseFragment> fragments, @NonNull List<String> title) {
        mFragmentList = fragments;
        mTitleList = title;
        // A new time-based prefix gives every page an id not used before. FragmentPagerAdapter
        // then creates new fragments instead of reusing cached ones with the old ids.
        mIdPre = System.currentTimeMillis();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from the titles, so the fragment list must be at least as long.
        return mTitleList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    /**
     * 设置id自然增加，和position不相同。
     */
    @Override
    public long getItemId(int position) {
        return mIdPre + super.getItemId(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged remove and re-add every page.
        return POSITION_NONE;
    }
}
