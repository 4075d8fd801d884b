/*
 * Binds a BrandGoods entry to a GDBrandGoodsView. Position and view type are ignored, so the view
 * draws the same wherever it sits.
 */
package com.brivazo.brand.discover.view;

import com.brivazo.brand.BrandGoods;
import com.brivazo.brand.GDBrandGoodsView;

public class GoodsViewHolder extends DefaultViewHolder<BrandGoods>{

    private GDBrandGoodsView mView;

    public GoodsViewHolder(GDBrandGoodsView itemView) {
        super(itemView);
        mView = itemView;
    }

    @Override
    public void setData(BrandGoods data, int position, int type) {
        mView.setData(data);
    }
}
