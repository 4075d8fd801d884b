/*
 * Renders the black-style section title; onShow always sets the same string resource, so neither
 * the bound Title data nor the msg argument changes what is shown.
 */
package com.brivazo.discover.item;

import com.brivazo.R;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.discover.model.Title;
import com.brivazo.discover.viewholder.TitleBlackViewHolder;
import com.brivazo.discover.ItemType;

@ViewHolder(type = ItemType.TITLE_BLACK, holder = TitleBlackViewHolder.Builder.class)
public class ItemTitleBlack extends Item<Title> {

    @Override
    public void onShow(RecyclerViewHolder holder, String msg) {
        TitleBlackViewHolder titleBlackViewHolders = (TitleBlackViewHolder) holder;
        titleBlackViewHolders.titleView.setText(R.string.discover_subtitle_channels);
    }

}
