/*
 * Subscription entry with avatar, title, blogger name and blogger id, plus demo builders. The
 * getters rename fields: getName returns title and getContent returns bloggerName.
 */
package com.brivazo.common.data;

public class Subscribe {

    String avatar;

    String title;

    String bloggerName;

    String bloggerId;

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

    public static Subscribe getDemoData() {
        return getDemoData(0);
    }

    /**
     * Uses pos as the id and as the suffix of title and blogger name, so pos 3 gives id "3" and
     * title "sky of king 3"; the no-argument overload uses 0.
     */
    public static Subscribe getDemoData(final int pos) {
        Subscribe temp = new Subscribe();
        temp.bloggerId = pos + "";
        temp.avatar = "http://cdn.example/images/160204/1_ifqtiyldmyytimrygyzdambqgqyte_480x640.jpg";
        temp.title = "sky of king " + pos;
        temp.bloggerName = "Take a SWIG of luxury " + pos;
        return temp;
    }

}
