/*
 * Holds one comment as the list shows it: author, text, time, location, like state and count,
 * deleted flag, and an optional comment it replies to. It also keeps a display-only expand flag.
 * Getters that read the author fall back to "" when no user is attached, and setters that write
 * the author do nothing then, so setUser must come first. Two static builders return sample
 * comments, one nested inside the other as its reply.
 */
package com.brivazo.channel.comment;

import com.brivazo.profile.myinfo.data.GDUser;

public class Comment {
    String commentId;
    String newsId;
    int jumpType;
    GDUser user;
    String commentContent;
    long time;
    String location;
    boolean isDeleted;
    boolean isLiked;
    int likes;
    /**
     * The comment this one replies to, or null for a top-level comment; the activity fills it in
     * after a reply is posted.
     */
    Comment reply;

    /**
     * Display state rather than comment data: whether the content is shown expanded.
     */
    boolean isContentExtend;

    public String getId(){
        return commentId;
    }
    public long getDate(){
        return time;
    }
    public String getUserId(){
        // Returns an empty string instead of null when no user is attached; getName and
        // getUserAvatar follow the same rule.
        return user != null?user.getUid():"";
    }
    public String getName(){
        return user != null?user.getName():"";
    }
    public String getUserAvatar(){
        return user != null?user.getAvatar():"";
    }
    public String getLocation(){
        return location;
    }
    public boolean getIsDelete(){
        return isDeleted;
    }

    public String getContent() {
        return commentContent;
    }

    public boolean isLiked(){
        return isLiked;
    }

    public int getLikes(){
        return likes;
    }

    public void setLikes(int likes){
        this.likes = likes;
    }

    public Comment getSourceComment(){
        return reply;
    }

    /**
     * Changes the attached user in place and does nothing when no user is set, so the value is
     * dropped until setUser has run.
     */
    public void setUserId(String userId){
        if(user != null){
            user.setUid(userId);
        }
    }

    public void setName(String name) {
        if(user != null){
            user.setName(name);
        }
    }

    public void setAvatar(String avatar) {
        if(user != null){
            user.setAvatar(avatar);
        }
    }

    /**
     * A null argument is ignored, so an attached user can be replaced but never cleared.
     */
    public void setUser(GDUser user){
        if(user != null){
            this.user = user;
        }
    }

    public void setIsDelete(boolean isDelete) {
        this.isDeleted = isDelete;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setContent(String content) {
        commentContent = content;
    }

    public void setCreated(long time) {
        this.time = time;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setSourceComment(Comment sourceComment){
        reply = sourceComment;
    }

    public void setIsLike(boolean like){
        this.isLiked = like;
    }

    public void setIsContentExtend(boolean isContentExtend) {
        this.isContentExtend = isContentExtend;
    }

    public boolean getContentExtend(){
        return isContentExtend;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * Sample comment with no reply of its own, used only as the quoted comment inside
     * getDemoComment.
     */
    private static Comment getCommentDemo(){
        Comment target = new Comment();
        target.time = System.currentTimeMillis() - 2000;
        target.location = "NewYork";
        target.commentContent = "研究组也已验证了此款机器人的效果。朴锡浩说，发现在将微型机器人投入人体时隔24小时后，大肠癌细胞和乳房癌细胞分别减少了45%和40%。";
        target.likes = 10;
        target.isLiked = true;
        target.user = new GDUser();
        target.user.setAvatar("http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg");
        target.user.setName("NewYork");
        target.commentId = "999";
        target.newsId = "13a";
        target.jumpType = 1;
        return target;
    }

    /**
     * Sample comment dated two seconds before the call, whose reply holds the getCommentDemo
     * sample, giving a one-level reply chain; both samples carry the same ids.
     */
    public static Comment getDemoComment(){
        Comment target = new Comment();
        target.time = System.currentTimeMillis() - 2000;
        target.location = "NewYork";
        target.commentContent = "至于为何取名为“机器人”？据介绍，就像操控机器人一样，人类已经掌握了可操纵巨噬细胞的技术。而在该技术中起到遥控作用的是磁场。研究人员在向纳米粒子中加入抗癌剂的同时也加入了一种氧化铁铁粉。因此如果使其产生磁场，人类就可以操控巨噬细胞的行动。";
        target.likes = 10;
        target.isLiked = true;
        target.user = new GDUser();
        target.user.setAvatar("http://image.tianjimedia.com/uploadImages/2015/129/56/J63MI042Z4P8.jpg");
        target.user.setName("NewYork");
        target.commentId = "999";
        target.newsId = "13a";
        target.jumpType = 1;
        target.reply = getCommentDemo();
        return target;
    }


}
