/*
 * List item registered as view type 7 with the PK holder. Each time it is shown, it casts the
 * holder and binds its NewsItem to the PK view.
 */
package com.brivazo.biz.common.item.InteractiveVote;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

@ViewHolder(holder = InteractivePKViewHolder.Builder.class, type = 7)
public class ItemInteractivePk extends Item<NewsItem> {
    @Override
    public void onShow(RecyclerViewHolder holder, String session) {
        InteractivePKViewHolder vh = (InteractivePKViewHolder) holder;
        vh.mView.setData(data);
    }
}
