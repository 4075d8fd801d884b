/*
 * Carries the server's answer to posting a comment: the new comment's id, its location and a
 * deleted flag, plus a fixed sample built by getDemo.
 */
package com.brivazo.channel.comment;

public class CommentResult {
    String commentId;
    String location;
    boolean isDeleted;

    public String getCommentId() {
        return commentId;
    }
    public String getLocation(){
        return location;
    }

    public void setDeleted(boolean deleted){
        this.isDeleted = deleted;
    }
    public boolean isDeleted(){
        return isDeleted;
    }

    public static CommentResult getDemo(){
        CommentResult result = new CommentResult();
        result.commentId = "1";
        result.location = "上海";
        result.isDeleted = false;
        return result;
    }
}
