/*
 * Lists a brand's stores in a paged recycler view. onCreate sets up the layout and GDShopsAdapter,
 * then builds a BrandStoreTask request and hands it, with a callback, to a GDPagePresenter that is
 * started at once. The callback replaces the adapter's list on the first page and appends to it on
 * later pages. A failure leaves the list unchanged.
 */
package com.brivazo.channel.store;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

public class GDShopsActivity extends GDBaseActivity {
    private GDPageRecycleListView mRecycleView;
    private GDShopsAdapter mAdapater;
    private GDPagePresenter<BrandStoreList> mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initViews();
        // initViews must run before initPresenter, because the presenter wraps mRecycleView and
        // its callback uses mAdapater.
        initPresenter();
    }

    private void initData() {
        
    }
    
    private void initViews() {
        setContentView(R.layout.channel_products_shop_activity);
        mTitleBar.getTitleV().setText(getString(R.string.channel_detail_brand_stores));
        mRecycleView = (GDPageRecycleListView) findViewById(R.id.channel_products_shop_list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapater = new GDShopsAdapter(this);
        mRecycleView.setAdapter(mAdapater);
    }
    
    private void initPresenter() {
        mPresenter = new GDPagePresenter<BrandStoreList>(mRecycleView);
        // The task is built with an empty brand id and zero for both coordinates.
        PageRequest<BrandStoreList> request = new BrandStoreTask("", 0, 0).request();
        mPresenter.initRequest(request, new GDCallback<BrandStoreList>() {

            @Override
            public void onSuccess(BrandStoreList data) {
                if (null != data) {
                    // Replacing on the first page stops a reload from stacking on top of old rows.
                    // Later pages go through addData, which appends to the list set earlier.
                    if (data.isFirstPage()) {
                        mAdapater.setData(data.getList());
                    } else {
                        mAdapater.addData(data.getList());
                    }
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {

            }

        }).start();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
