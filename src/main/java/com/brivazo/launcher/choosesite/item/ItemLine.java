/*
 * Builds the thin divider row of the site chooser; the annotation ties it to ChooseSiteType.LINE
 * and LineViewHolder's Builder, and onShow binds no data.
 */
package com.brivazo.launcher.choosesite.item;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.launcher.choosesite.viewholder.LineViewHolder;
import com.brivazo.launcher.choosesite.ChooseSiteType;

@ViewHolder(type = ChooseSiteType.LINE, holder = LineViewHolder.Builder.class)
public class ItemLine extends Item<Object>{

    @Override
    public void onShow(RecyclerViewHolder viewHolder, String tag) {

    }
}
