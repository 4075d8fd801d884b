/*
 * Binds a list of ProductItem objects to ProductItemView cells in a two-column waterfall picture
 * wall. setDataSet replaces the list, addDataSet extends it, and removeItem and updateLikeState
 * change it in place, each calling notifyDataSetChanged. Every bind passes the cell its column
 * (position % 2) and row (position / 2). When the type is 2, each bind also records an exposure
 * entry in a GDVegetaglassExp, which onStop shuts down.
 */
package com.brivazo.brand.hotproduct;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.mine.like.viewItem.ProductItemView;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;
import com.brivazo.recyclerviewkit.picturewall.WaterfallAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDHotProductsAdapter extends WaterfallAdapter {


    /**
     * Held by reference: setDataSet keeps the caller's list, and addDataSet and removeItem then
     * change that same list. It is null until data arrives, and getItemCount reports that as 0.
     */
    private List<ProductItem> mDataSet;
    private Context mContext;
    /**
     * Passed to each ProductItemView. Only type 2 turns on exposure tracking, and the list
     * constructor leaves the type at 0.
     */
    private int mType;
    private GDVegetaglassExp mProductsExp;
    /**
     * Set by setNewsId and applied only to cells that onCreateViewHolder creates after that call.
     */
    private String mNewsId;

    public GDHotProductsAdapter(Context context, int type) {
        this.mContext = context;
        this.mType = type;
        // Only type 2 gets an exposure tracker; for every other type mProductsExp stays null.
        if(this.mType==2){
            this.mProductsExp = new GDVegetaglassExp("000000049");
        }
    }

    public GDHotProductsAdapter(Context context, List<ProductItem> dataSet){
        this.mContext = context;
        this.setDataSet(dataSet);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // Every cell is a ProductItemView of the adapter's type, and the second argument is not
        // used.
        ProductItemView view = new ProductItemView(mContext, this.mType);
        view.setNewsId(this.mNewsId);
        return new ViewHolder(view);
    }

    public List<ProductItem> getData() {
        return mDataSet;
    }


    /**
     * Caches the child views of a ProductItemView, while loadItemData does the actual binding.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        public ProductItemView mConvertView;
        public GDTextView mContent;
        public GDImageView mPhoto;
        public GDTextView mPrice;
        public GDTextView mCounts;
        public ImageView mLikeIcon;

        public ViewHolder(ProductItemView itemView) {
            super(itemView);

            mConvertView = itemView;

            mPhoto = itemView.getPhoto();
            mContent = itemView.getTitle();
            mPrice = itemView.getPrice();
            mLikeIcon = itemView.getLikeIcon();
            mCounts = itemView.getLikeCount();
        }

        void loadItemData(ProductItem itemData) {
            this.mConvertView.updateData(itemData);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ProductItem itemData = mDataSet.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // The like icon carries its item as a tag, so a click handler can find the product it
        // belongs to.
        viewHolder.mLikeIcon.setTag(itemData);
        // With two columns, position 5 gives location 1 and index 2.
        viewHolder.mConvertView.setLocation(position % 2);
        viewHolder.mConvertView.setIndex(position / 2);

        viewHolder.loadItemData(itemData);

        // Each bind adds an entry keyed by the item id, carrying the same location and index.
        // Binding the same item again calls add again with that id.
        if(mType == 2 && mProductsExp != null){
            Map<String,Object> paramsValue = new HashMap<String,Object>();
            paramsValue.put("location",position % 2);
            paramsValue.put("index",position / 2);
            paramsValue.put("brandid",itemData.getBrandId());
            paramsValue.put("itemid",itemData.getId());
            mProductsExp.add(itemData.getId(),paramsValue);
        }
    }


    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }


    public void setDataSet(List<ProductItem> dataSet) {
        this.mDataSet = dataSet;
        notifyDataSetChanged();
    }

    public void addDataSet(List<ProductItem> dataSet) {
        // Null or empty input adds nothing but still triggers a redraw. If no list exists yet, a
        // new ArrayList is made; otherwise items go into the list set earlier, which must support
        // addAll.
        if (null != dataSet && dataSet.size() > 0) {
            if (null == mDataSet) {
                mDataSet = new ArrayList<>();
            }
            mDataSet.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    public boolean removeItem(int position) {
        boolean success = false;
        // A negative position returns false and leaves the list alone. Any exception from remove,
        // such as a position past the end or a null list, is printed and reported as false. Only a
        // finished removal notifies and returns true.
        if (position >= 0) {
            try {
                mDataSet.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }

            notifyDataSetChanged();
            success = true;
        }

        return success;
    }

    public void updateLikeState(String id, boolean like) {
        if (null != mDataSet) {

            // updates only the first matching item whose like state actually changes
            for (ProductItem itemData : mDataSet) {

                // Skips items with no id, a different id, or a like state already equal to the new
                // one, so repeating the same event changes no count.
                if (null == itemData.getId() || !itemData.getId().equals(id) || itemData.getLiked() == like) {
                    continue;
                }

                itemData.setLiked(like);
                // Moves the count one step in the like direction: a count of 10 becomes
                // CountUtils.getFormatCount(11) on like and getFormatCount(9) on unlike.
                itemData.setLikesCount(getLikeCount(itemData.getLikesCount(), like));
                notifyDataSetChanged();

                break;
            }
        }
    }


    @Override
    public BasePictureWallItem getItem(int position) {
        // The wall may only ask for positions below getItemCount, since the list is read directly
        // here as it is in onBindViewHolder.
        return mDataSet.get(position);
    }


    public void onStop(){
        if(mProductsExp != null){
            // Only adapters of type 2 have a tracker to shut down.
            mProductsExp.shutdown();
        }
    }

    public void setNewsId(String newsId) {
        this.mNewsId = newsId;
    }


    private int getLikeCount(int count, boolean like) {
        return like ? CountUtils.getFormatCount(count + 1) : CountUtils.getFormatCount(count - 1);
    }
}
