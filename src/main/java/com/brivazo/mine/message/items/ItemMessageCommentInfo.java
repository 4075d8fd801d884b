/*
 * Binds a single Comment into a MessageCommentInfoHolder row: avatar, name, formatted date, the
 * reply text and, when present, the quoted source comment. Only the origin line gets a click
 * listener. The item itself is that listener and routes to the news target given by the comment's
 * jump type and news id.
 */
package com.brivazo.mine.message.items;

import android.text.TextUtils;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.channel.comment.Comment;
import com.brivazo.mine.message.viewholds.MessageCommentInfoHolder;

/**
 * Type id 1007 pairs this item with the MessageCommentInfoHolder builder.
 */
@ViewHolder(holder = MessageCommentInfoHolder.Builder.class, type = 1007)
public class ItemMessageCommentInfo extends Item<Comment> implements View.OnClickListener {

    @Override
    public void onShow(RecyclerViewHolder recyclerViewHolder, String s) {
        final MessageCommentInfoHolder commentInfoHolder = (MessageCommentInfoHolder)
                recyclerViewHolder;

        // There is no null check on data here, unlike the other message items, so binding requires
        // a non-null Comment.
        if (!TextUtils.isEmpty(data.getUserAvatar())) {
            commentInfoHolder.iv_mUserIcon.setCircleImageUrl(data.getUserAvatar());
        }
        else {
            commentInfoHolder.iv_mUserIcon.setBackgroundResource(R.drawable.home_mine_head_icon);
        }
        commentInfoHolder.tv_mUserName.setText(data.getName());
        commentInfoHolder.tv_mCommentTime.setText(TimeUtils.dateYmdToMdy(data.getDate()));
        commentInfoHolder.tv_mCommentContent.setText(commentInfoHolder
                .tv_mCommentContent.getContext()
                .getString(R.string.mine_message_replied) +
                data.getContent());
        if (data.getSourceComment() != null) {
            // A deleted source shows its author with the mine_message_comment_deleted text as the
            // second format argument, instead of its content.
            if (data.getSourceComment().getIsDelete()) {
                commentInfoHolder.tv_mCommentOrigin.setText(commentInfoHolder.tv_mUserName
                        .getContext().getString(R.string.mine_message_colon, data
                                        .getSourceComment().getName(),
                                commentInfoHolder.tv_mCommentOrigin.getContext().getString(R.string
                                        .mine_message_comment_deleted)));
            }
            else {
                commentInfoHolder.tv_mCommentOrigin.setText(commentInfoHolder.tv_mUserName
                        .getContext().getString(R.string.mine_message_colon, data
                                        .getSourceComment().getName(),
                                data.getSourceComment().getContent()));
            }
            // The listener is attached only when a source comment exists. onClick reads the item's
            // data at the time of the tap.
            commentInfoHolder.tv_mCommentOrigin.setOnClickListener(this);
        }

    }

    @Override
    public void onClick(View v) {
        // Routes with the bound comment's own jump type and news id, not those of its source
        // comment.
        GDRouter.toUriAct(v.getContext(),
                data.getJumpType(),
                data.getNewsId());
    }
}
