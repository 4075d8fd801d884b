/*
 * Shows a brand's hot products in a two-column picture wall. onCreate reads brandId from the
 * launch URI, builds the views, then starts a GDPagePresenter on the wall with the request from
 * GetHotProductsInfoTask. Each page result replaces the adapter's list when it is the first page
 * and is appended to it otherwise. Like events from IFeatureTarget and the resume and stop
 * callbacks are passed on to the adapter.
 */
package com.brivazo.brand.hotproduct;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPictureWall;

import java.util.HashMap;
import java.util.Map;

public class GDHotProductActivity extends GDBaseActivity implements View.OnClickListener, IFeatureTarget {

    /**
     * The wall both shows the adapter and is handed to the page presenter, so initViews must run
     * before initPresenter.
     */
    private GDPictureWall mRecycleView;

    private GDHotProductsAdapter mHotProductAdapter;
    /**
     * Built in initPresenter; it pages HotProducts results into the callback given there.
     */
    private GDPagePresenter<HotProducts> mPresenter;

    /**
     * Read from the brandId query parameter of the launch URI. It stays null when the Intent has
     * no data, and is then sent as null in both the request and getPageParams.
     */
    private String mBrandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so mBrandId is already set when any base-class setup runs; it
        // needs only getIntent, which is available at this point.
        this.initData();
        super.onCreate(savedInstanceState);


        // Views come first, because the presenter is built on mRecycleView.
        this.initViews();
        this.initPresenter();
    }

    private void initData() {
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            this.mBrandId = getIntent().getData().getQueryParameter("brandId");
        }
    }

    private void initViews() {
        setContentView(R.layout.channel_hot_products_activity);

        TextView mTitle = mTitleBar.getTitleV();
        mTitle.setText(getText(R.string.channel_detail_brand_location_product_title));


        // Type 6 is not 2, so this adapter creates no exposure tracker, and its exposure step in
        // onBindViewHolder and its onStop do nothing here.
        mHotProductAdapter = new GDHotProductsAdapter(this,6);
        mRecycleView = (GDPictureWall) findViewById(R.id.channel_hot_products_recyclerview);
        mRecycleView.setColumnCount(2);

        // Converts dp to pixels: 40 dp between rows, 15 dp between the two columns, 20 dp side
        // margins and 35 dp above the first row.
        int dividerLengthVertical = ScreenTools.instance().dip2px(40);
        int dividerLengthHorizontal = ScreenTools.instance().dip2px(15);
        int margin = ScreenTools.instance().dip2px(20);
        int marginTop = ScreenTools.instance().dip2px(35);
        this.mRecycleView.setLeftRightMargin(margin, margin);
        this.mRecycleView.setHorizontalDividerLength(dividerLengthHorizontal);
        this.mRecycleView.setVerticalDividerLength(dividerLengthVertical);
        this.mRecycleView.setFirstLineVerticalDividerLength(marginTop);
        // No trailing footer view is used, and the footer is also hidden outright.
        this.mRecycleView.setNeedEndFootView(false);
        this.mRecycleView.hideFooter();
        this.mRecycleView.setAdapter(mHotProductAdapter);

    }
    private void initPresenter() {
        // Both callbacks hide the progress indicator, so it clears whether the request succeeds or
        // fails.
        this.showProgress();
        mPresenter = new GDPagePresenter<>(this.mRecycleView);
        mPresenter.initRequest(new GetHotProductsInfoTask(this.mBrandId).request(),
                new GDCallback<HotProducts>() {
                    @Override
                    public void onSuccess(HotProducts listData) {
                        GDHotProductActivity.this.hideProgress();
                        if (listData != null) {
                            // The first page replaces the list, so a reload starts from scratch,
                            // and later pages are appended through addDataSet. A null result
                            // leaves the list as it was.
                            if (listData.isFirstPage()) {
                                GDHotProductActivity.this.mHotProductAdapter.setDataSet(listData.getList());
                            } else {
                                GDHotProductActivity.this.mHotProductAdapter.addDataSet(listData.getList());
                            }

                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure only the indicator is hidden; any items already shown stay.
                        GDHotProductActivity.this.hideProgress();
                    }
                }).start();
    }


    @Override
    public void onClick(View v) {


    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        // The value is null here when the launch URI carried no brandId.
        params.put("brandId", this.mBrandId);
        return params;
    }

    @Override
    public void onLike(int type, String id, boolean isOperate) {
        // Only product-like operations are handled, matched by comparing type with the enum
        // ordinal. The null check covers events that arrive before initViews has built the
        // adapter.
        if (null != this.mHotProductAdapter && type == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()) {
            this.mHotProductAdapter.updateLikeState(id, isOperate);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(this.mHotProductAdapter != null){
            // Rebinds every cell on return to the page, so each one is drawn from the current
            // state of its ProductItem.
            this.mHotProductAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(this.mHotProductAdapter != null){
            // Lets the adapter shut down its exposure tracker when it has one.
            this.mHotProductAdapter.onStop();
        }
    }
}
