/*
 * List item of view type 20 bound to a DateHolder; on show it casts the holder and hands it the
 * NewsItem, whose title becomes the date text.
 */
package com.brivazo.elaboration.item;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.elaboration.holder.DateHolder;

@ViewHolder(holder = DateHolder.Builder.class, type = 20)
public class ItemDate extends Item<NewsItem> {


    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        DateHolder dateHolder = (DateHolder) holder;
        dateHolder.setData(data);
    }
}
