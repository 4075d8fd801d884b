package com.amap.api.services.core;

/**
 * Stand-in for the AMap search SDK's place (vendor SDK that can't be had).
 */
public class PoiItem {
    private final String mId;
    private final LatLonPoint mPoint;
    private final String mTitle;
    private final String mSnippet;
    private String mTel;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        mId = id;
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public String getPoiId() {
        return mId;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public String getTel() {
        return mTel;
    }

    public void setTel(String tel) {
        mTel = tel;
    }
}
