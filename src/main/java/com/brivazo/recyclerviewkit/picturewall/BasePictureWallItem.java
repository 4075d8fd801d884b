/*
 * Subclasses supply the image's own size through the two getters; the two public fields are
 * written by the adapter, not by the subclass.
 */
package com.brivazo.recyclerviewkit.picturewall;

/**
 * Data of one picture-wall cell. PictureWallAdapter writes the column width (mWidth) and the
 * image height scaled to it (imageHeight) before binding.
 */
public abstract class BasePictureWallItem {

    public int mWidth;
    public int imageHeight;

    public abstract int getImageWidth();

    public abstract int getImageHeight();
}
