/*
 * Binds one comment-reply message to its MessageCommentHolder row. The background shade shows
 * whether the message is read, and tapping the row opens GDReplyCommentActivity for the comment
 * id. The row also shows the avatar, name, formatted operate time, the reply content and the
 * quoted source comment. When data or its comment info is null, nothing is bound, and the holder's
 * views stay as they were.
 */
package com.brivazo.mine.message.items;

import android.text.TextUtils;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.list.router.ViewHolder;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.mine.message.GDReplyCommentActivity;
import com.brivazo.mine.message.data.MessageCommentItem;
import com.brivazo.mine.message.viewholds.MessageCommentHolder;

/**
 * Each message item in this package pairs its own type id, 1004 to 1007, with a holder builder.
 */
@ViewHolder(holder = MessageCommentHolder.Builder.class, type = 1004)
public class ItemMessageComment extends Item<MessageCommentItem> {

    @Override
    public final void onShow(final RecyclerViewHolder holder, String s) {
        final MessageCommentHolder commentHolder = (MessageCommentHolder) holder;

        if (data != null && data.getCommentInfo() != null) {
            // Read messages get color_f8f8f8 and unread ones color_e9e9e9. Both branches set a
            // color, so a reused row never keeps the shade from an earlier bind.
            if (data.getRead()) {
                commentHolder.mLayout.setBackgroundColor(commentHolder.mLayout.getContext()
                        .getResources().getColor(R.color.color_f8f8f8));
            }
            else {
                commentHolder.mLayout.setBackgroundColor(commentHolder.mLayout.getContext()
                        .getResources().getColor(R.color.color_e9e9e9));
            }

            // A new listener is set on every bind. It reads the item's data field when tapped, so
            // it opens the id of the comment bound at that moment.
            commentHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GDReplyCommentActivity.lauch(commentHolder.mLayout.getContext(), data
                            .getCommentInfo().getId());
                }
            });
            // A null or empty avatar URL falls back to home_mine_head_icon, which is set as the
            // view's background.
            if (!TextUtils.isEmpty(data.getCommentInfo().getUserAvatar())) {
                commentHolder.iv_mUserIcon.setCircleImageUrl(data.getCommentInfo().getUserAvatar());
            }
            else {
                commentHolder.iv_mUserIcon.setBackgroundResource(R.drawable.home_mine_head_icon);
            }
            commentHolder.tv_mUserName.setText(data.getCommentInfo().getName());
            commentHolder.tv_mCommentTime.setText(TimeUtils.dateYmdToMdy(data.getOperateTime()));
            // The mine_message_replied string is placed in front of the reply content by plain
            // concatenation.
            commentHolder.tv_mCommentContent.setText(commentHolder.tv_mCommentContent.getContext()
                    .getString(R.string.mine_message_replied) +
                    data.getCommentInfo().getContent());
            // The origin line is set only when a source comment exists; otherwise
            // tv_mCommentOrigin is not touched on this bind.
            if (data.getCommentInfo().getSourceComment() != null) {
                // For a deleted source comment, the author's name is still shown through the
                // two-argument mine_message_colon format, with the mine_message_comment_deleted
                // text in place of its content.
                if (data.getCommentInfo().getSourceComment().getIsDelete()) {
                    commentHolder.tv_mCommentOrigin.setText(commentHolder.tv_mUserName.getContext ()
                            .getString(R.string.mine_message_colon, data.getCommentInfo()
                                            .getSourceComment().getName(),
                                    commentHolder.tv_mCommentOrigin.getContext ().getString(R.string
                                            .mine_message_comment_deleted)));
                }
                else {
                    commentHolder.tv_mCommentOrigin.setText(commentHolder.tv_mUserName.getContext()
                            .getString(R.string.mine_message_colon, data.getCommentInfo()
                                            .getSourceComment().getName(),
                                    data.getCommentInfo().getSourceComment()
                                            .getContent()));
                }
            }
        }
    }
}
