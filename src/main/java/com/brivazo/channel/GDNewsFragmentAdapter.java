/*
 * Holds a ViewPager's page fragments and their channel titles in two lists copied from the caller,
 * and setData replaces both together. getItemPosition always answers POSITION_NONE and getItemId
 * adds an offset that setData changes, so each notifyDataSetChanged after setData makes the pager
 * drop its pages and fetch them again through getItem.
 */
package com.brivazo.channel;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivazo.common.data.Channel;

import java.util.ArrayList;
import java.util.List;

public class GDNewsFragmentAdapter extends FragmentPagerAdapter {

    private List<GDHomeFragment> mFragmentList;
    private List<Channel> mTitle = new ArrayList<Channel>();
    //确保在list变化的时候ID会改变
    private long mIdPre = 0;

    public GDNewsFragmentAdapter(FragmentManager fm, List<Channel> title, List<GDHomeFragment> list) {
        super(fm);
        mTitle.addAll(title);
        mFragmentList = new ArrayList<GDHomeFragment>();
        mFragmentList.addAll(list);
    }

    /**
     * 设置Adapter数据
     *
     * @param fragmentList fragment集合
     * @param titleList fragment头部标题集合
     */
    public void setData(List<GDHomeFragment> fragmentList, List<Channel> titleList) {

        // An empty new list leaves the current list untouched, so the call then only forces the
        // rebuild.
        if (null != mFragmentList && fragmentList.size() > 0) {
            mFragmentList.clear();
            mFragmentList.addAll(fragmentList);
        }
        if (null != mTitle && titleList.size() > 0) {
            mTitle.clear();
            mTitle.addAll(titleList);
        }
        //notify recreate
        mIdPre = System.currentTimeMillis();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null != mFragmentList ? mFragmentList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // super returns the position, so with an offset T page 1 gets id T+1; a new T gives every
        // page an id the pager has not seen.
        return mIdPre + super.getItemId(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitle != null && mTitle.size() >= 1 ? mTitle.get(position).getLabel() : null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
