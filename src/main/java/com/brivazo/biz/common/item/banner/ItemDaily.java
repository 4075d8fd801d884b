/*
 * Shows one news item in a DailyViewHolder and reports its exposure data. onShow writes the item's
 * list position into the NewsItem before binding it. getExposureData builds a new map on every
 * call, holding the event id, position, item id, show type as text and tab id.
 */
package com.brivazo.biz.common.item.banner;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(holder = DailyViewHolder.Builder.class, type = 1002)
public class ItemDaily extends Item<NewsItem> {
    @Override
    public void onShow(RecyclerViewHolder holder, String key) {
        DailyViewHolder dailyViewHolder = (DailyViewHolder) holder;
        // The position is stored on the NewsItem itself, so the view receives it together with the
        // rest of the data.
        data.setIndex(this.position);
        dailyViewHolder.mDailyView.setData(data);
    }

    @Override
    public Map<String, Object> getExposureData() {
        Map<String, Object> params = new HashMap<>();
        params.put("event_id", "000010026");
        params.put("index", this.position);
        params.put("id", data.getId());
        params.put("type", String.valueOf(data.getShowType()));
        params.put("tableid", data.getTabId());
        return params;
    }
}
