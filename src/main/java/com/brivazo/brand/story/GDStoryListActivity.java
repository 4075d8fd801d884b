/*
 * Shows a brand's story list as a paged recycler list. initView builds the adapter and a page
 * presenter bound to the list view; requestData then reads brandId from the launching URI, builds
 * the story-list request and starts it. Each result page either replaces the adapter data, on the
 * first page, or is appended after it. The adapter is shut down whenever the screen stops.
 */
package com.brivazo.brand.story;

import android.os.Bundle;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import java.util.List;

public class GDStoryListActivity extends GDBaseActivity {

    private String mBrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_story_list_activity);
        getTitleBar().getTitleV().setText(R.string.brand_story_list_title);
        // initView must run first, since requestData uses the adapter and presenter it creates.
        initView();
        requestData();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    private StoryListAdapter mAdapter;
    private GDPagePresenter<NewsList> mPresenter;

    private void requestData() {
        mBrandId = "";
        if (getIntent() != null && getIntent().getData() != null) {
            mBrandId = getIntent().getData().getQueryParameter("brandId");
        }
        // initView handed over the brand id before it was read, so the adapter gets it again here.
        mAdapter.setBrandId(mBrandId);
        showProgress();
        StoryListTask task = new StoryListTask(mBrandId);
        PageRequest<NewsList> request = task.request();

        mPresenter.initRequest(-1, request, new GDCallback<NewsList>() {
            @Override
            public void onSuccess(NewsList data) {
                hideProgress();
                List<NewsItem> items = null;
                if (data == null) {
                    items = null;
                } else {
                    items = data.getList();
                }
                // A null result only ends the progress indicator.
                if (data == null) {
                    return;
                }
                // The first page replaces the list and later pages append, so a reload starts
                // over.
                if (data.isFirstPage()) {
                    mAdapter.setData(items);
                } else {
                    mAdapter.addData(items);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideProgress();
            }
        }).start();
    }

    private void initView() {
        GDPageRecycleListView listView = (GDPageRecycleListView) findViewById(R.id.story_list);
        listView.setNeedEndFootView(false);
        listView.setLoadingHeaderEnable(false);
        mAdapter = new StoryListAdapter(this);
        mAdapter.setBrandId(mBrandId);
        listView.setAdapter(mAdapter);
        mPresenter = new GDPagePresenter<>();
        mPresenter.setPageView(listView);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAdapter != null) {
            mAdapter.shutdown();
        }
    }
}
