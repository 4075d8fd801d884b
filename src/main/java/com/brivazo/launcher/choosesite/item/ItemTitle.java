/*
 * Builds the heading row of the site chooser, bound to ChooseSiteType.TITLE and TitleViewHolder;
 * onShow only casts the holder and leaves its views as the layout defines them.
 */
package com.brivazo.launcher.choosesite.item;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.launcher.choosesite.viewholder.TitleViewHolder;
import com.brivazo.launcher.choosesite.ChooseSiteType;

@ViewHolder(type = ChooseSiteType.TITLE, holder = TitleViewHolder.Builder.class)
public class ItemTitle extends Item<String> {
    @Override
    public void onShow(RecyclerViewHolder viewHolder, String tag) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
    }
}
