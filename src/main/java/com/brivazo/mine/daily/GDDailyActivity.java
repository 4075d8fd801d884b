/*
 * Screen listing daily news history page by page. onCreate sets up a GDPageRecycleListView without
 * loading header or end footer, attaches a GDDailyAdapter, then starts a GDPagePresenter whose
 * GetDailyNewsHistoryTask request returns pages through a callback. The first page replaces the
 * adapter's items and later pages are appended. onStop shuts down the adapter's GDVegetaglassExp.
 */
package com.brivazo.mine.daily;

import android.os.Bundle;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

public class GDDailyActivity extends GDBaseActivity {
    private GDPageRecycleListView mListView;
    private GDDailyAdapter mAdapater;
    private GDPagePresenter<DailyNewsList> mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_daily_activity);

        mListView = (GDPageRecycleListView) findViewById(R.id.list);
        mListView.setLoadingHeaderEnable(false);
        mListView.setNeedEndFootView(false);
        mAdapater = new GDDailyAdapter(this);

        mTitleBar.getTitleV().setText(
                getResources().getString(R.string.mine_daily_title));

        mListView.setAdapter(mAdapater);

        // The presenter starts last because its callback writes into mAdapater, which must already
        // exist and be attached to mListView.
        initPresenter();
    }

    @Override
    protected boolean pageUrl() {
        if(!super.pageUrl())
        {
            pageEvent("mogu://daily");
        }
        return true;
    }

    private void initPresenter() {
        mPresenter = new GDPagePresenter<DailyNewsList>(this, mListView);
        mPresenter.setIsAutoSetEmptyView(true);
        mPresenter.initRequest(8, new GetDailyNewsHistoryTask().request(),
                new GDCallback<DailyNewsList>() {
                    @Override
                    public void onSuccess(DailyNewsList data) {
                        if (data == null) {
                            return;
                        }
                        // Pages with no items, or no list at all, leave the adapter unchanged, so
                        // earlier items stay visible.
                        if (!data.isEmptyData()) {
                            // A refreshed first page replaces everything loaded before, while any
                            // later page is appended after it.
                            if (data.isFirstPage()) {
                                mAdapater.setData(data.getData());
                            } else {
                                mAdapater.addData(data.getData());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {

                    }
                }).start();

    }
    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Shuts down the GDVegetaglassExp that onBindViewHolder fills with each bound item's news
        // id.
        mAdapater.onStop();
    }
}
