/*
 * Holds share fields as public mutable values; the shorter constructors chain to the full one,
 * leaving subContent and peopleIds null.
 */
package com.brivazo.shareservice.share;

import java.util.ArrayList;

public class GDShareParams {
    public GDShareParams(String title, String content, String imgUrl, String linkUrl) {
        this(title, content, null, imgUrl, linkUrl);
    }

    public GDShareParams(String title, String content, String subContent, String imgUrl, String linkUrl) {
        this(title, content, subContent, imgUrl, linkUrl, null);
    }

    /**
     * Arguments are stored as given, with no checks or copies, so a caller's later change to the
     * list shows here.
     */
    public GDShareParams(String title, String content, String subContent, String imgUrl, String linkUrl, ArrayList<String> peopleIds) {
        this.imgUrl = imgUrl;
        this.linkUrl = linkUrl;
        this.title = title;
        this.content = content;
        this.subContent = subContent;
        this.peopleIds = peopleIds;
    }


    public String imgUrl;

    public String linkUrl;

    public String title;

    public String content;

    public String subContent;

    public ArrayList<String> peopleIds;

}
