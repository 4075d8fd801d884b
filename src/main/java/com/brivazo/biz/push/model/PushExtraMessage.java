/*
 * Nested read-only shapes for parsing: MessageCounter holds the comment and comment-like counts,
 * Notice the text of a notice, and the outer class ties them to type, action and tip. With no
 * setters, values come only from reflection-based parsing. Missing ints read as 0 and missing
 * objects as null, so check getCounter() and getMsgContent() before use.
 */
package com.brivazo.biz.push.model;

/**
 * 消息计数: 推送的extraInfo或notify/getPushMsg的结果(gson解析).
 * type 3 是通知; action 1 时在后台弹出提示tip.
 */
public class PushExtraMessage {
    public static class MessageCounter {
        private int comments;
        private int commentLikes;

        public int getComments() {
            return comments;
        }

        public int getCommentLikes() {
            return commentLikes;
        }
    }

    public static class Notice {
        private String description;

        public String getDescription() {
            return description;
        }
    }

    private MessageCounter counter;
    private int type;
    private int action;
    private String tip;
    private Notice msgContent;

    public MessageCounter getCounter() {
        return counter;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    public String getTip() {
        return tip;
    }

    public Notice getMsgContent() {
        return msgContent;
    }
}
