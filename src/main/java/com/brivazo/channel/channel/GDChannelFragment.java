/*
 * Shows channels as ViewPager pages under a sliding tab bar. The owner passes the channel list and
 * a wanted channel id through setChannel; onActivityCreated then finds the views, builds
 * GDChannelPresenter and hands it the list. setHomeChannelData, the IHomeView callback, builds or
 * refreshes the pager adapter and moves to the wanted page. Page changes update mChannelPosition
 * and log a tab event, and setChannelById jumps to another channel later.
 */
package com.brivazo.channel.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.channel.presenter.GDChannelPresenter;
import com.brivazo.channel.channel.view.IHomeView;
import com.brivazo.channel.channel.widget.GDSlidingTabLayout;
import com.brivazo.channel.news.GDNewsFragmentAdapter;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handling page switching
 */
public class GDChannelFragment extends GDBaseFragment implements IHomeView {

    private GDSlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewpager;

    /**
     * Page to show; stays 0 when no channel id matches.
     */
    private int mChannelPosition = 0;

    private String mChannelId;

    private GDNewsFragmentAdapter mViewPagerAdapter;

    private GDChannelPresenter mHomePresenter;

    private List<Channel> mChannelList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses getView(), so this must follow onCreateView; the presenter must exist
        // before reloadChannelData, which calls it.
        initView();
        mHomePresenter = new GDChannelPresenter(getActivity(), this);
        reloadChannelData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channel_layout_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mSlidingTabLayout != null) {
            mSlidingTabLayout.unRegisterRefreshAnimTarget();
        }
        mHomePresenter.onDestroyed();
        super.onDestroy();
    }

    private void initView() {
        mSlidingTabLayout = (GDSlidingTabLayout) getView().findViewById(R.id.channel_act_sliding_tabs);
        mViewpager = (ViewPager) getView().findViewById(R.id.channel_act_viewpager);
        mSlidingTabLayout.setOnPageChangeListener(pageChangeListener);
        mSlidingTabLayout.registerRefreshAnimTarget();
    }

    /**
     * Linear search returning the first matching index, or 0 for an empty id, no list, or no
     * match.
     */
    private int getSelectPosition(String id) {
        int position = 0;
        if (!TextUtils.isEmpty(id) && mChannelList != null) {
            int size = mChannelList.size();
            for (int i = 0; i < size; i++) {
                if (mChannelList.get(i).getId().equals(id)) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public void setChannel(List<Channel> channels, String channelId) {
        mChannelList = channels;
        mChannelId = channelId;
        mChannelPosition = getSelectPosition(mChannelId);
    }

    /**
     * Does nothing until setChannel has given a list, so setChannel must run before
     * onActivityCreated for anything to load.
     */
    @Override
    public void reloadChannelData() {
        if (mChannelList != null) {
            mHomePresenter.setChannelData(mChannelList);
        }
    }

    @Override
    public void setHomeChannelData(List<Channel> channels, List<GDBaseFragment> fragments) {
        // The first call builds the pager adapter and later calls hand new fragments and channels
        // to it, so the pager keeps one adapter; either way the pager and tab bar then move to
        // mChannelPosition.
        if (!isDetached()) {
            if (mViewPagerAdapter == null) {
                mViewPagerAdapter = new GDNewsFragmentAdapter(getChildFragmentManager(), channels, fragments);
                mViewpager.setAdapter(mViewPagerAdapter);
            } else {
                mViewPagerAdapter.setData(fragments, channels);
            }

            mViewpager.setCurrentItem(mChannelPosition);
            mSlidingTabLayout.setViewPager(mViewpager, mChannelPosition);
        }
    }

    /**
     * mViewpager is used directly, so initView must already have run.
     */
    public void setChannelById(String channelId) {
        mChannelId = channelId;
        mChannelPosition = getSelectPosition(mChannelId);
        mViewpager.setCurrentItem(mChannelPosition);
    }

    /**
     * City id cached on the first page selection and reused afterwards.
     */
    private String mCityId;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Logging happens only when a city id is known; the tab id stays empty when the
            // position is past the list or the entry is null, and mChannelList must be non-null
            // here.
            mChannelPosition = position;
            String id = "";
            if (TextUtils.isEmpty(mCityId)) {
                mCityId = CityUtils.getLastCityId();
            }
            if (!TextUtils.isEmpty(mCityId)) {
                if (mChannelPosition < mChannelList.size()){
                    if (mChannelList.get(mChannelPosition) != null) {
                        id = mChannelList.get(mChannelPosition).getId();
                    }
                }
                // Two records per selection: an event with city and tab id, and a page event with
                // the tab id alone.
                Map<String, Object> map = new HashMap<>();
                map.put("cityid", mCityId);
                map.put("tableid", id);
                GDVegetaglass.instance().event("000010016", map);
                Map<String, Object> map1 = new HashMap<>();
                map1.put("tableid", id);
                pageEvent("mogu://channel", "mogu://channel", map1);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
