/*
 * Waterfall adapter for the liked-products list, where each row is a ProductItemView built with
 * the adapter's type and news id. Unlike the article adapter, setDataSet keeps the caller's list
 * object itself, so removals here change that list too. When the type is 1, every bind records an
 * exposure entry in a GDVegetaglassExp, and onStop shuts that helper down. update() follows the
 * same status rule as the article adapter: 1 replaces the list and 2 appends to it.
 */
package com.brivazo.mine.like.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.mine.data.ProductList;
import com.brivazo.mine.interfaces.GDMineObserver;
import com.brivazo.mine.like.viewItem.ProductItemView;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;
import com.brivazo.recyclerviewkit.picturewall.WaterfallAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLikesProductAdapter extends WaterfallAdapter implements GDMineObserver<ProductList> {

    private Context mContext;
    /**
     * Passed to every ProductItemView; the value 1 also turns on exposure tracking.
     */
    private int mType;
    private String mNewsId;
    /**
     * May be null until data arrives, which gives zero items.
     */
    private List<ProductItem> mDataSet;

    /**
     * Created only for type 1; it stays null otherwise, and that turns off the tracking in
     * onBindViewHolder and in onStop.
     */
    private GDVegetaglassExp mProductsExp;

    public MyLikesProductAdapter(Context context, int type) {
        mContext = context;
        mType = type;
        if (mType == 1) {
            mProductsExp = new GDVegetaglassExp("000010062");
        }
    }

    /**
     * This constructor leaves mType at 0 and mNewsId null, so no exposure helper is created.
     */
    public MyLikesProductAdapter(Context context, List<ProductItem> dataSet) {
        mContext = context;
        setDataSet(dataSet);
    }

    public List<ProductItem> getData() {
        return mDataSet;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mNewsId is copied into each view only when the view is created. A later setNewsId does
        // not reach views already built, so call it before the list is laid out.
        ProductItemView convertView = new ProductItemView(mContext, mType);
        convertView.setNewsId(mNewsId);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ProductItem item = mDataSet.get(position);
        ViewHolder viHolder = (ViewHolder) holder;
        // The like icon's tag is reset to the bound item on every bind, so a recycled holder never
        // carries an earlier row's product.
        viHolder.mLikeIcon.setTag(item);
        viHolder.loadItemData(item);

        // Runs on every bind, so a row scrolled back into view is recorded again. Each entry holds
        // the position, item id and news id, and is passed with mNewsId as the first argument.
        if (mType == 1) {
            if (mProductsExp != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("index", position);
                map.put("itemid", item.getId());
                map.put("newsid", mNewsId);
                mProductsExp.add(mNewsId, map);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /**
     * Stores the given list itself (null is allowed) and always notifies.
     */
    public void setDataSet(List<ProductItem> dataSet) {
        mDataSet = dataSet;
        notifyDataSetChanged();
    }

    /**
     * Appends non-empty input, creating the list if there is none; it notifies even when nothing
     * was added.
     */
    public void addDataSet(List<ProductItem> dataSet) {
        if (dataSet != null && dataSet.size() > 0) {
            if (mDataSet == null) {
                mDataSet = new ArrayList<>();
            }
            mDataSet.addAll(dataSet);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false for a negative position or when remove throws, such as for a position past the
     * end, and no refresh happens then.
     */
    public boolean removeItem(int position) {
        boolean success = false;
        if (position >= 0) {
            try {
                mDataSet.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }
            success = true;
            notifyDataSetChanged();
        }
        return success;
    }

    /**
     * Status 1 replaces the list and 2 appends to it; any other value is ignored.
     */
    @Override
    public void update(ProductList data, int status) {
        switch (status) {
            case 1:
                setDataSet(data.getList());
                break;
            case 2:
                addDataSet(data.getList());
                break;
            default:
        }
    }

    /**
     * The like flag is not compared: the first item whose id equals feedId is removed whatever the
     * new state is. Returning right after remove keeps the for-each iterator from advancing over
     * the changed list.
     */
    public void updateLikeState(String feedId, boolean like) {
        if (null != mDataSet) {
            for (ProductItem item : mDataSet) {
                if (item.getId() != null) {
                    if (item.getId().equals(feedId)) {
                        mDataSet.remove(item);
                        notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * The picture-wall layout reads items through here; ProductItem is returned as a
     * BasePictureWallItem.
     */
    @Override
    public BasePictureWallItem getItem(int i) {
        return mDataSet.get(i);
    }

    /**
     * Only adapters built with type 1 have a helper to shut down; for any other adapter this does
     * nothing.
     */
    public void onStop() {
        if (mProductsExp != null) {
            mProductsExp.shutdown();
        }
    }

    public void setNewsId(String newsId) {
        this.mNewsId = newsId;
    }

    /**
     * Caches the ProductItemView's child views once per holder. onBindViewHolder uses mLikeIcon,
     * and the data itself goes through updateData.
     */
    private static class ViewHolder extends RecyclerView.ViewHolder {
        public ProductItemView mConvertView;

        public GDImageView mPhoto;
        public GDTextView mContent;
        public GDTextView mPrice;
        public ImageView mLikeIcon;
        public GDTextView mCounts;


        public ViewHolder(ProductItemView view) {
            super(view);
            mConvertView = view;

            mPhoto = mConvertView.getPhoto();
            mContent = mConvertView.getTitle();
            mPrice = mConvertView.getPrice();
            mLikeIcon = mConvertView.getLikeIcon();
            mCounts = mConvertView.getLikeCount();

        }

        void loadItemData(ProductItem data) {
            mConvertView.updateData(data);
        }
    }
}
