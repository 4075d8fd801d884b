/*
 * List item that holds a whole list of news items; the annotation pairs it with the auto-scroll
 * holder and type NEWS_FLASH_AUTO_SCROLL, and onShow hands the list to that holder's pager.
 */
package com.brivazo.biz.common.item.newsflash;

import com.brivazo.biz.common.item.type.CommonType;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.util.List;

@ViewHolder(holder = AutoScrollNewsFlashViewHolder.Builder.class
        ,type = CommonType.NEWS_FLASH_AUTO_SCROLL
)
public class ItemAutoScrollNewsFlash extends Item<List<NewsItem>> {

    @Override
    public void onShow(RecyclerViewHolder holder, String ts) {
        // The cast relies on the holder pairing declared in the annotation.
        AutoScrollNewsFlashViewHolder item = (AutoScrollNewsFlashViewHolder) holder;
        item.mFlashItemsView.setData(data);
    }

}
