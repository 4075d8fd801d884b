/*
 * Binds one liked-topic entry: these are the type 8 rows that DiscoverPresenter creates. onShow
 * loads the cover image, sizes it to the width and height set beforehand and makes it clickable.
 * getExposureData returns the fields for an exposure event: topic id, list index, tab and city.
 * onClick opens the topic's jump url and logs a click event with the same fields. The index and
 * tab id come only from the setters and are never computed here.
 */
package com.brivazo.discover.item;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.discover.task.data.LikeTopicData;
import com.brivazo.discover.viewholder.TopicViewHolder;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(type = 8, holder = TopicViewHolder.Builder.class)
public class ItemTopic extends Item<LikeTopicData.ResultData> implements View.OnClickListener {

    private int width;
    private int height;

    private int index;
    private String tabId;

    @Override
    public void onShow(RecyclerViewHolder holder, String msg) {
        TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
        topicViewHolder.imageView.setImageUrl(data.getCoverImg());
        topicViewHolder.imageView.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = topicViewHolder.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        topicViewHolder.imageView.setLayoutParams(layoutParams);
    }

    @Override
    public Map<String, Object> getExposureData() {
        HashMap<String, Object> vgData = new HashMap<String, Object>();
        vgData.put("event_id", "000010026");
        vgData.put("id", data.getTopicId());
        vgData.put("cityid", CityUtils.getLastCityId());
        // Index stays 0 if setIndex was never called, and it is sent as its decimal string.
        vgData.put("index", String.valueOf(index));
        vgData.put("location", "0");
        vgData.put("tableid", tabId);
        // The exposure type is the fixed value 8, matching the annotation, whereas the click event
        // sends data.getShowType().
        vgData.put("type", String.valueOf(8));
        return vgData;
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isFastClick()) {
            if (data != null) {
                // A null or empty jump url skips navigation only; the click event below is still
                // recorded.
                if (!TextUtils.isEmpty(data.getJumpUrl())) {
                    GDRouter.toUriAct(v.getContext(), data.getJumpUrl());
                }

                HashMap<String, Object> vgData = new HashMap<String, Object>();
                vgData.put("cityid", CityUtils.getLastCityId());
                vgData.put("tableid", tabId);
                vgData.put("id", data.getTopicId());
                vgData.put("type", data.getShowType());
                vgData.put("location", "0");
                vgData.put("index", String.valueOf(index));
                GDVegetaglass.instance().event("000010025", vgData);
            }
        }
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
