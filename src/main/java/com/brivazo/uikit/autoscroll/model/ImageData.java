/*
 * Holds one banner image. img and link are public fields; the resource id and size are private and
 * have getters only.
 */
package com.brivazo.uikit.autoscroll.model;

/**
 * One banner picture: a URL (or a drawable resource), its size and its link.
 */
public class ImageData {

    public String img;
    public String link;
    private int imgRes;
    private int w;
    private int h;

    public String getImg() {
        return img;
    }

    public int getImgRes() {
        return imgRes;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }
}
