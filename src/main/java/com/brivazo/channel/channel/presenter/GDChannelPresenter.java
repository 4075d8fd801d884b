/*
 * Builds one page fragment per channel and hands the channels and fragments to the home view.
 * setChannelData stores the list, initFragment rebuilds mFragmentList from it, dropping channels
 * of unknown type, and then the view receives both lists. The connectivity receiver replays
 * setChannelData(null) with the stored list once an active network appears, then unregisters
 * itself. onDestroyed unregisters the receiver and clears the fragment list.
 */
package com.brivazo.channel.channel.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.channel.view.IHomeView;
import com.brivazo.channel.news.ChannelNewsFragment;
import com.brivazo.channel.news.ChannelRecommendFragment;
import com.brivazo.channel.product.GDProductsFragment;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.IModel;

import java.util.ArrayList;
import java.util.List;

public class GDChannelPresenter extends BasePresenter {

    private IHomeView mChannelView;

    private Context mContext;

    private boolean networkReceiverRegistered = false;

    /**
     * Last non-null list given to setChannelData. initFragment removes unknown-type entries from
     * this same list, so it stays index-aligned with mFragmentList.
     */
    private List<Channel> mChannelList;

    private int mPosition = 0;

    /**
     * The same list object is passed to the view on every call and is rebuilt in place each time.
     */
    private List<GDBaseFragment> mFragmentList = new ArrayList<GDBaseFragment>();

    private IModel mChannelModel;

    public GDChannelPresenter(Context context, IHomeView view){
        this.mChannelView = view;
        mContext = context;
    }

    /**
     * Must be called when the owner is destroyed so the receiver holding mContext is released.
     */
    public void onDestroyed(){
        try {
            networkReceiverRegistered = false;
            // unregisterReceiver throws if the receiver is not registered, so the exception is
            // swallowed here.
            mContext.unregisterReceiver(mNetworkReceiver);
        } catch (Exception e) {

        }

        if (mFragmentList != null) {
            mFragmentList.clear();
        }

    }


    /**
     * A null argument reuses the stored list, which is how the network receiver triggers a reload.
     * If no list has ever been stored, the view is not called.
     */
    public void setChannelData(List<Channel> list){
        if(list != null) {
            this.mChannelList = list;
        }

        if (mChannelList != null)
        {

            // 初始化fragment
            initFragment(mChannelList);

            mChannelView.setHomeChannelData(mChannelList, mFragmentList);
        }

    }

	/**
	 * 根据栏目信息，初始化对应的Fragment；未知类型的栏目会从列表中移除
	 */
    private void initFragment(List<Channel> labels) {

        // Clearing first keeps repeated calls from appending duplicate fragments.
        mFragmentList.clear();

        if (labels != null && labels.size() > 0)
        {
            for (int i = 0; i < labels.size(); i++)
            {
                Channel label = labels.get(i);

                GDBaseFragment fragment;
                // Type 2 maps to products, 0 to recommend and 1 to news.
                if (label.getType() == 2)
                {
                    fragment = new GDProductsFragment();

                }
                else if (label.getType() == 0)
                {
                    fragment = new ChannelRecommendFragment();

                }
                else if (label.getType() == 1)
                {
                    fragment = new ChannelNewsFragment();

                }
                else
                {
                    // The caller's list is modified here. For types [0,5,1], index 1 is removed
                    // and i drops back to 0, then advances to 1, which now holds the type-1
                    // channel. The result is two fragments and labels [0,1].
                    labels.remove(i);
                    i--;
                    continue;
                }

                // 绑定栏目数据
                Bundle bundle = new Bundle();
                // Fragments read their arguments under these exact keys. The city id is captured
                // when the fragment is built.
                bundle.putSerializable("Lable", label);
                bundle.putSerializable("City", CityUtils.getLastCityId());
                fragment.setArguments(bundle);

                mFragmentList.add(fragment);

            }
        }

    }

    /**
     * 网络状态广播接收器
     */
    private BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
            {
                ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
                // Reloads only when some network is active, then unregisters so the reload happens
                // once.
                if (netWorkInfo != null){
                    setChannelData(null);
                    try {
                        networkReceiverRegistered = false;
                        mContext.unregisterReceiver(mNetworkReceiver);
                    } catch (Exception e) {

                    }
                }

            }

        }
    };


    @Override
    public void setModel(IModel... models)
    {
        if (models != null)
        {
            // Only the first model is kept.
            mChannelModel = models[0];
        }
    }
}
