/*
 * Turns a list of ProductCluster into RecyclerView rows, using each cluster's type to pick a
 * banner row (type 2) or a product row (type 5 and any other type). Binding a product row also
 * hands mNewsExp a map of row position, cluster id, channel id, rcm and a fixed source, keyed by
 * the cluster id. Every product holder it creates is kept, so that onStop can stop each product
 * view and then shut down both GDVegetaglassExp instances. setData replaces the list and the
 * channel id, while addData appends to the list already held, so a list must already have been
 * supplied through setData or the two-argument constructor.
 */
package com.brivazo.channel.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.common.widgets.GDCommonBannerView;
import com.brivazo.channel.product.view.GDProductsView;
import com.brivazo.channel.task.data.ProductCluster;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GDProductsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ProductCluster> mData;
    private GDVegetaglassExp mBannerExp, mNewsExp;
    /**
     * Gains every product holder that onCreateViewHolder creates, including ones later recycled or
     * scrolled off screen, so that onStop reaches all of them.
     */
    private HashSet<ProductsItemViewHolder> mHolder = new HashSet<ProductsItemViewHolder>();
    /**
     * Stays empty until setData runs, so product rows bound earlier report an empty tableid.
     */
    private String mChannelId = "";

    public GDProductsAdapter(Context context, List<ProductCluster> data) {
        this.mContext = context;
        this.mData = data;
        mBannerExp = new GDVegetaglassExp("000010018");
        mNewsExp = new GDVegetaglassExp("000010026");
    }

    public GDProductsAdapter(Context context) {
        this(context, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType comes from getItemViewType, which is the cluster's own type. Types other than 2
        // and 5 still get a product view, but onBindViewHolder loads data only for 2 and 5, so
        // such a row is never filled.
        switch (viewType) {
            // banner
            case 2:
                GDCommonBannerView view = new GDCommonBannerView(mContext, 0);
                holder = new ProductsTopicViewHolder(view, mContext);
                break;
            // product item
            case 5:
                View commentView2 = new GDProductsView(mContext);
                holder = new ProductsItemViewHolder(commentView2);
                mHolder.add((ProductsItemViewHolder)holder);
                break;
            default:
                View commentView3 = new GDProductsView(mContext);
                holder = new ProductsItemViewHolder(commentView3);
                mHolder.add((ProductsItemViewHolder)holder);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder != null) {
            // onBindViewHolder only runs for positions below getItemCount, which is 0 while mData
            // is null, so the list is present here.
            ProductCluster data = mData.get(position);
            if (data != null) {
                int itemViewType = getItemViewType(position);
                if (itemViewType == 2) {
                    ProductsTopicViewHolder topicViewHolder = (ProductsTopicViewHolder)holder;
                    topicViewHolder.loadItemData(data, position);
                    // Only the banner at position 0 gets the top margin; a banner bound at
                    // position 3 calls setMarginTop(false).
                    if (position == 0) {
                        ((GDCommonBannerView)holder.itemView).setMarginTop(true);
                    } else {
                        ((GDCommonBannerView)holder.itemView).setMarginTop(false);
                    }
                } else if (itemViewType == 5) {
                    ProductsItemViewHolder itemViewHolder = (ProductsItemViewHolder)holder;
                    itemViewHolder.loadItemData(data, position);
                    // A new map is built on every bind, so a cluster that scrolls back into view
                    // is passed to mNewsExp.add again under the same id.
                    Map<String, Object> params = new HashMap<>();
                    params.put("location", position);
                    params.put("newsid", data.getId());
                    params.put("tableid", mChannelId);
                    params.put("rcm", data.getRcm());
                    params.put("source", "home");
                    mNewsExp.add(data.getId(), params);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int type = -1;
        if (mData != null) {
            // Returns the type stored on the cluster, or -1 when no list is set.
            type = mData.get(position).getType();
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the slot index, so after a list change the same id can refer to a
        // different cluster.
        return position;
    }

    public void setData(List<ProductCluster> list, String tableId) {
        // Keeps the caller's list by reference; later changes the caller makes show up after the
        // next notify.
        this.mData = list;
        this.mChannelId = tableId;
        notifyDataSetChanged();
    }

    public void addData(List<ProductCluster> data) {
        if (data != null && data.size() > 0) {
            // Appends into the list held by reference, so the caller's list grows as well.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public List<ProductCluster> getData() {
        return mData;
    }

    private static class ProductsItemViewHolder extends RecyclerView.ViewHolder {
        private GDProductsView mCommentView;

        public ProductsItemViewHolder(View itemView) {
            super(itemView);
            mCommentView = (GDProductsView)itemView;
        }

        public void loadItemData(ProductCluster currentData, int position) {
            mCommentView.loadData(currentData, position);
        }

        public void onStop() {
            mCommentView.onStop();
        }
    }

    private static class ProductsTopicViewHolder extends RecyclerView.ViewHolder {
        private GDCommonBannerView mBannerView;

        private Context mContext;

        public ProductsTopicViewHolder(View itemView, Context context) {
            super(itemView);
            mBannerView = (GDCommonBannerView) itemView;
            mContext = context;
        }

        public void loadItemData(ProductCluster currentData, int position) {
            mBannerView.setData(currentData.getBanners(), position);
        }
    }

    /**
     * Each view's onStop is wrapped on its own, so an exception from one view does not stop the
     * remaining views or the two shutdown calls below.
     */
    public void onStop() {
        Iterator<ProductsItemViewHolder> it = mHolder.iterator();
        while(it.hasNext()) {
            try {
                it.next().onStop();
            } catch (Exception e) {

            }
        }
        if (mBannerExp != null) {
            mBannerExp.shutdown();
        }
        if (mNewsExp != null) {
            mNewsExp.shutdown();
        }
    }
}
