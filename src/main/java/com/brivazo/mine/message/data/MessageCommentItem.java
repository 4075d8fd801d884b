/*
 * One entry in the comment message list, holding the comment itself, the user who acted on it, a
 * read flag and the time the message arrived, with plain getters and setters. The fields have
 * package access, so other classes in this package can read them directly.
 */
package com.brivazo.mine.message.data;

import com.brivazo.channel.comment.Comment;
import com.brivazo.profile.myinfo.data.GDUser;

/**
 * 列表每一项数据，包含评论数据
 */

public class MessageCommentItem{
    Comment commentInfo;
    GDUser operateUser;//发评论的用户信息
    boolean read;//评论是否已读，true 表示已读
    long operateTime;//评论送达时间

    public Comment getCommentInfo() {
        return commentInfo;
    }

    public GDUser getOperateUser() {
        return operateUser;
    }

    public boolean getRead() {
        return read;
    }

    public void setCommentInfo(Comment commentInfo) {
        this.commentInfo = commentInfo;
    }

    public void setOperateUser(GDUser operateUser) {
        this.operateUser = operateUser;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public long getOperateTime() {
        return operateTime;
    }
    /**
     * Builds a sample entry: the demo comment, no acting user (so callers must allow a null user),
     * unread, and a time 3000 ms before now in milliseconds since the epoch.
     */
    public static MessageCommentItem getDemo() {
        MessageCommentItem mci = new MessageCommentItem();
        mci.setCommentInfo(Comment.getDemoComment());
        mci.setOperateUser(null);
        mci.setRead(false);
        mci.setOperateTime(System.currentTimeMillis()-3000);
        return mci;
    }
}
