/*
 * Binds a list of banner images to BannerViewHolder's CommonBanner and turns a banner tap into a
 * route to that image's Android URL. onShow must run before onItemClick, because onShow stores the
 * Context used for routing and makes this item the click listener.
 */
package com.brivazo.biz.common.item.banner;

import android.content.Context;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.common.data.Image;
import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;

import java.util.List;

@ViewHolder(holder = BannerViewHolder.Builder.class, type = 10)
public class ItemBanner extends Item<List<Image>> implements AbsAutoScrollCellLayout.OnItemClickListener {
    private Context mContext;
    
    @Override
    public void onShow(RecyclerViewHolder holder, String key) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        // Kept for onItemClick, which gets only an index and has no holder to read a Context from.
        mContext = bannerViewHolder.mBannerView.mContext;
        bannerViewHolder.mBannerView.setData(data, 0);
        // Every onShow attaches the click listener, because a recycled holder may hold another item's.
        bannerViewHolder.mBannerView.getmScrollBanner().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(int index) {
        // The modulo maps a non-negative index from the scroll banner onto the list. For example,
        // with 3 images an index of 4 selects image 1.
        index = index % data.size();
        if (index < data.size()) {
            Image image = data.get(index);
            GDRouter.toUriAct(mContext, image.getAndroid_url());
        }
    }
}
