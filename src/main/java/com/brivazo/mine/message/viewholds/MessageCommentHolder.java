/*
 * Holds the views of one row in the comment list. initViews receives the inflated row, fixes its
 * height at 200dp and keeps the root in mLayout. It then caches the avatar, name, time, content
 * and origin views, capping content and origin at two lines that end in an ellipsis. The nested
 * Builder names the layout resource each row is inflated from.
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
 * Description :消息-评论列表ViewHolder
 *
 */

public class MessageCommentHolder extends RecyclerViewHolder {

    public View mLayout;
    public GDImageView iv_mUserIcon;
    public GDTextView tv_mUserName;
    public GDTextView tv_mCommentContent;
    public GDTextView tv_mCommentOrigin;
    public GDTextView tv_mCommentTime;

    public MessageCommentHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View layout) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // This overrides any height the layout XML gives, so every comment row is 200dp tall
        // whatever its text. dip2px converts that to pixels for the screen density, and
        // setLayoutParams is needed for the change to take effect.
        params.height = ScreenTools.instance().dip2px(200);
        layout.setLayoutParams(params);
        mLayout = layout;

        iv_mUserIcon = (GDImageView) layout.findViewById(R.id.message_comment_user_icon);
        tv_mUserName = (GDTextView) layout.findViewById(R.id.message_comment_user_name);
        tv_mCommentTime = (GDTextView) layout.findViewById(R.id.message_comment_time);
        tv_mCommentContent = (GDTextView) layout.findViewById(R.id.message_comment_content);
        // Two lines with END truncation: longer text ends in an ellipsis rather than growing past
        // the fixed row height.
        tv_mCommentContent.setMaxLines(2);
        tv_mCommentContent.setEllipsize(TextUtils.TruncateAt.END);
        tv_mCommentOrigin = (GDTextView) layout.findViewById(R.id.message_comment_origin);
        tv_mCommentOrigin.setMaxLines(2);
        tv_mCommentOrigin.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Supplies the row layout. The like list holder and the comment detail holder use the same
     * resource.
     */
    public static class Builder extends RecyclerViewHolder.IBuilder {

        @Override
        protected int getLayoutId() {
            return R.layout.mine_message_comment_list_item;
        }

    }
}
