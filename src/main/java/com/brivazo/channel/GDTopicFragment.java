/*
 * Shows a channel's topic list in a paged list inside the home screen. onCreateView builds the
 * list, a topic adapter and a page presenter once and caches the root view. loadData either
 * re-binds the existing items or calls requestContent with the city and channel ids. The network
 * and cache callbacks both pass results to setNewsContent, which replaces the data on a first page
 * and appends later pages.
 */
package com.brivazo.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.channel.data.ChannelAssistant;
import com.brivazo.channel.data.TopicList;
import com.brivazo.common.api.RecommendUtil;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

/**
 * 话题的fragment
 */
public class GDTopicFragment extends GDHomeFragment {

    private View mContentView;
    private GDPageRecycleListView mListView;

    private GDTopicAdapter mAdapter;
    private GDPagePresenter<TopicList> mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A second onCreateView returns the cached view, so loaded topics survive the fragment's
        // view being recreated.
        if (mContentView != null) {
            return mContentView;
        }
        mContentView = inflater.inflate(R.layout.home_viewpager_item_layout, container, false);
        mListView = (GDPageRecycleListView) mContentView.findViewById(R.id.home_channel_list);
        mListView.setItemDecoration(0, R.drawable.recyclerview_divider);
        // The adapter is created only here; onStop and setNewsContent depend on onCreateView
        // having run first.
        mAdapter = new GDTopicAdapter(getContext());
        mAdapter.setIsRecommend(false);
        mListView.setAdapter(mAdapter);
        mPresenter = new GDPagePresenter<>();
        mPresenter.setNeedLoadingAnimation(false);
        mPresenter.setPageView(mListView);
        mIsChange = true;
        return mContentView;
    }

    /**
     * A null result or list is ignored; a first page replaces the items along with the channel id,
     * and later pages are appended.
     */
    public void setNewsContent(TopicList data) {
        if (data != null && data.getList() != null) {
            if (data.isFirstPage()) {
                mAdapter.setData(data.getList(), mChannelLable.getId());
            } else {
                mAdapter.addData(data.getList());
            }
        }
    }

    @Override
    public void loadData(boolean refresh) {
        // Defaults of "0" for the channel and "1" for the city are used when no channel label or
        // city is set.
        String channelId = "0";
        String newsID = "1";
        if (mChannelLable != null) {
            channelId = String.valueOf(mChannelLable.getId());
        }
        if (mCity != null) {
            newsID = String.valueOf(mCity.getCityId());
        }

        // A non-refresh load with items already present only re-binds; a refresh or an empty
        // adapter fetches again.
        if (!refresh && mAdapter != null && (mAdapter.getItemCount() > 0)) {
            mAdapter.notifyDataSetChanged();
        } else {
            requestContent(newsID, channelId);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Forwards the stop to the adapter; this needs the adapter from onCreateView.
        mAdapter.onStop();
    }

    private void requestContent(String newsID, String channelId) {
        // The channel id is already a string, so String.valueOf passes it through unchanged.
        final PageRequest<TopicList> request =
                ChannelAssistant.getTopicRequestByChannel(newsID, String.valueOf(channelId));
        // The -1 page index and both callbacks go to the presenter, and start() begins the load.
        mPresenter.initRequest(/*pageIndex*/-1, request,
                new GDCallback<TopicList>() {
                    @Override
                    public void onSuccess(TopicList data) {
                        // The refresh time is stored in slot 1 (the recommend feed uses slot 0)
                        // and written into the request's "_pt" parameter, before the isAdded
                        // check.
                        if (data == null || data.isFirstPage()) {
                            RecommendUtil.get().setRefreshTime(1, System.currentTimeMillis());
                            request.setParam("_pt",
                                    String.valueOf(RecommendUtil.get().getRefreshTime(1)));
                        }
                        // Once the fragment is detached the result is not applied.
                        if (!isAdded()) {
                            return;
                        }

                        if (data != null && data.getList() != null) {
                            setNewsContent(data);
                        }

                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                }, new GDCacheCallback<TopicList>() {
                    @Override
                    public void onGetDataDone(TopicList data, String dataType) {
                        // Cached data follows the same setNewsContent path as network data.
                        if (data != null && data.getList() != null) {
                            setNewsContent(data);
                        }
                    }
                }).start();
    }
}
