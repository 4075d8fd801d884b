/*
 * Lists the bloggers matching a keyword that arrives as the search_keyword query parameter of the
 * intent's data URI. The keyword is read before anything else; without one the activity closes,
 * and with one GDPagePresenter pages SearchBloggerTask results into GDSearchBloggerMoreAdapter,
 * with the first page replacing and later pages appending. Subscribe results from onLike update
 * the matching row.
 */
package com.brivazo.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.search.adapter.GDSearchBloggerMoreAdapter;
import com.brivazo.search.task.SearchBloggerTask;
import com.brivazo.search.task.data.BloggerList;

import java.util.HashMap;
import java.util.Map;

public class GDSearchMoreBloggerActivity extends GDBaseActivity implements IFeatureTarget {
    private GDPageRecycleListView mListView;
    private GDSearchBloggerMoreAdapter mAdapter;
    private String mKeyword;
    private GDPagePresenter<BloggerList> pagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so mKeyword is already set while the base activity
        // initialises.
        getIntentData();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.search_more_blogger_layout);
        mTitleBar.getTitleV().setGDText(getString(R.string.search_relative_media));

        mListView = (GDPageRecycleListView) findViewById(R.id.blogger_more_list);
        mAdapter = new GDSearchBloggerMoreAdapter(this);
        mListView.setAdapter(mAdapter);
        pagePresenter = new GDPagePresenter<>(this, mListView);
        startRequest();
    }

    private void startRequest() {
        // An empty or missing keyword closes the screen without sending a request.
        if (TextUtils.isEmpty(mKeyword)) {
            finish();
            return;
        }
        pagePresenter.initRequest(GDPagePresenter.LIST_TYPE_SEATCH, new SearchBloggerTask(mKeyword,null).request(), new GDCallback<BloggerList>() {
            @Override
            public void onSuccess(BloggerList bloggerList) {
                hideProgress();
                // A null or empty page returns without touching the adapter, so what was shown
                // stays.
                if (bloggerList.getBloggerList() == null || bloggerList.getBloggerList().size() == 0) {
                    return;
                }
                if (bloggerList.isFirstPage()) {
                    mAdapter.setData(bloggerList.getBloggerList(), mKeyword);
                } else {
                    mAdapter.addData(bloggerList.getBloggerList());
                }
            }

            @Override
            public void onFailed(int resultCode, String msg) {
                hideProgress();
            }
        }).start();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    private void getIntentData() {
        Intent it = this.getIntent();
        if (it != null && it.getData() != null) {
            mKeyword = it.getData().getQueryParameter("search_keyword");
        }
    }

    @Override
    public void onLike(int operationType, String id, boolean isSuccess) {

        // Only subscribe results with a non-empty id are applied; like results and other types are
        // ignored.
        if (operationType == GDFeatureAssistant.OperationType.SUBSCRIBE.ordinal()) {
            if (!TextUtils.isEmpty(id) && mAdapter != null) {
                mAdapter.updateSubscribeState(id, isSuccess);
            }
        }
    }

    @Override
    protected Map<String, Object> getPageParams() {
        // Page parameters report the keyword under kw, the same key GDSearchActivity logs for its
        // search event.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("kw", mKeyword);
        return params;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.onStop();
        }
    }
}
