/*
 * Shows a topic page of news items, opened through an intent whose data URI holds the title and
 * the topic id. onCreate reads the URI, sets up the title bar, the list, the news adapter and a
 * page presenter, and starts a topic request when an id is present. The shared callback fills the
 * adapter, replacing items on the first page and appending on later ones. onLike updates blogger
 * follow state in the loaded items, and onStop passes the stop to the adapter.
 */
package com.brivazo.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.api.task.GetNewsTopicTask;
import com.brivazo.common.data.Blogger;
import com.brivazo.common.data.NewsItem;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.framework.utils.GDDebug;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资讯列表聚合页
 */
public class GDTopicActivity extends GDBaseActivity implements IFeatureTarget {
    private String mMixTitle;
    private String mObjectId;

    private GDNewsAdapter mAdapter;
    private GDPageRecycleListView mListView;
    private GDPagePresenter<NewsList> pagePresenter;

    /**
     * Handles both success and failure; the progress indicator is hidden in both cases.
     */
    private GDCallback<NewsList> mCallback = new GDCallback<NewsList>() {

        @Override
        public void onSuccess(NewsList result) {
            hideProgress();
            // An empty or null list leaves the adapter unchanged, so an empty later page does not
            // clear what is shown.
            if (result.getList() != null && result.getList().size() > 0) {
                if (result.isFirstPage()) {
                    mAdapter.setData(result.getList());
                } else {
                    mAdapter.addData(result.getList());
                }
            }
        }

        @Override
        public void onFailed(int errCode, String errMsg) {
            hideProgress();
        }
    };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The intent fields are read before super.onCreate, so they are already set while the base
        // class's onCreate runs.
        getIntentData();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.channel_aggregate_layout);
        // The title view is made visible and filled only when a non-empty mixTitle was passed;
        // otherwise the title bar is left as the base class set it.
        if (!TextUtils.isEmpty(mMixTitle)) {
            mTitleBar.getTitleV().setVisibility(View.VISIBLE);
            mTitleBar.getTitleV().setText(mMixTitle);
        }
        mListView = (GDPageRecycleListView) findViewById(R.id.channel_aggregate_list);

        mAdapter = new GDNewsAdapter(this);
        mListView.setAdapter(mAdapter);
        // The end footer view is turned off for this list.
        mListView.setNeedEndFootView(false);
        pagePresenter = new GDPagePresenter<>();
        pagePresenter.setNeedLoadingAnimation(false);
        pagePresenter.setPageView(mListView);

        // Without an objectId no request starts, and the list stays empty.
        if (!TextUtils.isEmpty(mObjectId)) {
            pagePresenter.initRequest(new GetNewsTopicTask(mObjectId).request(), mCallback).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes a debug structure label for this page.
        GDDebug.showStruct("GDTopicActivity 在页面中间入口进入的专题列表页");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Both values come from query parameters of the data URI; with no intent or no data URI
        // they stay null.
        if (intent != null && intent.getData() != null) {
            mMixTitle = intent.getData().getQueryParameter("mixTitle");
            mObjectId = intent.getData().getQueryParameter("objectId");
        }
    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<>();
        // The page parameters carry the topic id under "tagId"; it may be null if the URI had
        // none.
        params.put("tagId", mObjectId);
        return params;
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onLike(int like, String feedUserId, boolean isLike) {
        // Same follow-state update as in the recommend fragment: only SUBSCRIBE operations are
        // handled, and feedUserId must be non-null.
        if (mAdapter == null || like != GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
            return;
        }
        List<NewsItem> list = mAdapter.getData();
        boolean isNeedUpdate = false;
        for (int index = 0; list != null && index < list.size(); index++) {
            NewsItem item = list.get(index);
            if (item != null && item.getBlogger() != null) {
                String uid = item.getBlogger().getUserId();
                if (feedUserId.equals(uid)) {
                    item.getBlogger().setLiked(isLike);
                    isNeedUpdate = true;
                }
            }
            // In each item only the first matching recommended blogger is changed.
            if (item != null && item.getRecommendBloggers() != null) {
                for (Blogger b : item.getRecommendBloggers()) {
                    if (b != null) {
                        String uid = b.getUserId();
                        if (feedUserId.equals(uid)) {
                            // 只更新第一个匹配的推荐博主
                            b.setLiked(isLike);
                            isNeedUpdate = true;
                            break;
                        }
                    }
                }
            }
        }
        if (isNeedUpdate && mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes the stop to the adapter.
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }

}
