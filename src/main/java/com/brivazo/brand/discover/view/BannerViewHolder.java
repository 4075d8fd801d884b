/*
 * Binds a list of banner images to the common banner widget and passes the view type through. The
 * top margin is switched on once in the constructor, because holders are reused across binds.
 */
package com.brivazo.brand.discover.view;

import com.brivazo.biz.common.widgets.GDCommonBannerView;
import com.brivazo.common.data.Image;

import java.util.ArrayList;

public class BannerViewHolder extends DefaultViewHolder<ArrayList<Image>> {

    private GDCommonBannerView mBannerView;

    public BannerViewHolder(GDCommonBannerView itemView) {
        super(itemView);
        mBannerView = itemView;
        mBannerView.setMarginTop(true);
    }

    @Override
    public void setData(ArrayList<Image> data, int position, int type) {
        mBannerView.setData(data, type);
    }
}
