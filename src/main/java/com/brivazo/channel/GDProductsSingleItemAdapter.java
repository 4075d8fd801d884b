/*
 * Lists the single products of one cluster in a RecyclerView, giving each product view its item,
 * whether it is the last one, the cluster location and its index. Every bind of a non-null item
 * adds an exposure with location, index and item id to one tracker, which onStop shuts down.
 * setData swaps in the caller's list and location, and addData appends to that list.
 */
package com.brivazo.channel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.widget.GDProductsSingleItemView;
import com.brivazo.common.data.ProductItem;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.HashMap;
import java.util.List;

public class GDProductsSingleItemAdapter extends RecyclerView.Adapter {
    private List<ProductItem> mData;
    private Context mContext;
    private int mLocation;
    private GDVegetaglassExp mExp;

    public GDProductsSingleItemAdapter(Context context) {
        mContext = context;
        //产品汇explore
        mExp = new GDVegetaglassExp("000010020");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new GDProductsSingleItemView(mContext);
        RecyclerView.ViewHolder holder = new GDProductsSingleItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProductItem item = null;
        // With no list set, nothing is bound, item stays null, and no exposure is recorded.
        if (holder != null && null != mData) {
            item = mData.get(position);
            boolean isLast = false;
            // Only the final index is marked, so with 4 items only position 3 gets isLast.
            if (position == mData.size() - 1) {
                isLast = true;
            }
            if (item != null) {
                ((GDProductsSingleItemViewHolder) holder).loadItemData(item, isLast, mLocation, position);
            }
        }
        // An exposure is added again on every rebind, keyed by item id.
        if (item != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("location", mLocation);
            params.put("index", position);
            params.put("itemid", item.getId());
            mExp.add(item.getId(), params);
        }
    }

    @Override
    public int getItemCount() {
        return null != mData ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setData(List<ProductItem> data, int location) {
        mData = data;
        // Used both for each view and as the location sent with every exposure.
        mLocation = location;
        notifyDataSetChanged();
    }

    public void addData(List<ProductItem> data) {
        if (data != null && data.size() > 0) {
            // setData must have supplied a non-null list first, and this call also changes the
            // caller's list.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void onStop() {
        // The tracker is shut down but never recreated, so this adapter is not meant to be reused
        // after onStop.
        mExp.shutdown();
    }

    private static class GDProductsSingleItemViewHolder extends RecyclerView.ViewHolder {

        private GDProductsSingleItemView mItemView;

        public GDProductsSingleItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (GDProductsSingleItemView) itemView;
        }

        public void loadItemData(ProductItem item, boolean isLast, int location, int index) {
            mItemView.loadData(item, isLast, location, index);
        }
    }
}
