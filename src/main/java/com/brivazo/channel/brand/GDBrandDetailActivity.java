/*
 * Shows a brand's detail page. It reads brandId and cityId from the launching URI, falls back to
 * the last stored city, sets up a paged list with a GDBrandDetailAdapter and requests brand detail
 * through GDPagePresenter. Each successful response updates the adapter's brand info, replaces the
 * rows on the first page or appends them on later pages, and loads the background and logo. A
 * scroll listener sums scroll distance to toggle the header background bar, and initScroll resets
 * the list, that sum and the bar together.
 */
package com.brivazo.channel.brand;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.channel.brand.data.GDBrandDetailData;
import com.brivazo.channel.utils.CityIdUtils;
import com.brivazo.common.api.task.BrandDetailTask;
import com.brivazo.common.data.result.BrandDetail;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.framework.lbs.GDLocationManager;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌详情 Activity
 *
 */
public class GDBrandDetailActivity extends GDBaseActivity implements IFeatureTarget, IBrandView {

    private String mBrandId;

    private GDBrandDetailAdapter mAdapter;
    private GDPageRecycleListView mBrandRecyclerView;
    private RelativeLayout mBackgroundLayout;
    private ImageView mLeftBtn;
    private GDImageView mBackground;
    private GDImageView mLogo;//品牌LOGO
    private int mScrollY;// 滚动距离
    private String mCityId;

    @Override
    protected void onCreate(Bundle bundle) {
        // Query parameters are read before super.onCreate runs. A missing or empty cityId falls
        // back to CityIdUtils.getLastCityId().
        if (getIntent() != null && getIntent().getData() != null) {
            mBrandId = getIntent().getData().getQueryParameter("brandId");
            mCityId = getIntent().getData().getQueryParameter("cityId");
        }
        if (TextUtils.isEmpty(mCityId)) {
            mCityId = CityIdUtils.getLastCityId();
        }

        super.onCreate(bundle);

        setContentView(R.layout.channel_brand_detail_activity);
        mBrandRecyclerView = (GDPageRecycleListView) findViewById(R.id.detail_recycler);
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mBackgroundLayout = (RelativeLayout) findViewById(R.id.background_layout);
        mBackground = (GDImageView) findViewById(R.id.background);
        mLogo = (GDImageView) findViewById(R.id.logo);

        mBrandRecyclerView.setLoadingHeaderEnable(false);
        mBrandRecyclerView.setNeedEndFootView(false);
        mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity is passed twice, presumably once as a context and once as the IBrandView
        // whose initScroll resets the scroll state.
        mAdapter = new GDBrandDetailAdapter(this, this);
        mBrandRecyclerView.setAdapter(mAdapter);

        // 滚动超过头部后显示背景栏
        mBrandRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // mScrollY is a running sum of dy, not a position read from the list, so it stays
                // right only while every scroll is reported. For example, with a 48 dp title bar
                // the bar appears after 180 - 48 = 132 dp of scrolling.
                mScrollY += dy;
                if (mScrollY >= ScreenTools.instance().dip2px(180)
                        - getResources().getDimensionPixelOffset(R.dimen.base_title_bar_height)) {
                    mBackgroundLayout.setVisibility(View.VISIBLE);
                } else {
                    mBackgroundLayout.setVisibility(View.GONE);
                }
            }
        });

        initData();
    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("brandId", mBrandId);
        return params;
    }

    private void initData() {
        showProgress();
        GDCallback<BrandDetail> callback = new GDCallback<BrandDetail>() {

            @Override
            public void onSuccess(BrandDetail brandDetail) {
                hideProgress();
                // A null response only hides the progress indicator and leaves the list as it was.
                if (brandDetail != null) {
                    mAdapter.setBrandItem(brandDetail.getBrandInfo());
                    List<GDBrandDetailData> list = GDBrandHelper.convertData(brandDetail);
                    // The same callback serves every page: the first page replaces all rows, and
                    // later pages append theirs.
                    if (brandDetail.isFirstPage()) {
                        mAdapter.setData(list);
                    } else {
                        mAdapter.addData(list);
                    }

                    mBackground.setImageUrl(brandDetail.getBrandInfo().getBackground());
                    mLogo.setCircleImageUrl(brandDetail.getBrandInfo().getLogo());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideProgress();
            }
        };

        BrandDetailTask api = new BrandDetailTask();
        SparseArray<Object> params = new SparseArray<>(2);
        // Parameters are keyed by integer slot: 1 holds the brand id and 2 the city id.
        params.put(2, mCityId);
        params.put(1, mBrandId);
        api.setParams(params);

        new GDPagePresenter<>(mBrandRecyclerView).initRequest(api.request(), callback).start();
    }


    @Override
    public void onLike(int type, String id, boolean isLike) {
        // Only product-like operations refresh the adapter; other operation types are ignored.
        if (type == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()) {
            mAdapter.refreshLike(id, isLike);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            mAdapter.shutDown();
        }
        // The adapter is shut down and the location callbacks cleared after the base class
        // finishes its own teardown.
        GDLocationManager.get().clearCallback();
    }

    @Override
    public void initScroll() {
        // Jumping to the top, zeroing the sum and hiding the bar together keep the next onScrolled
        // threshold check consistent with the list's real position.
        mBrandRecyclerView.setSelection(0);
        mScrollY = 0;
        mBackgroundLayout.setVisibility(View.GONE);
    }
}
