/*
 * List item registered as view type 5 with the vote holder. onShow binds its NewsItem to the vote
 * view, and getExposureData builds the exposure statistics map with the id, show type, location,
 * index and a fixed event id.
 */
package com.brivazo.biz.common.item.InteractiveVote;

import android.text.TextUtils;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(holder = InteractiveVoteHolder.Builder.class, type = 5)
public class ItemInteractiveVote extends Item<NewsItem> {
    @Override
    public void onShow(RecyclerViewHolder holder, String session) {
        InteractiveVoteHolder vh = (InteractiveVoteHolder) holder;
        vh.mView.setData(data);
    }

    @Override
    public Map<String, Object> getExposureData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", data.getId());
        params.put("type", data.getShowType());
        params.put("location", data.getLocation());
        params.put("index", data.getIndex());
        params.put("type", data.getShowType());
        params.put("event_id", "000010026");
        // The tab id is added only when it is non-empty.
        if (!TextUtils.isEmpty(data.getTabId())) {
            params.put("tableid", data.getTabId());
        }
        return params;
    }
}
