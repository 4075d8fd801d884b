package com.squareup.picasso;

import android.graphics.Bitmap;

/**
 * Stand-in for the Picasso fork's bitmap transformation (see Picasso): transform returns the new
 * bitmap and recycles the source; key names it in the memory cache.
 */
public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
