/*
 * Shows brands as square logo tiles in the WaterfallAdapter picture wall, keeping them in mData.
 * setData replaces the list, addData appends a page, and updateLikeOrHave removes brands by id;
 * each ends with notifyDataSetChanged so bound views match mData. Each view holder sizes its icon
 * to a third of the usable screen width and loads the brand logo or a placeholder. A tap routes to
 * the brand museum page for the bound brand's id.
 */
package com.brivazo.mine.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.brand.data.BrandVenueData;
import com.brivazo.brand.utils.CheckListUtils;
import com.brivazo.recyclerviewkit.picturewall.BasePictureWallItem;
import com.brivazo.recyclerviewkit.picturewall.WaterfallAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyBrandAdapter extends WaterfallAdapter {
    /**
     * Backing list read by position in binding and getItem; positions hold only until the next
     * change made through the methods below.
     */
    private List<BrandVenueData.BrandData> mData = new ArrayList<BrandVenueData.BrandData>();
    private Context mContext;

    public MyBrandAdapter(Context context) {
        mContext = context;
    }

    /**
     * Null or empty input leaves the current items shown; otherwise the old items are cleared
     * before the new page is copied in.
     */
    public void setData (List<BrandVenueData.BrandData> data) {

        if (!CheckListUtils.isNullOrEmptyList(data)) {
            CheckListUtils.protectNullList(mData);

            if (!mData.isEmpty()) {
                mData.clear();
            }

            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a later page after the existing items; null or empty input changes nothing and
     * triggers no refresh.
     */
    public void addData(List<BrandVenueData.BrandData> data) {
        if (!CheckListUtils.isNullOrEmptyList(data)) {
            CheckListUtils.protectNullList(mData);
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.brand_venue_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).setData(mData.get(position));
        }
    }

    @Override
    public int getItemCount() {
        CheckListUtils.protectNullList(mData);
        return mData.size();
    }

    @Override
    public BasePictureWallItem getItem(int position) {
        // Hands the picture-wall base class the same BrandData object that binding uses, taken
        // here as a BasePictureWallItem.
        return mData.get(position);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Brand last bound to this holder; the click listener reads it at tap time, so a recycled
         * holder routes to its current brand.
         */
        BrandVenueData.BrandData mData;
        GDImageView mIcon;

        public MyViewHolder(View itemView) {
            super(itemView);
            mIcon = (GDImageView) itemView.findViewById(R.id.venue_icon_img);
            mIcon.setDefaultDrawable(mContext.getResources().getDrawable(R.drawable.imageview_place_squal));
            init();
        }

        private void init() {
            mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap before any binding, or on a brand without an id, does nothing.
                    if (mData != null && !TextUtils.isEmpty(mData.brandId)) {

                        GDRouter.toUriAct(mContext, "mogu://brandMuseum?brandId=" + mData.brandId);

                    }

                }
            });
        }

        public void setData(BrandVenueData.BrandData data) {
            mData = data;
            // Three tiles share the screen width left after 66dp of spacing; if dip2px(66) gives
            // 198 on a 1080-pixel screen, each side is (1080 - 198) / 3 = 294 pixels.
            int itemWidth = (ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(66)) / 3;

            ViewGroup.LayoutParams params = mIcon.getLayoutParams();
            // When the icon has no layout params yet, sizing is skipped and the icon keeps its
            // inflated size.
            if (params != null) {
                params.height = itemWidth;
                params.width = itemWidth;
                mIcon.setLayoutParams(params);
            }


            // Without a logo, setImageUrl is not called, and the placeholder is shown instead.
            if (data != null && !TextUtils.isEmpty(data.logo)) {
                mIcon.setImageUrl(data.logo);
            } else {
                // Setting the placeholder explicitly replaces any logo left from the holder's
                // previous brand when it is recycled.
                mIcon.setImageResource(R.drawable.imageview_place_squal);
            }
        }
    }

    /**
     * Removes every brand whose brandId equals feedId, whatever isOperate is; null entries are
     * skipped and stay in the list. An empty id or empty list returns without a refresh.
     */
    public void updateLikeOrHave(String feedId, boolean isOperate) {
        if (TextUtils.isEmpty(feedId) || CheckListUtils.isNullOrEmptyList(mData)) {
            return;
        }
        // drop every brand whose id matches feedId
        Iterator<BrandVenueData.BrandData> i = mData.iterator();
        while (i.hasNext()) {
            BrandVenueData.BrandData item = i.next();
            if (item == null) {
                continue;
            }
            if (feedId.equals(item.brandId)) {
                // Removing through the iterator keeps the loop valid; calling mData.remove here
                // would throw ConcurrentModificationException on the next step.
                i.remove();
            }
        }
        notifyDataSetChanged();
    }
}
