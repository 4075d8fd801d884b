/*
 * Holds the views of one row in the like list. It matches the comment list holder except that the
 * row is fixed at 150dp. It caches the avatar, name, time, content and origin views and caps
 * content and origin at two ellipsised lines. The Builder points at the shared comment row layout.
 */
package com.brivazo.mine.message.viewholds;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.list.viewholder.RecyclerViewHolder;
import com.brivazo.gduikit_text.GDTextView;

/**
 * Description :消息-赞列表ViewHolder
 *
 *
 */

public class MessageGoodHolder extends RecyclerViewHolder {

    public View mLayout;
    public GDImageView iv_mUserIcon;
    public GDTextView tv_mUserName;
    public GDTextView tv_mCommentContent;
    public GDTextView tv_mCommentOrigin;
    public GDTextView tv_mCommentTime;

    public MessageGoodHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // 150dp here against 200dp for a comment row. Setting the params back is what applies the
        // new height.
        params.height = ScreenTools.instance().dip2px(150);
        layout.setLayoutParams(params);
        mLayout = layout;

        iv_mUserIcon = (GDImageView) layout.findViewById(R.id.message_comment_user_icon);
        tv_mUserName = (GDTextView) layout.findViewById(R.id.message_comment_user_name);
        tv_mCommentTime = (GDTextView) layout.findViewById(R.id.message_comment_time);
        tv_mCommentContent = (GDTextView) layout.findViewById(R.id.message_comment_content);
        // Two-line END truncation keeps long text inside the fixed row height.
        tv_mCommentContent.setMaxLines(2);
        tv_mCommentContent.setEllipsize(TextUtils.TruncateAt.END);
        tv_mCommentOrigin = (GDTextView) layout.findViewById(R.id.message_comment_origin);
        tv_mCommentOrigin.setMaxLines(2);
        tv_mCommentOrigin.setEllipsize(TextUtils.TruncateAt.END);
    }

    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.mine_message_comment_list_item;
        }

    }
}
