/*
 * Forwards a BrandItem, with its position and view type, to a SquareBrandView tile that handles
 * all display and clicks.
 */
package com.brivazo.brand.discover.view;

import com.brivazo.biz.data.BrandItem;

public class BrandViewHolder extends DefaultViewHolder<BrandItem>{

    private SquareBrandView mView;

    public BrandViewHolder(SquareBrandView itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void setData(BrandItem data, int position, int type) {
        mView.setData(data, position, type);
    }
}
