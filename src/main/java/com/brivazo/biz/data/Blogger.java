/*
 * Describes a blogger profile whose getters expose fields under other names: getUserId returns
 * bloggerId, getIntro returns descriptionInfo, and isLiked returns follow. setLiked is the only
 * mutator, and a static factory fills every field for a demo profile.
 */
package com.brivazo.biz.data;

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

    public boolean isLiked() {
        return follow;
    }

    public void setLiked(boolean like) {
        follow = like;
    }

    /**
     * Every field is assigned and follow is false, so the demo profile starts out not liked.
     */
    public static Blogger getDefault() {
        Blogger temp = new Blogger();
        temp.bloggerId = "110e";
        temp.avatar = "http://img5.imgtn.bdimg.com/it/u=1889759871,539848706&fm=21&gp=0.jpg";
        temp.bloggerName = "Lena Sample";
        temp.descriptionInfo = "Not everything is meant to be. But everything is worth a tryLive and breath for fashion.";
        temp.location = "London";
        temp.follow = false;
        return temp;
    }
}
