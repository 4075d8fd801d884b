/*
 * Holds the title, content and time views of one system notification row. The layout comes from
 * the Builder, and the row keeps its XML size with no line limits.
 */
package com.brivazo.mine.message.viewholds;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

/**
 * Description :消息-系统通知列表ViewHolder
 *
 */

public class MessageNotificationHolder extends RecyclerViewHolder {

    public View mLayout;
    public GDTextView mNoticeTitle;
    public GDTextView mNoticeContent;
    public GDTextView mNoticetime;

    public MessageNotificationHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        // The root is kept in mLayout so callers can reach the whole row as well as the three text
        // views.
        mLayout = layout;

        mNoticeTitle = (GDTextView) layout.findViewById(R.id.message_notification_title);
        mNoticeContent = (GDTextView) layout.findViewById(R.id.message_notification_content);
        mNoticetime = (GDTextView) layout.findViewById(R.id.message_notification_time);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.mine_message_notification_list_item;
        }

    }

}
