/*
 * RecyclerView adapter that shows at most ten brand logos as banner images. The constructor copies
 * and truncates the list. Each bind loads a logo, tags the image view with its BrandItem and
 * copies the adapter's current brand id into the holder. A click reads that tag, logs an event and
 * opens the tapped brand's page by its id. When a statistics collector is given, every bind also
 * registers an exposure entry for the row.
 */
package com.brivazo.brand.branddetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBrandBannerAdapter extends RecyclerView.Adapter<GDBrandBannerAdapter.BannerViewHolder> {

    private List<BrandItem> mList;

    private Context mContext;

    private int maxCount = 10;

    private String mBrandId = "";

    private GDVegetaglassExp mBannerVg;

    /**
     * The incoming list is copied, so later changes to it are not seen. With 15 items only the
     * first 10 are kept, and a null list gives an empty adapter.
     */
    public GDBrandBannerAdapter(Context c, List<BrandItem> dataList, GDVegetaglassExp vegetaglasBanner) {
        mContext = c;
        mList = new ArrayList<BrandItem>();
        if (null != dataList) {
            mList.addAll(dataList);
            if (mList.size() > maxCount)
                mList = mList.subList(0, maxCount);
        }
        mBannerVg = vegetaglasBanner;

    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {

        GDImageView logo;

        /**
         * Filled from the adapter's mBrandId at bind time, so setBrandId only affects rows bound
         * after it is called.
         */
        String brandId = "";

        public BannerViewHolder(View itemView) {
            super(itemView);
            logo = (GDImageView) itemView.findViewById(R.id.brand_banner_image);

            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only when a bind has tagged the image with a BrandItem, which happens
                    // only for items with a non-empty logo.
                    if (null != v.getTag()) {
                        if (v.getTag() instanceof BrandItem) {
                            BrandItem brandItem = (BrandItem) v.getTag();
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("brandid", brandId);
                            params.put("simbrandid", brandItem.getTitle());
                            GDVegetaglass.instance().event("000000059");

                            if (brandItem != null)
                                GDRouter.toUriAct(v.getContext(), "mogu://brandMuseum?brandId=" + brandItem.getId());
                        }
                    }
                }
            });
        }
    }

    @Override
    public GDBrandBannerAdapter.BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(mContext, R.layout.channel_brand_detail_image_item, null);
        return new GDBrandBannerAdapter.BannerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GDBrandBannerAdapter.BannerViewHolder holder, int position) {
        BrandItem data = getItem(position);
        // Rows without a logo URL get no image, tag or brand id.
        if (null != data && !TextUtils.isEmpty(data.getLogo())) {
            holder.logo.setDefaultDrawable(mContext.getResources().getDrawable(R.drawable.imageview_place_squal));
            holder.logo.setImageUrl(data.getLogo());
            holder.logo.setTag(data);
            holder.brandId = mBrandId;
        }

        if (null != mBannerVg) {
            Map<String, Object> p = new HashMap<String, Object>();
            p.put("location", data.getId());
            p.put("index", position);
            p.put("location", 1);
            p.put("banner_name", data.getTitle());
            // The exposure entry is keyed by the item's brand id, not by its position.
            mBannerVg.add(data.getBrandId(), p);
        }

    }

    /**
     * Returns an empty BrandItem only when the list is null; otherwise a position outside the list
     * throws.
     */
    public BrandItem getItem(int position) {
        BrandItem data = new BrandItem();

        if (null != mList) {
            data = mList.get(position);
        }
        return data;
    }

    @Override
    public int getItemCount() {
        int s = 0;
        if (null != mList)
            s = mList.size();
        return s;
    }

    public void setBrandId(String id) {
        this.mBrandId = id;
    }

    public String getBrandId() {
        return mBrandId;
    }

}
