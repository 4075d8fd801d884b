/*
 * Binds a like message to a MessageGoodHolder row: a read-state background, the liking user's
 * avatar and name followed by the mine_message_liked text, the operate time, and the liked comment
 * quoted as the content. The origin line is hidden and the content text is set to 13. Tapping the
 * row routes through GDRouter to the liked comment's jump type and news id. Nothing is bound when
 * data or its comment info is null.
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
import com.brivazo.mine.message.data.MessageCommentItem;
import com.brivazo.mine.message.viewholds.MessageGoodHolder;

/**
 * Type id 1005 pairs this item with the MessageGoodHolder builder.
 */
@ViewHolder(holder = MessageGoodHolder.Builder.class, type = 1005)
public class ItemMessageGood extends Item<MessageCommentItem> implements View.OnClickListener {

    @Override
    public final void onShow(final RecyclerViewHolder holder, String s) {
        final MessageGoodHolder commentHolder = (MessageGoodHolder) holder;

        if (data != null && data.getCommentInfo() != null) {
            // Read messages get color_f8f8f8 and unread ones color_e9e9e9. Setting a color in both
            // branches keeps a reused row from showing a stale shade.
            if (data.getRead()) {
                commentHolder.mLayout.setBackgroundColor(commentHolder.mLayout.getContext()
                        .getResources().getColor(R.color.color_f8f8f8));
            }
            else {
                commentHolder.mLayout.setBackgroundColor(commentHolder.mLayout.getContext()
                        .getResources().getColor(R.color.color_e9e9e9));
            }

            // The item is the listener, so onClick uses whatever data is bound when the row is
            // tapped.
            commentHolder.mLayout.setOnClickListener(this);
            // Without an operate user, neither the avatar nor the name view is set on this bind.
            if (data.getOperateUser() != null) {
                if (!TextUtils.isEmpty(data.getOperateUser().getAvatar())) {
                    commentHolder.iv_mUserIcon.setCircleImageUrl(data.getOperateUser()
                            .getAvatar());
                }
                else {
                    commentHolder.iv_mUserIcon.setBackgroundResource(R.drawable
                            .home_mine_head_icon);
                }
                commentHolder.tv_mUserName.setText(data.getOperateUser().getName() +
                        commentHolder.tv_mUserName.getContext().getString(R.string
                                .mine_message_liked));
            }
            commentHolder.tv_mCommentTime.setText(TimeUtils.dateYmdToMdy(data.getOperateTime()));
            commentHolder.tv_mCommentOrigin.setVisibility(View.GONE);
            // The single-float form of setTextSize interprets 13 as scaled pixels (sp).
            commentHolder.tv_mCommentContent.setTextSize(13.0f);
            // Reuses the mine_message_colon format with the liked comment's author name and
            // content.
            commentHolder.tv_mCommentContent.setText(commentHolder.tv_mUserName.getContext()
                    .getString(R.string.mine_message_colon, data.getCommentInfo().getName(),
                            data.getCommentInfo().getContent()));

        }
    }

    @Override
    public void onClick(View v) {
        // onShow attaches this listener only when data and its comment info are non-null, so both
        // are present here.
        GDRouter.toUriAct(v.getContext(),
                data.getCommentInfo().getJumpType(),
                data.getCommentInfo().getNewsId());
    }
}
