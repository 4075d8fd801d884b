/*
 * Holds one followed blogger's id, avatar, title and name, with getName returning title and
 * getContent returning bloggerName. getDemoData builds sample entries: id 3 gives bloggerId "3"
 * and a title ending in 3.
 */
package com.brivazo.mine.subscribe;

public class Subscribe {

    String bloggerId;

    String avatar;
    String title;
    String bloggerName;

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return title;
    }

    public String getContent() {
        return bloggerName;
    }

    public String getSubscribeId() {
        return bloggerId;
    }

    public static Subscribe getDemoData(){
        return getDemoData(0);
    }


    public static Subscribe getDemoData(int id){
        Subscribe tSubscribe = new Subscribe();
        tSubscribe.bloggerId = id + "";
        tSubscribe.avatar = "http://cdn.shopapp.example/demo/avatar_480x640.jpg";
        tSubscribe.title = "sky of king " + id;
        tSubscribe.bloggerName = "Take a SWIG of luxury " + id;
        return tSubscribe;
    }

}
