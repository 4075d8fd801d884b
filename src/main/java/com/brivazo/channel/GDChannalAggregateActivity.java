/*
 * Shows a paged list of news items for a URI-launched page, picking one of three requests from the
 * URI's function and objectId query values and its host. The query values are read into fields
 * before the base activity sets up. Then the title bar, share button and list are configured, and
 * one GDPagePresenter request is started. The shared mCallback fills the adapter page by page.
 * Only in the topic variant does it also fill the header view and the title, text, image, link and
 * id that the share button later passes on.
 */
package com.brivazo.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.api.task.GetBrandNewsTask;
import com.brivazo.common.api.task.GetNewsHotLableTask;
import com.brivazo.common.api.task.GetNewsTopicTask;
import com.brivazo.common.data.result.NewsList;
import com.brivazo.framework.utils.GDDebug;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.feature.share.GDShareApiHelper;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.search.GDSearchAdapter;

import java.util.HashMap;
import java.util.Map;

public class GDChannalAggregateActivity extends GDBaseActivity implements IFeatureTarget {
    private GDPageRecycleListView mListView;
    private ImageButton mRightImageBtn;
    private GDTopicHeadView headView;
    private GDSearchAdapter mAdpter;

    private GDPagePresenter<NewsList> pagePresenter;
    private String mContent;
    private String mIconUrl;
    private String mTitle;
    private String mLink;
    private String mObjectId;
    private String mFunction;
    private String mRcm;
    private String mMixTitle;
    private int mSourceType;
    private String mSubContent;
    private String mHost;
    /**
     * Stays empty, and mSourceType stays 0, until a topic response fills them in onSuccess. A
     * share tapped before that sends these defaults.
     */
    String favId = "";

    boolean isFaved = false;

    /**
     * Compared with NewsList.getHideTitle(). A response value of 1 collapses the topic header's
     * title.
     */
    private int HIDE_TITLE = 1;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mFunction, mMixTitle, mObjectId and mHost are already set
        // when any setup code in the base class runs.
        getIntentData();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_aggregate_layout);

        if (!TextUtils.isEmpty(mMixTitle)) {
            mTitleBar.getTitleV().setVisibility(View.VISIBLE);
            mTitleBar.getTitleV().setText(mMixTitle);
        }

        mRightImageBtn = mTitleBar.getRightImageBtn();
        mRightImageBtn.setImageResource(R.drawable.top_share);
        mRightImageBtn.setVisibility(View.VISIBLE);
        mRightImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDShareApiHelper helper = new GDShareApiHelper();
                // Passes whatever the fields hold at tap time. Title, content, icon and link are
                // only filled by a topic response, and mSubContent is never assigned here.
                helper.toShare(0,mSourceType, favId, mRcm, GDChannalAggregateActivity.this, mTitle,
                        mContent, mSubContent, mIconUrl, mLink, GDChannalAggregateActivity.this.getWindow().getDecorView());
            }
        });
        mRightImageBtn.setPadding(0, 0, 0, 0);

        mListView = (GDPageRecycleListView) findViewById(R.id.channel_aggregate_list);
        mListView.setLoadingHeaderEnable(false);
        mAdpter = new GDSearchAdapter(this);
        mListView.setAdapter(mAdpter);
        mListView.setNeedEndFootView(false);
        pagePresenter = new GDPagePresenter<NewsList>(mListView);

        // Nothing loads without an objectId. function "1" loads hot-label news with no header, and
        // "0" adds a GDTopicHeadView and loads a topic. Any other non-empty function loads
        // nothing. An empty function falls back to the URI host, where only "brandNews" starts a
        // request.
        if (!TextUtils.isEmpty(mObjectId)) {
            if (!TextUtils.isEmpty(mFunction)) {
                if (mFunction.equals("1")) {
                    PageRequest request = new GetNewsHotLableTask(mObjectId).request();
                    // initRequest binds the request and callback and returns the presenter, and
                    // start issues the first page. Later pages arrive through the same mCallback.
                    pagePresenter.initRequest(request, mCallback).start();
                }
                else if (mFunction.equals("0")) {
                    headView = new GDTopicHeadView(this);
                    mListView.addHeaderView(headView);
                    PageRequest request = new GetNewsTopicTask(mObjectId).request();
                    pagePresenter.initRequest(request, mCallback).start();
                }
            }
            else {
                if (mHost.equals("brandNews")) {
                    PageRequest request = new GetBrandNewsTask(mObjectId).request();
                    pagePresenter.initRequest(request, mCallback).start();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GDDebug.showStruct("GDChannalAggregateActivity  banner中进入的专题页");
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            mFunction = intent.getData().getQueryParameter("function");
            mMixTitle = intent.getData().getQueryParameter("mixTitle");
            mObjectId = intent.getData().getQueryParameter("objectId");
            mHost = intent.getData().getHost();
        }
    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tagId", mObjectId);
        return params;
    }

    private GDCallback<NewsList> mCallback = new GDCallback<NewsList>() {

        @Override
        public void onSuccess(NewsList data) {
            hideProgress();

            // An empty or null list leaves the adapter and header untouched, so an empty later
            // page does not clear earlier results.
            if (data.getList() != null && data.getList().size() > 0) {

                // headView is created only in the function "0" branch, so share data is refreshed
                // only for topics.
                if (headView != null) {
                    if (data.getHideTitle() == HIDE_TITLE) {
                        headView.setHideTitle();
                    }

                    headView.setData(data.getBannerImageUrl(), data.getBannerTitle(),
                            data.getBannerSubTitle(), data.getBannerDescription());

                    mTitle = data.getBannerTitle();
                    mContent = data.getBannerDescription();
                    mIconUrl = data.getBannerImageUrl();
                    mLink = data.getShareUrl();

                    mSourceType = 1;

                    favId = data.getBannerTopicId();
                }

                // The first page replaces the adapter contents and later pages are appended.
                if (data.isFirstPage()) {
                    mAdpter.setData(data.getList());
                } else {
                    mAdpter.addData(data.getList());
                }
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            hideProgress();

        }
    };

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onLike(int op, String feedId, boolean isCancel) {
        // op is compared against enum ordinals, so callers pass OperationType.ordinal() values.
        // Any other operation is ignored.
        if (op == GDFeatureAssistant.OperationType.LIKEARTICLE.ordinal()) {
            mAdpter.updateLikeState(feedId, isCancel);
        } else if (op == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
            mAdpter.updateSubState(feedId, isCancel);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked because onStop can follow an onCreate that never reached the adapter setup.
        if (mAdpter != null) {
            mAdpter.shutdown();
        }
    }
}
