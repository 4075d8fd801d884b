package com.squareup.picasso;

import android.net.Uri;

/**
 * Stand-in for the Picasso fork's image request (see Picasso): the picture's uri and the size to
 * decode it to (0, its own size, as no caller resizes).
 */
public final class Request {

    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;

    private Request(Uri uri, int targetWidth, int targetHeight) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public static final class Builder {

        private final Uri uri;

        public Builder(Uri uri) {
            this.uri = uri;
        }

        public Request build() {
            return new Request(uri, 0, 0);
        }
    }
}
