/*
 * Shows a flat list of ProductItem, with every row a ProductItemView. setData stores the list
 * together with a location number. Each bind passes that location and the row position to the
 * view, then to mExp under the item's id. onStop shuts mExp down.
 */
package com.brivazo.channel.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.mine.like.viewItem.ProductItemView;

import java.util.HashMap;
import java.util.List;

public class GDProductsSingleItemAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<ProductItem> mData;
    private GDVegetaglassExp mExp;
    /**
     * Set only through setData and shared by all rows, so every row reports the same location.
     */
    private int mLocation;

    public GDProductsSingleItemAdapter(Context context) {
        this.mContext = context;
        mExp = new GDVegetaglassExp("000010020");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one row kind, so viewType is ignored.
        View commentView2 = new ProductItemView(mContext, 3);
        RecyclerView.ViewHolder  holder = new GDProductsSingleItemViewHolder(commentView2);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProductItem data = null;
        if (holder != null && mData != null) {
            data = mData.get(position);
            if (data != null) {
                    ((GDProductsSingleItemViewHolder) holder).loadItemData(data);
                    ((GDProductsSingleItemViewHolder) holder).mItemView.setLocation(mLocation);
                    ((GDProductsSingleItemViewHolder) holder).mItemView.setIndex(position);
            }
        }
        // Each bind records location, index and item id. For example, with location 2 the third
        // row sends index 2 and that item's id.
        HashMap<String, Object> exp = new HashMap<>();
        exp.put("location", mLocation);
        exp.put("index", position);
        exp.put("itemid", data.getId());
        mExp.add(data.getId(), exp);

    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the list by reference and replaces any list given before.
     */
    public void setData(List<ProductItem> list, int location) {
        this.mData = list;
        mLocation = location;
        notifyDataSetChanged();
    }

    public void addData(List<ProductItem> data) {
        if (data != null && data.size() > 0) {
            // Needs a list from setData first; it appends into that caller-owned list.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    private static class GDProductsSingleItemViewHolder extends RecyclerView.ViewHolder {
        private ProductItemView mItemView;

        public GDProductsSingleItemViewHolder(View itemView) {
            super(itemView);
            mItemView = (ProductItemView)itemView;
        }

        public void loadItemData(ProductItem currentData) {
            mItemView.updateData(currentData);
        }
    }

    public void onStop() {
        // Shutting down mExp does not stop binding, so this should be called once the list is no
        // longer shown.
        mExp.shutdown();
    }
}
