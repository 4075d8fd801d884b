/*
 * List item of view type 8 that shows a topic cover image in a TopicViewHolder and also acts as
 * the image's click listener. A click opens the item's jump url through GDRouter, unless
 * ViewUtils.isFastClick reports a fast click or the url is empty.
 */
package com.brivazo.elaboration.item;

import android.text.TextUtils;
import android.view.View;

import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.elaboration.holder.TopicViewHolder;

@ViewHolder(holder = TopicViewHolder.Builder.class, type = 8)
public class ItemTopic extends Item<NewsItem> implements View.OnClickListener {

    @Override
    public void onShow(RecyclerViewHolder holder, String tag) {
        TopicViewHolder viewHolder = (TopicViewHolder) holder;
        viewHolder.imageView.setImageUrl(data.getCoverImage());

        viewHolder.imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both checks must pass; TextUtils.isEmpty also treats a null url as empty.
        if (!ViewUtils.isFastClick() && !TextUtils.isEmpty(data.getJumpUrl())) {
            //跳转话题页
            GDRouter.toUriAct(v.getContext(), data.getJumpUrl());
        }
    }
}
