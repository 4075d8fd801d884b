package com.squareup.picasso;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Picasso fork's utilities (see Picasso): closing a stream without an error.
 */
public final class Utils {

    private Utils() {
    }

    public static void closeQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }
}
