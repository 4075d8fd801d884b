/*
 * Holds the views for a single comment's detail. It reuses the comment row layout but leaves the
 * height and line count unlimited. It caches the same five views and shades the origin block with
 * a grey background and wide padding.
 */
package com.brivazo.mine.message.viewholds;

import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

/**
 * Description :消息-评论详情ViewHolder
 *
 */

public class MessageCommentInfoHolder extends RecyclerViewHolder {

    public GDImageView iv_mUserIcon;
    public GDTextView tv_mUserName;
    public GDTextView tv_mCommentContent;
    public GDTextView tv_mCommentOrigin;
    public GDTextView tv_mCommentTime;

    public MessageCommentInfoHolder(View itemView) {
        super(itemView);
    }


    @Override
    protected void initViews(View layout) {
        iv_mUserIcon = (GDImageView) layout.findViewById(R.id.message_comment_user_icon);
        tv_mUserName = (GDTextView) layout.findViewById(R.id.message_comment_user_name);
        tv_mCommentTime = (GDTextView) layout.findViewById(R.id.message_comment_time);
        tv_mCommentContent = (GDTextView) layout.findViewById(R.id.message_comment_content);
        tv_mCommentOrigin = (GDTextView) layout.findViewById(R.id.message_comment_origin);
        // Unlike the list holders, which cap line counts, this holder styles the origin block and
        // lets the text run to full length.
        tv_mCommentOrigin.setBackgroundColor(layout.getContext().getResources().getColor(R.color.color_f8f8f8));//背景色
        // The padding is 10dp left and right and 25dp top and bottom, each converted to pixels
        // separately.
        tv_mCommentOrigin.setPadding(ScreenTools.instance().dip2px(10), ScreenTools.instance().dip2px(25), ScreenTools.instance().dip2px(10), ScreenTools.instance().dip2px(25));
    }

    /**
     * Uses the same row layout as the comment and like list holders.
     */
    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.mine_message_comment_list_item;
        }

    }
}
