/*
 * Fluent holder of image load options, read through getters. resize returns this so that calls can
 * be chained.
 */
package com.ixronex.image.Builder;

import com.ixronex.image.PictSelStra.ImageCalculateUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Transformation;

/**
 * Load options read by WebImageView.setImageUri(Uri, Builder).
 */
public class Builder {

    private Transformation mTransformation;
    private Callback mCallback;
    /**
     * Width and height stay at zero until resize is called.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Defaults to Adapt, the only value that ImageCodeType has.
     */
    private ImageCalculateUtils.ImageCodeType mCodeType = ImageCalculateUtils.ImageCodeType.Adapt;

    public Builder resize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public Transformation getTransformation() {
        return mTransformation;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public ImageCalculateUtils.ImageCodeType getCodeType() {
        return mCodeType;
    }
}
