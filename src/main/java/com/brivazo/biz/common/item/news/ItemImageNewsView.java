/*
 * Shows a news item's cover image in ImageNewsViewHolder and routes a tap on it. onShow makes this
 * item the image's listener each time, so a recycled image view opens whichever item is currently
 * bound. getExposureData returns the event id, position, id, show type as text and tab id.
 */
package com.brivazo.biz.common.item.news;

import android.text.TextUtils;
import android.view.View;

import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;

import java.util.HashMap;
import java.util.Map;

@ViewHolder(holder = ImageNewsViewHolder.Builder.class, type = 17)
public class ItemImageNewsView extends Item<NewsItem> implements View.OnClickListener {
    @Override
    public void onShow(RecyclerViewHolder holder, String key) {
        ImageNewsViewHolder newsViewHolder = (ImageNewsViewHolder) holder;
        newsViewHolder.mImageView.setImageUrl(data.getCoverImage());
        newsViewHolder.mImageView.setOnClickListener(this);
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

    @Override
    public void onClick(View v) {
        // A non-empty Android URL takes priority. Otherwise routing falls back to the item's jump
        // type and passes the whole NewsItem.
        if (!TextUtils.isEmpty(data.getAndroidUrl())) {
            GDRouter.toUriAct(v.getContext(), data.getAndroidUrl());
        } else {
            GDRouter.toUriAct(v.getContext(), data.getJumpType(), data);
        }
    }
}
