/*
 * Holds a blogger's id, avatar, name, intro, location and follow state; getDefault builds one
 * fixed sample instance.
 */
package com.brivazo.common.data;

public class Blogger {

	String bloggerId;
	String avatar;
	String bloggerName;
	String descriptionInfo;
	String location;
	boolean follow;

	public String getUserId() {
		return bloggerId;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getName() {
		return bloggerName;
	}

	public String getIntro() {
		return descriptionInfo;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * The liked flag is kept in the follow field, so isLiked and setLiked read and write the
	 * follow state.
	 */
	public boolean isLiked() {
		return follow;
	}

	public void setLiked(boolean like) {
		this.follow=like;
	}

	public static Blogger getDefault() {
		Blogger blogger = new Blogger();
		blogger.bloggerId = "110e";
		blogger.avatar ="http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
		blogger.bloggerName = "Anna Sample";
		blogger.descriptionInfo = "Not everything is meant to be. But everything is worth a tryLive and breath for fashion.";
		blogger.location = "London";
		blogger.follow = false;
		return blogger;
	}

}
