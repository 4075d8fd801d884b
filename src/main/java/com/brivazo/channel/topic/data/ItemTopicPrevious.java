/*
 * Binds one TopicPreviousItem to a TopicPreviousHolder. The annotation registers it as view type
 * 8. On show it loads the cover image with a 4:3 placeholder. A tap opens the item's jump URL
 * through the router and logs a click event with the topic id and the last chosen city id.
 */
package com.brivazo.channel.topic.data;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.topic.TopicPreviousHolder;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

/**
 * Type 8 must match both the fragment's bindItem call and the activity's createItem call.
 */
@ViewHolder(holder = TopicPreviousHolder.Builder.class, type = 8)
public class ItemTopicPrevious extends Item<TopicPreviousItem> implements View.OnClickListener {

    @Override
    public void onShow(RecyclerViewHolder holder, String s) {
        TopicPreviousHolder topicPreviousHolder = (TopicPreviousHolder) holder;
        topicPreviousHolder.mIVBg.setDefaultResId(R.drawable.imageview_place_4divide3);
        topicPreviousHolder.mIVBg.setImageUrl(data.getCoverImg());
        // The item itself is the click listener. Setting it on every bind makes a recycled view
        // open the item it currently shows.
        topicPreviousHolder.mIVBg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GDRouter.toUriAct(v.getContext(), data.getJumpUrl());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", data.getTopicId());
        map.put("cityid", CityUtils.getLastCityId());
        // Navigation starts before the event is logged. The map keys are "id" and "cityid".
        GDVegetaglass.instance().event("000000085", map);
    }
}
