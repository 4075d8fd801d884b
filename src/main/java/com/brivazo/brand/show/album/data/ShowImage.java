/*
 * A plain bean that pairs a show id with one image url. The getters and setters only read and
 * write the two fields, and none of them checks or converts its value.
 */
package com.brivazo.brand.show.album.data;

/**
 * One picture of a show album: the show (news) id it belongs to and its image url.
 */
public class ShowImage {
    private String id;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
