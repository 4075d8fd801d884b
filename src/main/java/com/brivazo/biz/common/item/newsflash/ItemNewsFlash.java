/*
 * List item for a single news item, paired by its annotation with NewsFlashViewHolder and type
 * NEWS_FLASH. onShow fills the holder's view with the item and its list position, and
 * getExposureData reports the same item for exposure tracking.
 */
package com.brivazo.biz.common.item.newsflash;

import com.brivazo.biz.common.item.type.CommonType;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(holder = NewsFlashViewHolder.Builder.class
        ,type = CommonType.NEWS_FLASH
)
public class ItemNewsFlash extends Item<NewsItem> {

    public ItemNewsFlash() {
    }

    @Override
    public void onShow(RecyclerViewHolder holder, String ts) {
        NewsFlashViewHolder item = (NewsFlashViewHolder) holder;
        item.mFlashItemsView.setData(data, position);
    }

    @Override
    public Map<String ,Object> getExposureData()
    {
        // Exposure keys: a fixed event id, the list position, the item id, the show type as a
        // string and the tab id.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_id", "000010026");
        params.put("index", position);
        params.put("id", data.getId());
        params.put("type", String.valueOf(data.getShowType()));
        params.put("tableid", data.getTabId());
        return params;
    }
}
