/*
 * Hosts the product channel list. onCreateView builds the view once and wires together the list
 * view, a GDProductsAdapter and a GDPagePresenter. loadData asks GetProductsTask for the channel's
 * clusters, and both the presenter's success callback and its cache callback send results to
 * setNewsContent. setNewsContent resets the shared mProductList on a first page or appends to it
 * otherwise, then hands the list and the channel id to the adapter. onStop passes down to the
 * adapter so its views and its GDVegetaglassExp instances are stopped.
 */
package com.brivazo.channel.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.channel.channel.GDHomeFragment;
import com.brivazo.channel.task.GetProductsTask;
import com.brivazo.channel.task.data.ProductCluster;
import com.brivazo.channel.task.data.ProductClusterList;
import com.brivazo.channel.task.data.RecommendUtil;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import java.util.ArrayList;
import java.util.List;

public class GDProductsFragment extends GDHomeFragment implements IFeatureTarget{

    private GDProductsAdapter mAdapter;

    private GDPagePresenter<ProductClusterList> mPresenter;
    private GDPageRecycleListView mListView;
    private View mContentView;
    private List<ProductCluster> mProductList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so loaded items last as long as the
        // fragment, not just the view.
        mProductList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built earlier, so the adapter, presenter and list keep their state when
        // the view is requested again.
        if (mContentView != null) {
            return mContentView;

        } else {
            mContentView = inflater.inflate(R.layout.channel_products_layout, container,
                    false);
            mListView = (GDPageRecycleListView) mContentView.findViewById(R.id.pullrefresh_list);
            mAdapter = new GDProductsAdapter(getContext());
            mListView.setAdapter(mAdapter);
            mPresenter = new GDPagePresenter<ProductClusterList>((BaseActivity) getActivity(), mListView);
            mPresenter.setNeedLoadingAnimation(false);
            mPresenter.setPageView(mListView);
            mPresenter.setIsAutoSetEmptyView(true);
            mPresenter.setEmptyIcon(R.drawable.mine_empty_icon);
            mIsChange = true;
            return mContentView;
        }

    }

    @Override
    public void loadData(boolean shouldCache) {
        // Falls back to channel "0" when no channel label is set.
        String channelId = "0";
        if (mChannelLable != null) {
            channelId = String.valueOf(mChannelLable.getId());
        }

        // Both branches make the same call, so a request is made whenever shouldCache is true or
        // the list is empty; loadData(false) with 10 items already loaded does nothing.
        if(shouldCache || mProductList.size() <= 0){
            if( mProductList.size() <= 0){
                requestContent(channelId, true);
            }else{
                requestContent(channelId, true);
            }
        }
    }

    public void setNewsContent(PageResultData.PageList data) {
        if (data != null && (data instanceof ProductClusterList)
                && (((ProductClusterList) data).getList() != null)) {
            ProductClusterList list = (ProductClusterList)data;
            // A first page replaces the items so a refresh starts over, while later pages extend
            // the same list.
            if (list.isFirstPage()) {
                mProductList.clear();

                mProductList.addAll(list.getList());
            } else {
                mProductList.addAll(list.getList());
            }

            // Always passes the same mProductList object, which the adapter then holds by
            // reference.
            mAdapter.setData(mProductList, mChannelLable.getId());
        }
    }

    private void requestContent(String channelId, boolean noneRefresh) {
        // Each call builds a fresh request; the anonymous callbacks below capture it.
        final PageRequest<ProductClusterList> request = new GetProductsTask(channelId).request();
        mPresenter.setEmptyText(getResources().getString(R.string.empty_view_txt));
        mPresenter.initRequest(request, new GDCallback<ProductClusterList>() {
            @Override
            public void onSuccess(ProductClusterList o) {
                ProductClusterList list = o;
                // On a first page, or a null result, stores the current time through RecommendUtil
                // and copies the stored value into the request's "_pt" parameter.
                if (list == null || list.isFirstPage()) {
                    RecommendUtil.get().setRefreshTime(2, System.currentTimeMillis());
                    request.setParam("_pt", (String.valueOf(RecommendUtil.get().getRefreshTime(2))));
                }

                if (o != null && list.getList() != null) {
                    setNewsContent(list);
                }
            }

            // A failure leaves mProductList and the adapter unchanged.
            @Override
            public void onFailed(int code, String msg) {

            }
        }, new GDCacheCallback<ProductClusterList>() {
            @Override
            public void onGetDataDone(ProductClusterList data, String source) {
                if (data != null && data.getList() != null) {
                    setNewsContent(data);
                }
            }
        });
        // loadData always passes true, so every request it makes is started right away.
        if(noneRefresh){
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter's product views and shuts down its GDVegetaglassExp instances.
        mAdapter.onStop();
    }

    @Override
    public void onLike(int channelId, String idstr, boolean isLike) {

    }
}
