/*
 * Holds one image's url and its optional texts, links and tab id. An instance can be built empty
 * for the parser, from a url, from an ImageCore's url, or as a demo. After construction, only the
 * title, summary, link and tabId can be changed.
 */
package com.brivazo.common.data;

import java.io.Serializable;

/**
 * A banner or list image with its texts and links, parsed by Gson from the server's
 * {"id", "imgUrl", "title", "subTitle", "summary", "link", "android_url", "tabId", "hideTitle"}.
 */
public class Image implements Serializable {

    /**
     * Package-visible so that ImageCore.demo builds its own demo from this same url.
     */
    static final String DEMO_URL = "http://img5.imgtn.bdimg.com/it/u=466687112,3010492683&fm=206&gp=0.jpg";

    private String id;
    private String imgUrl;
    private String title;
    private String subTitle;
    private String summary;
    private String link;
    /**
     * The underscore name matches the server key, so Gson fills the field without a rename.
     */
    private String android_url;
    private String tabId;
    private boolean hideTitle;

    /**
     * Leaves every string null and hideTitle false until the parser sets them.
     */
    public Image() {
    }

    public Image(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Image(ImageBase.ImageCore core) {
        // Copies only the core's url, so every other field stays null.
        this(core.getUrl());
    }

    public static Image demo() {
        Image image = new Image(DEMO_URL);
        image.title = "Demo";
        return image;
    }

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public boolean isHideTitle() {
        return hideTitle;
    }
}
