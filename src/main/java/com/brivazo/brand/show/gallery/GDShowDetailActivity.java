/*
 * Screen showing a two-column picture wall of shows for the id in the launch URI's showId query
 * parameter. onCreate reads the id, then builds the wall and adapter, then the paging presenter.
 * That order matters: the adapter needs the id, and the presenter needs the wall from initShow.
 * First pages replace the adapter data and later pages append to it, while failures are ignored.
 * onStop shuts down the adapter's exposure tracker.
 */
package com.brivazo.brand.show.gallery;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.brand.show.gallery.task.GetShowDetailTask;
import com.brivazo.channel.task.data.NewsList;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPictureWall;

public class GDShowDetailActivity extends BaseActivity {


    private GDPictureWall mShowWallRecycleView;
    private ShowDetailAdapter mShowAdapter;
    private LinearLayout mLayout;
    private String mBrandId;
    private GDPagePresenter<NewsList> mShowPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        setContentView(R.layout.show_detail_activity);
        mTitleBar.getTitleV().setGDText(getResources().getString(R.string.show_title));
        if(getIntent() != null && getIntent().getData() != null){
            // Without a data URI mBrandId stays null and is still passed to the adapter and the
            // task.
            mBrandId = getIntent().getData().getQueryParameter("showId");
        }
        initShow();
        initShowPresenter();
    }

    private void initShow() {
        mLayout = (LinearLayout)findViewById(R.id.layout_root);
        mShowWallRecycleView = new GDPictureWall(this);
        mShowWallRecycleView.hideFooter();
        // The loading header, footer and end footer are all turned off, so the wall shows only
        // items.
        mShowWallRecycleView.setLoadingHeaderEnable(false);
        mShowWallRecycleView.setNeedEndFootView(false);
        mShowWallRecycleView.setColumnCount(2);
        mShowAdapter = new ShowDetailAdapter(this);
        mShowAdapter.setmBrandId(mBrandId);
        mShowWallRecycleView.setAdapter(mShowAdapter);
        mLayout.addView(mShowWallRecycleView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
        protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void initProgressBar() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        mShowAdapter.onStop();
    }
    private void initShowPresenter() {
        mShowPresenter = new GDPagePresenter<NewsList>(this, mShowWallRecycleView);
        mShowPresenter.setIsAutoSetEmptyView(true);
        // The request comes from a GetShowDetailTask built with the same id. start() runs only
        // after the callback is attached.
        mShowPresenter.initRequest(-1, new GetShowDetailTask(mBrandId).request(),
                new GDCallback<NewsList>() {
                    @Override
                    public void onSuccess(final NewsList listData) {
                        // A null or empty page changes nothing, so items already shown stay in
                        // place.
                        if (listData != null && listData.getList() != null&& listData.getList().size()!=0) {
                            if(listData.isFirstPage()) mShowAdapter.setDataSet(listData.getList());
                            else mShowAdapter.addDataSet(listData.getList());
                        }                        }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                }).start();
    }
}
