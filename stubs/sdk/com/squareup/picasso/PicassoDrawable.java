package com.squareup.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Stand-in for the Picasso fork's drawable (see Picasso), which tells where its bitmap came from.
 */
public class PicassoDrawable extends BitmapDrawable {

    private final Picasso.LoadedFrom mLoadedFrom;

    PicassoDrawable(Resources res, Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        super(res, bitmap);
        mLoadedFrom = loadedFrom;
    }

    public Picasso.LoadedFrom getLoadedFrom() {
        return mLoadedFrom;
    }
}
