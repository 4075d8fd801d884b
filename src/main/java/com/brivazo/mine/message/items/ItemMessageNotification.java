/*
 * Binds a notification message to a MessageNotificationHolder row. It sets a fixed color_f8f8f8
 * background whatever the read state, shows the title, content and formatted notice time, and adds
 * a row tap that routes through GDRouter to the notice link.
 */
package com.brivazo.mine.message.items;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.mine.message.data.MessageNotificationItem;
import com.brivazo.mine.message.viewholds.MessageNotificationHolder;

/**
 * Type id 1006 pairs this item with the MessageNotificationHolder builder.
 */
@ViewHolder(holder = MessageNotificationHolder.Builder.class, type = 1006)
public class ItemMessageNotification extends Item<MessageNotificationItem> {

    @Override
    public void onShow(RecyclerViewHolder recyclerViewHolder, String s) {
        MessageNotificationHolder notificationHolder = (MessageNotificationHolder)
                recyclerViewHolder;

        // A null data leaves all of the holder's views and its click listener as they were.
        if (data != null) {
            notificationHolder.mLayout.setBackgroundColor(notificationHolder.mLayout.getContext ()
                    .getResources().getColor(R.color.color_f8f8f8));

            notificationHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the single-link form of toUriAct, unlike the jump-type and news-id form
                    // used by the comment items.
                    GDRouter.toUriAct(v.getContext(), data.getNoticeLink());
                }
            });

            notificationHolder.mNoticeTitle.setText(data.getTitle ());
            notificationHolder.mNoticeContent.setText(data.getNoticeContent ());
            notificationHolder.mNoticetime.setText(TimeUtils.dateYmdToMdy(data.getNoticeTime()));

        }
    }
}
