/*
 * Wraps the comment a notification refers to; getDemo builds a sample holding
 * Comment.getDemoComment, and getData returns null on an instance whose data was never set.
 */
package com.brivazo.mine.message.data;

import com.brivazo.channel.comment.Comment;

/**
 * The result of notify/commentInfo: the comment a message is about.
 */
public class MessageCommentInfoDataItem {
    Comment data;

    public Comment getData() {
        return data;
    }

    public static MessageCommentInfoDataItem getDemo() {
        MessageCommentInfoDataItem demo = new MessageCommentInfoDataItem();
        demo.data = Comment.getDemoComment();
        return demo;
    }
}
