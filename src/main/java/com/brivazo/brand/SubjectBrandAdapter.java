/*
 * Displays brand logos in a RecyclerView. setData replaces the rows and addData appends to them;
 * both ignore null or empty input, so setData cannot clear an existing list. Each holder shows the
 * item's logo URL, or a placeholder when the URL is empty.
 */
package com.brivazo.brand;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.brand.data.BrandVenueData;
import com.brivazo.brand.utils.CheckListUtils;

import java.util.ArrayList;
import java.util.List;

public class SubjectBrandAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<BrandVenueData.BrandData> mData = new ArrayList<>();

    public SubjectBrandAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Null or empty input returns early and leaves the previous rows unchanged.
     */
    public void setData(List<BrandVenueData.BrandData> list) {
        if (CheckListUtils.isNullOrEmptyList(list)) {
            return;
        }
        CheckListUtils.protectNullList(mData);
        if (!mData.isEmpty()) {
            mData.clear();
        }
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and refreshes the whole list rather than notifying only the inserted
     * range.
     */
    public void addData(List<BrandVenueData.BrandData> list) {
        if (CheckListUtils.isNullOrEmptyList(list)) {
            return;
        }
        CheckListUtils.protectNullList(mData);
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View vew = View.inflate(mContext, R.layout.subject_brand_item, null);
        return new MyViewHolder(vew);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder) holder).setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Keeps the last bound item in brandData alongside the image view.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        private GDImageView mImg;
        private BrandVenueData.BrandData brandData;

        public  MyViewHolder(View itemView) {
            super(itemView);
            mImg = (GDImageView) itemView.findViewById(R.id.brand_item_img);
            mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        /**
         * A null item leaves the recycled view's image as it was.
         */
        public void setData(BrandVenueData.BrandData data) {
            this.brandData = data;
            if (data != null) {
                // An empty logo shows the placeholder.
                if (!TextUtils.isEmpty(data.logo)) {
                    mImg.setImageUrl(data.logo);
                } else {
                    mImg.setImageResource(R.drawable.imageview_place_squal);
                }
            }
        }
    }
}
