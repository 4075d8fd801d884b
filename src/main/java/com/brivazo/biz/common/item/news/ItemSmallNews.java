/*
 * Binds one NewsItem to SmallNewsViewHolder's news view with its position and recommend flag.
 * getExposureData reports the same keys as ItemBigNews, with the show type converted to text.
 */
package com.brivazo.biz.common.item.news;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(holder = SmallNewsViewHolder.Builder.class, type = 2)
public class ItemSmallNews extends Item<NewsItem> {
    /**
     * Defaults to true. onShow reads the flag, so setIsRecommend must be called before binding to
     * affect what is shown.
     */
    private boolean mIsRecommend = true;

    public void setIsRecommend(boolean mIsRecommend) {
        this.mIsRecommend = mIsRecommend;
    }

    @Override
    public void onShow(RecyclerViewHolder holder, String key) {
        SmallNewsViewHolder newsViewHolder = (SmallNewsViewHolder) holder;
        newsViewHolder.mNewsView.setData(data, position, mIsRecommend);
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
