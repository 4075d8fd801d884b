/*
 * Result of posting a comment: its id and a location string. getDemo returns fixed sample values
 * for both.
 */
package com.brivazo.common.data.result;

public class CommentResult {
    String commentId;
    String location;

    public String getCommentId() {
        return commentId;
    }

    public String getLocation() {
        return location;
    }

    public static CommentResult getDemo(){
        CommentResult c = new CommentResult();

        c.commentId = "1";
        c.location = "上海";
        return c;
    }
}
