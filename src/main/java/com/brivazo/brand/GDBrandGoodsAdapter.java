/*
 * Feeds a RecyclerView with product rows, each a ProductItemView built with the type given to the
 * constructor. The caller hands over the list with setData and must notify the adapter itself.
 * getItem and getItemCount treat a missing list as empty, and binding skips rows whose item is
 * null. The brand id is only stored and returned.
 */
package com.brivazo.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.mine.like.viewItem.ProductItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandGoodsAdapter extends RecyclerView.Adapter<GDBrandGoodsAdapter.GoodViewHolder> {
    private Context mContext;
    private List<ProductItem> mList;
    private GDVegetaglassExp mBannerVg;
    private String mBrandId = ""; //品牌的id
    private int mType;

    /**
     * type is passed to every ProductItemView; bannerVg may be null, as GDBrandGoodsView passes
     * it.
     */
    public GDBrandGoodsAdapter(Context context,int type, GDVegetaglassExp bannerVg) {
        mContext = context;
        mBannerVg = bannerVg;
        mType = type;
    }

    @Override
    public GoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view class with the same type, so viewType plays no part.
        ProductItemView itemView = new ProductItemView(mContext,mType);
        return new GoodViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodViewHolder holder, int position) {
        ProductItem data = getItem(position);
        if(data != null){
            holder.loadData(data);
        }

        // TODO: 埋点vg
        if(mBannerVg != null){
            Map<String,Object> map = new HashMap<>();
            map.put("location",data.getId());
            map.put("index",position);
            map.put("location",1);
            map.put("banner_name",data.getTitle());
        }
    }

    /**
     * Returns null only when no list has been set; a position outside a set list throws from
     * List.get.
     */
    public ProductItem getItem(int position){
        ProductItem item = null;
        if(mList != null){
            item = mList.get(position);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if(mList != null){
            size = mList.size();
        }
        return size;
    }

    public void setBrandId(String brandId){
        mBrandId = brandId;
    }

    public String getBrandId(){
        return mBrandId;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear after the next notify;
     * no change notification is sent here.
     */
    public void setData(List<ProductItem> data) {
        mList = data;
    }

    public static class GoodViewHolder extends RecyclerView.ViewHolder {
        ProductItemView mItemView;

        public GoodViewHolder(View itemView) {
            super(itemView);
            mItemView = (ProductItemView) itemView;
        }

        public void loadData(ProductItem data) {
            if(mItemView != null && data != null){
                mItemView.updateData(data);
            }
        }
    }
}
