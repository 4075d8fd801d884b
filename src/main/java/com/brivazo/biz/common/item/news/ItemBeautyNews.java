/*
 * Passes its image list to the holder's GDBeautyView, which shows the first two images and handles
 * taps on them. A list with fewer than two images changes nothing on screen.
 */
package com.brivazo.biz.common.item.news;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.common.data.Image;

import java.util.List;

@ViewHolder(holder = BeautyNewsViewHolder.Builder.class, type = 12)
public class ItemBeautyNews extends Item<List<Image>> {
    @Override
    public void onShow(RecyclerViewHolder holder, String key) {
        BeautyNewsViewHolder newsViewHolder = (BeautyNewsViewHolder) holder;
        newsViewHolder.mBeautyView.setData(data);
    }
}
