/*
 * Renders the white-style section title with a shuffle label on its right. Tapping the label sends
 * a local broadcast with the action tab.discover.update_topic and then logs a statistics event
 * with the last city id and the tab id. Taps that isFastClick treats as too quick are ignored.
 * setTabId should run before a click, or the event carries a null tab id.
 */
package com.brivazo.discover.item;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.discover.model.Title;
import com.brivazo.discover.viewholder.TitleWhiteViewHolder;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.discover.ItemType;

import java.util.HashMap;

@ViewHolder(type = ItemType.TITLE_WHITE, holder = TitleWhiteViewHolder.Builder.class)
public class ItemTitleWhite extends Item<Title> implements View.OnClickListener {

    private String tabId;

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public ItemTitleWhite() {
    }

    @Override
    public void onShow(RecyclerViewHolder holder, String msg) {
        TitleWhiteViewHolder titleViewHolder = (TitleWhiteViewHolder) holder;
        titleViewHolder.titleView.setText(R.string.discover_subtitle_hot_topics);
        titleViewHolder.rightView.setText(R.string.discover_subtitle_shuffle);
        titleViewHolder.rightView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!ViewUtils.isFastClick()) {
            Intent intent = new Intent();
            // Only receivers registered with LocalBroadcastManager for this action in this process
            // get the intent, and it carries no extras.
            intent.setAction("tab.discover.update_topic");
            LocalBroadcastManager.getInstance(v.getContext()).sendBroadcast(intent);
            HashMap<String, Object> vgData = new HashMap<String, Object>();
            vgData.put("cityid", CityUtils.getLastCityId());
            vgData.put("tableid", tabId);
            GDVegetaglass.instance().event("000000073", vgData);
        }
    }
}
