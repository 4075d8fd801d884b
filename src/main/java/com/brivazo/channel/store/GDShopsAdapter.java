/*
 * Binds a list of BrandStore objects to GDShopItemView rows in a RecyclerView. Each row is created
 * in code and wrapped in a holder that forwards loadData, then bound by position. setData swaps
 * the list and addData appends to it, and each is followed by a full notifyDataSetChanged.
 */
package com.brivazo.channel.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.store.view.GDShopItemView;

import java.util.List;

public class GDShopsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * mData stays null after the one-argument constructor until setData is called. Until then
     * getItemCount reports 0 and binding does nothing.
     */
    private List<BrandStore> mData;
    
    public GDShopsAdapter(Context context, List<BrandStore> data) {
        mContext = context;
        mData = data;
    }

    public GDShopsAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GDShopItemView itemView = new GDShopItemView(mContext);
        return new GDProductsShopViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returns without binding when no list has been set yet.
        if (null == holder || null == mData) {
            return;
        }
        BrandStore currentData = mData.get(position);
        // A null entry in the list leaves the recycled row showing whatever it was last bound to.
        if (null != currentData) {
            ((GDProductsShopViewHolder)holder).loadItemData(currentData);
        }
    }
    
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items shift.
        return position;
    }
    
    public void setData(List<BrandStore> list) {
        mData = list;
        notifyDataSetChanged();
    }
    
    public void addData(List<BrandStore> list) {
        // Null or empty input is ignored, and no refresh is triggered.
        if (null == list || list.size() <= 0) {
            return;
        }
        // addAll writes into the same list object that was passed to setData, so the caller's list
        // grows too.
        mData.addAll(list);
        notifyDataSetChanged();
    }
    
    private static class GDProductsShopViewHolder extends RecyclerView.ViewHolder {
        private GDShopItemView mItemView;
        public GDProductsShopViewHolder(View itemView) {
            super(itemView);
            mItemView = (GDShopItemView) itemView;
        }

        public void loadItemData(BrandStore currentData) {
            mItemView.loadData(currentData);
        }

    }
}
