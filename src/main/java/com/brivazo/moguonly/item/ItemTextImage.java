/*
 * Binds one list entry of view type 1 onto a text-and-image holder: an optional background colour
 * for the info area, title, channel and time texts that are hidden when empty, and a browse count
 * that is always shown.
 */
package com.brivazo.moguonly.item;

import android.text.TextUtils;
import android.view.View;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.moguonly.data.MoguOnlyData;
import com.brivazo.moguonly.viewholder.TextImageViewHolder;

@ViewHolder(holder = TextImageViewHolder.Builder.class, type = 1)
public class ItemTextImage extends Item<MoguOnlyData> {

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        TextImageViewHolder viewHolder = (TextImageViewHolder) holder;

        CharSequence backgroundAddr = data.getBackgroundAddr();
        if (!TextUtils.isEmpty(backgroundAddr)) {

        }

        int infoColor = data.getInfoColor();
        // A colour of 0 is treated as unset, so the info layout keeps its existing background;
        // this also means a fully transparent colour is never applied.
        if (infoColor != 0) {
            viewHolder.mInfoLayout.setBackgroundColor(infoColor);
        }

        String title = data.getTitle();
        String channel = data.getChannel();
        String time = data.getTime();
        int browsers = data.getBrowsers();

        // Each text view is set to VISIBLE explicitly as well as GONE, because holders are
        // recycled and a view hidden for an earlier entry must reappear for this one.
        if (!TextUtils.isEmpty(title)) {
            viewHolder.mTitleView.setVisibility(View.VISIBLE);
            viewHolder.mTitleView.setText(title);
        }else {
            viewHolder.mTitleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(channel)) {
            viewHolder.mChannelView.setVisibility(View.VISIBLE);
            viewHolder.mChannelView.setText(channel);
        }else {
            viewHolder.mChannelView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(time)) {
            viewHolder.mTimeView.setVisibility(View.VISIBLE);
            viewHolder.mTimeView.setText(time);
        }else {
            viewHolder.mTimeView.setVisibility(View.GONE);
        }

        viewHolder.mBrowsersView.setText(String.valueOf(browsers));

    }
}
