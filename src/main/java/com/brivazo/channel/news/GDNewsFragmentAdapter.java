/*
 * Pager adapter over a list of channel fragments and their Channel titles, both replaced through
 * setData. Each replacement stamps mIdPre with the current time so that item ids change.
 * getItemPosition returns POSITION_NONE, so the pager drops every page and asks getItem for the
 * new fragments instead of reusing those cached under the old ids.
 */
package com.brivazo.channel.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.Channel;

import java.util.ArrayList;
import java.util.List;

public class GDNewsFragmentAdapter extends FragmentPagerAdapter {
    private List<GDBaseFragment> mFragmentList;
    private List<Channel> mTitle = new ArrayList<Channel>();
    private long mIdPre = 0;

    public GDNewsFragmentAdapter(FragmentManager fm, List<Channel> title,
                                 List<GDBaseFragment> list) {
        super(fm);
        mTitle.addAll(title);
        mFragmentList = new ArrayList<GDBaseFragment>();
        mFragmentList.addAll(list);

    }

    public void setData(List<GDBaseFragment> list, List<Channel> titlelist) {
        // An empty new list keeps the old one; fragments and titles are checked separately, so one
        // can change while the other stays.
        if (mFragmentList != null && list.size() > 0) {
            mFragmentList.clear();
            mFragmentList.addAll(list);
        }

        if (mTitle != null && titlelist.size() > 0) {
            mTitle.clear();
            mTitle.addAll(titlelist);
        }
        // Example: stamped at T, position 2 gets id T + 2, which differs from the ids issued
        // before.
        mIdPre = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return mIdPre + super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the Channel labels by position; with no titles, pages have none.
        return (mTitle != null && mTitle.size() >= 1) ? mTitle.get(position).getLabel() : null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
