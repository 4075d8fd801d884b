/*
 * Shows a channel's product clusters in a paging recycler list. onCreateView builds the view,
 * adapter and page presenter once and returns the same view on later calls. loadData works out the
 * city and channel ids and starts a request when refreshing or when nothing has been loaded yet.
 * Network results and cached results both go through setNewsContent, which replaces the list on a
 * first page and appends to it on later pages, then passes it to the adapter. onLike changes like
 * state and counts in place and redraws the list, and onStop is forwarded to the adapter.
 */
package com.brivazo.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.common.api.RecommendUtil;
import com.brivazo.common.api.task.GetProductsTask;
import com.brivazo.common.data.ProductCluster;
import com.brivazo.common.data.ProductItem;
import com.brivazo.common.data.result.ProductClusterList;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.api.PageRequest;
import com.brivazo.gdsdk.feature.commonevent.IFeatureTarget;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.feature.pagepresenter.GDCacheCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;

import java.util.ArrayList;
import java.util.List;

public class GDProductsFragment extends GDHomeFragment implements IFeatureTarget {
    private GDProductsAdapter mAdapter;
    private GDPageRecycleListView mListView;
    private View mContentView;
    private GDPagePresenter<ProductClusterList> mPresenter;
    private List<ProductCluster> mProductList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView and loadData run, because loadData reads its size.
        mProductList = new ArrayList<ProductCluster>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the kept view also keeps the adapter, presenter and loaded list from the first
        // creation.
        if (mContentView != null) {
            return mContentView;
        }
        mContentView = inflater.inflate(R.layout.channel_products_layout, container, false);
        mListView = (GDPageRecycleListView) mContentView.findViewById(R.id.channel_products_list);
        mAdapter = new GDProductsAdapter(getContext());
        mListView.setAdapter(mAdapter);

        mPresenter = new GDPagePresenter<>();
        mPresenter.setNeedLoadingAnimation(false);
        mPresenter.setPageView(mListView);
        mIsChange = true;
        return mContentView;
    }

    @Override
    public void loadData(boolean isRefresh) {
        // These defaults are sent when no channel or city object is present.
        String channelStrId = "0";
        String cityStrId = "1";
        if (mChannelLable != null) {
            channelStrId = String.valueOf(mChannelLable.getId());
        }
        if (mCity != null) {
            cityStrId = String.valueOf(mCity.getCityId());
        }
        // When isRefresh is false and items are already loaded, no request is made; in every other
        // case the same request is issued with isFirstReq true.
        if (isRefresh || mProductList.size() <= 0) {
            if (mProductList.size() <= 0) {//first time;
                requestContent(cityStrId, channelStrId, true);
            } else {
                requestContent(cityStrId, channelStrId, true);
            }
        }
    }

    public void setNewsContent(PageResultData.PageList pageList) {

        if (pageList != null && pageList instanceof ProductClusterList) {
            ProductClusterList list = (ProductClusterList) pageList;
            if ((list != null) && (list.getList() != null)) {
                // A first page replaces the list and later pages append to it, so a first page of
                // 10 followed by a second of 10 gives 20 clusters.
                if (list.isFirstPage()) {
                    mProductList.clear();
                    mProductList.addAll(((ProductClusterList) pageList).getList());
                } else {
                    mProductList.addAll(((ProductClusterList) pageList).getList());
                }
                // The adapter receives this same list object, so later appends here also change
                // what the adapter reads.
                mAdapter.setData(mProductList, mChannelLable.getId());
            }
        }

    }

    private void requestContent(String cityId, String channelId, boolean isFirstReq) {

        final PageRequest<ProductClusterList> request = new GetProductsTask(cityId, channelId).request();
        mPresenter.initRequest(-1, request, new GDCallback<ProductClusterList>() {
                    @Override
                    public void onSuccess(ProductClusterList entity) {

                        // On a first page, or a null entity, the current time is stored through
                        // RecommendUtil under slot 2 and written into the request object's _pt
                        // parameter.
                        if (entity == null || entity.isFirstPage()) {
                            RecommendUtil.get().setRefreshTime(2, System.currentTimeMillis());
                            request.setParam("_pt", String.valueOf(RecommendUtil.get().getRefreshTime(2)));
                        }

                        if ((entity != null) && (entity.getList() != null)) {
                            setNewsContent(entity);
                        }
                    }

                    @Override
                    public void onFailed(int statusCode, String msg) {
                    }
                }
        ,
                new GDCacheCallback<ProductClusterList>() {
                    @Override
                    public void onGetDataDone(ProductClusterList localCache, String source) {
                        if ((localCache != null) && (localCache.getList() != null)) {
                            setNewsContent(localCache);
                        }
                    }
                }
        );
        // loadData always passes true, so the presenter is started for each request it makes.
        if (isFirstReq) {
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mAdapter.onStop();
    }


    @Override
    public void onLike(int tableId, String id, boolean isLike) {
        // Acts only on product-like events that carry a non-empty id, and it changes the adapter's
        // list directly.
        if ((tableId == GDFeatureAssistant.OperationType.LIKEPRODUCT.ordinal()) && !TextUtils.isEmpty(id)) {
            if (null == mAdapter) return;
            List<ProductCluster> list = mAdapter.getData();
            if (null == list || list.isEmpty()) return;
            for (ProductCluster cluster : list) {
                if (null == cluster || cluster.getProducts() == null) continue;
                for (ProductItem item : cluster.getProducts()) {
                    if (id.equals(item.getId())) {
                        // The count changes only when the state actually flips, so a repeated
                        // event does not count twice; for example, a count of 5 becomes 6 on a
                        // like and 4 on an unlike before CountUtils formats it.
                        if (item.isLiked() != isLike) {
                            item.setLiked(isLike);
                            item.setLikesCount(isLike ? CountUtils.getFormatCount(item.getLikesCount() + 1) : CountUtils.getFormatCount(item.getLikesCount() - 1));
                        }

                    }
                }
            }
            // The list is redrawn even when no item matched.
            mAdapter.notifyDataSetChanged();
        }
    }
}
