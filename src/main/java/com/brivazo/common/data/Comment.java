/*
 * Holds one comment: its author, time, location, text, like count and flags, plus an optional
 * comment it replies to. The user-related getters and setters go through the nested user object.
 * Without a user, the getters return "" and the setters do nothing, so a user must be attached
 * with setUser before a name, id or avatar can be set.
 */
package com.brivazo.common.data;

public class Comment {
	String commentId;
	
	/**
	 * The creation time, read by getDate and written by setCreated; the sample comments use
	 * milliseconds from System.currentTimeMillis.
	 */
	long time;
	
	String location;
	
	String commentContent;
	
	int likes;
	
	boolean isLiked;
	
	boolean isDeleted;
	
	boolean isContentExtend;
	
	GDUser user;
	
	/**
	 * The comment this one answers, exposed through getSourceComment; it stays null unless set.
	 */
	Comment reply;
	
	public String getId(){
		return commentId;
	}
	
	public long getDate(){
		return time;
	}
	
	/**
	 * Returns "" when there is no user; when a user is present, its own uid is returned unchanged.
	 */
	public String getUserId(){
		String userId = "";
		if(user != null) {
			userId = user.getUid();
		}
		return userId;
	}
	
	public String getName(){
		String userName = "";
		if(user != null) {
			userName = user.getName();
		}
		return userName;
	}
	

	public String getUserAvatar(){
		String avatar = "";
		if (user != null) {
			avatar = user.getAvatar();
		}
		return avatar;
	}
	
	public String getLocation() {
		return location;
	}

	public boolean getIsDelete(){
		return isDeleted;
	}
	
	public String getContent(){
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
	
	public void setUserId(String userId){
		if (user != null) {
			user.setUid(userId);
		}
	}

	public void setName(String name){
		if (user != null) {
			user.setName(name);
		}
	}
	
	public void setAvatar(String avatar){
		if(user != null) {
			user.setAvatar(avatar);
		}
	}

	/**
	 * A null argument is ignored, so an attached user cannot be cleared through this setter.
	 */
	public void setUser(GDUser user) {
		if (user != null) {
			this.user = user;
		}
	}
	
	public void setIsDelete(boolean isDelete){
		this.isDeleted = isDelete;
	}
	
	public void setLocation(String location) {
		this.location = location;
	}

	public void setContent(String content){
		commentContent = content;
	}
	
	public void setCreated(long time){
		this.time = time;
	}
	
	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}
	
	public void setSourceComment(Comment sourceComment){
		this.reply = sourceComment;
	}
	
	public void setIsLike(boolean like){
		this.isLiked = like;
	}
	
	public void setIsContentExtend(boolean isContentExtend){
		this.isContentExtend = isContentExtend;
	}
	
	public boolean getContentExtend(){
		return isContentExtend;
	}
	
	/**
	 * A sample reply timestamped two seconds before the call. It is private and serves only as the
	 * reply attached by getDemoComment.
	 */
	private static Comment getCommentDemo(){
		Comment comment = new Comment();
		comment.time = System.currentTimeMillis() - 2000;
		comment.location = "NewYork";
		comment.commentContent = "You look great. I make a coat for myself every year and I take care of the same things you mention here: warmth and cut.";
		comment.likes = 10;
		comment.isLiked = true;

		comment.user = new GDUser();
		comment.user.setAvatar("http://img4.imgtn.bdimg.com/it/u=3441241183,404401755&fm=206&gp=0.jpg");
		comment.user.setName("NewYork");
		comment.commentId = "999";

		return comment;
	}
	
	/**
	 * Builds a sample comment with long repeated text and attaches getCommentDemo's comment as its
	 * reply, giving a two-level reply chain.
	 */
	public static Comment getDemoComment(){
		Comment comment = new Comment();
		comment.time = System.currentTimeMillis() - 2000;
		comment.location = "NewYork";
		comment.commentContent = "You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the You look great. I make a coat for myself every year and I take care of the same things you mention here: warmth and cut.";
		comment.likes = 10;
		comment.isLiked = true;

		comment.user = new GDUser();
		comment.user.setAvatar("http://img4.imgtn.bdimg.com/it/u=3441241183,404401755&fm=206&gp=0.jpg");
		comment.user.setName("NewYork");
		comment.commentId = "999";

		comment.reply = getCommentDemo();

		return comment;
	}
}
