/*
 * Binds GDLocation entries to GDShopItemNewView rows in a RecyclerView. getItem lets the activity
 * read the location that was tapped. Rows are built in code and bound by position through a holder
 * that forwards loadData. setData replaces the list and addData appends to it, and each is
 * followed by notifyDataSetChanged.
 */
package com.brivazo.channel.store;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.biz.lbs.GDLocation;
import com.brivazo.channel.store.view.GDShopItemNewView;

import java.util.List;

public class GDShopsNewAdapter extends RecyclerView.Adapter
{
    private Context mContext;
    /**
     * mData is null after the one-argument constructor until setData is called. getItemCount then
     * reports 0 and binding returns early.
     */
    private List<GDLocation> mData;
    
    public GDShopsNewAdapter(Context context, List<GDLocation> data) {
        mContext = context;
        mData = data;
    }

    public GDShopsNewAdapter(Context context) {
        mContext = context;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GDShopItemNewView itemView = new GDShopItemNewView(mContext);
        return new GDProductsShopViewHolder(itemView);
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (null == holder || null == mData) {
            return;
        }
        GDLocation currentData = mData.get(position);
        if (null != currentData) {
            ((GDProductsShopViewHolder)holder).loadItemData(currentData);
        }
    }
    
    public GDLocation getItem(int pos)
    {
        // Reads the list passed to setData directly, so pos must be below getItemCount().
        return mData.get(pos);
    }
    
    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void setData(List<GDLocation> list) {
        // The list is kept by reference, not copied, so changes the caller makes to it show up on
        // the next refresh.
        mData = list;
        notifyDataSetChanged();
    }
    
    public void addData(List<GDLocation> list) {
        // Null or empty input returns early with no refresh.
        if (null == list || list.size() <= 0) {
            return;
        }
        // Appends into the same list object that was given to setData.
        mData.addAll(list);
        notifyDataSetChanged();
    }
    
    private static class GDProductsShopViewHolder extends RecyclerView.ViewHolder {
        private GDShopItemNewView mItemView;
        public GDProductsShopViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder always passes a GDShopItemNewView.
            mItemView = (GDShopItemNewView) itemView;
        }

        public void loadItemData(GDLocation currentData) {
            mItemView.loadData(currentData);
        }

    }
}
