/*
 * Binds one channel entry in a recycler list: onShow hides the name label, loads the channel
 * background, sizes the image to the width and height given through the setters and makes it
 * clickable. A click opens the channel screen for the channel id, then logs a statistics event
 * with the last city id, tab id and channel id. The setters must run before onShow or a click;
 * otherwise the image is sized 0 by 0 and the event carries a null tab id.
 */
package com.brivazo.discover.item;

import android.view.View;
import android.view.ViewGroup;

import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.data.Channel;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.channel.GDChannelFragmentActivity;
import com.brivazo.discover.viewholder.ChannelsViewHolder;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.discover.ItemType;

import java.util.HashMap;

@ViewHolder(type = ItemType.CHANNEL, holder = ChannelsViewHolder.Builder.class)
public class ItemChannel extends Item<Channel> implements View.OnClickListener {

    private int width;
    private int height;

    private String tabId;

    @Override
    public void onShow(RecyclerViewHolder holder, String msg) {
        ChannelsViewHolder channelsViewHolder = (ChannelsViewHolder) holder;
        channelsViewHolder.nameView.setVisibility(View.GONE);
        channelsViewHolder.bgView.setImageUrl(data.getBackground());
        ViewGroup.LayoutParams layoutParams = channelsViewHolder.bgView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        channelsViewHolder.bgView.setLayoutParams(layoutParams);
        channelsViewHolder.bgView.setOnClickListener(this);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops repeated taps, and null data skips both navigation and logging.
        if (!ViewUtils.isFastClick()) {
            if (data != null) {
                GDChannelFragmentActivity.launch(v.getContext(), data.getId());
                HashMap<String, Object> vgData = new HashMap<String, Object>();
                vgData.put("cityid", CityUtils.getLastCityId());
                vgData.put("tableid", tabId);
                vgData.put("channelid", data.getId());
                GDVegetaglass.instance().event("000000072", vgData);
            }
        }
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
