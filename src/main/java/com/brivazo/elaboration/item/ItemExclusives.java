/*
 * List item of view type 11 whose data is a whole NewsItem list; on show it casts the holder to
 * ExclusivesHolder and passes the list on to its horizontal adapter.
 */
package com.brivazo.elaboration.item;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.elaboration.holder.ExclusivesHolder;

import java.util.List;

@ViewHolder(holder = ExclusivesHolder.Builder.class, type = 11)
public class ItemExclusives extends Item<List<NewsItem>> {

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        ExclusivesHolder topicViewHolder = (ExclusivesHolder) holder;
        topicViewHolder.setData(data);
    }

}
