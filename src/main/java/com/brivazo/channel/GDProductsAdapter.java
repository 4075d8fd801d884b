/*
 * Feeds a RecyclerView of product clusters and picks each row's view from the cluster's own type:
 * type 2 gets a banner view and every other type gets a product view. Only type 2 and type 5 rows
 * are bound with data, and binding a type 5 row also records an exposure with location, cluster
 * id, channel id and rcm. Every product holder that is created is remembered, so onStop can stop
 * each view and then shut down both exposure trackers. setData swaps in the caller's list, and
 * addData appends to that same list.
 */
package com.brivazo.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.widget.GDCommonBannerView;
import com.brivazo.channel.widget.GDProductsView;
import com.brivazo.common.data.ProductCluster;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class GDProductsAdapter extends RecyclerView.Adapter {

    private List<ProductCluster> mData;
    private Context mContext;
    //产品汇表现
    private GDVegetaglassExp mBannerExp;
    //商品推荐
    private GDVegetaglassExp mNewsExp;
    /**
     * Entries are added on creation and never removed, so onStop also reaches holders whose rows
     * have scrolled away or been recycled.
     */
    private HashSet<ProductsItemViewHolder> mHolder = new HashSet<>();
    /**
     * Sent as tableid with each product exposure, and stays empty until setData is called.
     */
    private String mChannelId = "";

    public GDProductsAdapter(Context context) {
        this(context, null);
    }

    public GDProductsAdapter(Context context, List<ProductCluster> data) {
        mContext = context;
        mData = data;
        //产品汇
        mBannerExp = new GDVegetaglassExp("000010018");
        mNewsExp = new GDVegetaglassExp("000010026");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Unknown types, including -1, fall to the default branch and get a product view, but
        // onBindViewHolder loads no data into them.
        switch (viewType) {
            case 5:
                View view = new GDProductsView(mContext);
                holder = new ProductsItemViewHolder(view);
                mHolder.add((ProductsItemViewHolder) holder);
                break;
            case 2:
                GDCommonBannerView bannerView = new GDCommonBannerView(mContext, mBannerExp, GDCommonBannerView.PRODUCT_BANNER);
                holder = new ProductsTopicViewHolder(bannerView, mContext);
                break;
            default:
                View v = new GDProductsView(mContext);
                holder = new ProductsItemViewHolder(v);
                mHolder.add((ProductsItemViewHolder) holder);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            ProductCluster currentData = mData.get(position);
            if (currentData != null) {
                int type = getItemViewType(position);
                if (type == 2) {
                    ((ProductsTopicViewHolder) holder).loadItemData(currentData, position);
                    // Only the banner at position 0 shows the line and top margin; the other
                    // positions clear both explicitly because a recycled holder keeps whatever it
                    // was last set to.
                    if(position == 0){
                        ((GDCommonBannerView) holder.itemView).setShowLine(true);
                        ((GDCommonBannerView) holder.itemView).setMarginTop(true);
                    } else {
                        ((GDCommonBannerView) holder.itemView).setShowLine(false);
                        ((GDCommonBannerView) holder.itemView).setMarginTop(false);
                    }
                } else if (type == 5) {
                    ((ProductsItemViewHolder) holder).loadItemData(currentData, position);
                    // The exposure is keyed by cluster id and is added again each time the row is
                    // rebound.
                    Map<String, Object> params = new HashMap<>();
                    params.put("location", position);
                    params.put("newsid", currentData.getId());
                    params.put("tableid", mChannelId);
                    params.put("rcm", currentData.getRcm());
                    params.put("source", "home");
                    mNewsExp.add(currentData.getId(), params);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 only when there is no list, and getItemCount is 0 in that case.
        int viewType = -1; // no view.
        if (null != mData)
            viewType = mData.get(position).getType();
        return viewType;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }

    public void setData(List<ProductCluster> data, String channelId) {
        mData = data;
        mChannelId =channelId;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list passed to setData, which also changes the caller's list, so setData or
     * the constructor must have supplied a non-null list first.
     */
    public void addData(List<ProductCluster> data) {
        if (data != null && data.size() > 0) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<ProductCluster> getData() {
        return mData;
    }

    public void onStop() {
        for (ProductsItemViewHolder holder : mHolder) {
            // Each holder is stopped inside its own try, so a failing view does not keep the
            // others or the two trackers from shutting down.
            try {
                holder.onStop();
            } catch (Exception exception) {

            }
        }
        if (mBannerExp != null)
            mBannerExp.shutdown();
        if (mNewsExp != null) {
            mNewsExp.shutdown();
        }
    }

    private static class ProductsItemViewHolder extends RecyclerView.ViewHolder {
        private GDProductsView mCommentView;

        public ProductsItemViewHolder(View itemView) {
            super(itemView);
            mCommentView = (GDProductsView) itemView;
        }

        public void loadItemData(ProductCluster cluster, int location) {

            mCommentView.loadData(cluster, location);
        }

        public void onStop() {
            mCommentView.onStop();
        }
    }

    private static class ProductsTopicViewHolder extends RecyclerView.ViewHolder {
        private Context mContext;
        private GDCommonBannerView mBannerView;

        public ProductsTopicViewHolder(View itemView, Context context) {
            super(itemView);
            mBannerView = (GDCommonBannerView) itemView;
            mContext = context;
        }

        public void loadItemData(ProductCluster cluster, int location) {
            mBannerView.setData(cluster.getBanners(), location);
        }
    }

}
