/*
 * Holds a CommonBanner built over the row layout, and its Builder supplies that layout. ItemBanner
 * casts the holder to this type and fills the banner with its images.
 */
package com.brivazo.biz.common.item.banner;

import android.view.View;

import com.brivazo.biz.R;
import com.brivazo.biz.common.widgets.CommonBanner;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

public class BannerViewHolder extends RecyclerViewHolder {
    public CommonBanner mBannerView;

    public BannerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        mBannerView = new CommonBanner(layout, getBannerType());
        mBannerView.setMarginTop(true);
    }

    /**
     * Passed to CommonBanner when initViews creates the banner. A subclass can override it to
     * build a different banner over the same layout.
     */
    protected int getBannerType() {
        return 3;
    }

    public static class Builder extends IBuilder {
        @Override
        protected int getLayoutId() {
            return R.layout.common_banner;
        }
    }
}
