package com.squareup.picasso;

import android.graphics.BitmapFactory;

/**
 * Stand-in for the Picasso fork's request handler (see Picasso): its helpers that work out the
 * sample size that decodes a picture to its request's target size.
 */
public abstract class RequestHandler {

    /** Options that read the bounds first when the request has a target size, else none. */
    public static BitmapFactory.Options createBitmapOptions(Request request) {
        if (request.targetWidth == 0 && request.targetHeight == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        return options;
    }

    public static boolean requiresInSampleSize(BitmapFactory.Options options) {
        return options != null && options.inJustDecodeBounds;
    }

    /** The whole ratio by which the picture is larger than the target size, at least 1. */
    public static void calculateInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options,
                                             Request request) {
        int sampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = options.outWidth / reqWidth;
            } else if (reqWidth == 0) {
                sampleSize = options.outHeight / reqHeight;
            } else {
                sampleSize = Math.min(options.outHeight / reqHeight, options.outWidth / reqWidth);
            }
        }
        options.inSampleSize = Math.max(sampleSize, 1);
        options.inJustDecodeBounds = false;
    }
}
