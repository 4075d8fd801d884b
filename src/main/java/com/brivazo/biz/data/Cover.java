/*
 * Holds an image URL and whether it is a GIF, with a getter and a setter for each private field.
 */
package com.brivazo.biz.data;

public class Cover {
    private String url;
    private boolean isGif;

    public boolean isGif() {
        return isGif;
    }

    public String getUrl() {
        return url;
    }

    public void setGif(boolean gif) {
        isGif = gif;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
