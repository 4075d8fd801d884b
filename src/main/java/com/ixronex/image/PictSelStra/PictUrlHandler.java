/*
 * Chooses picture URLs for a view width and guards against decoding pictures too large for the
 * heap. getCompurl returns its input uri unchanged.
 */
package com.ixronex.image.PictSelStra;

import android.content.Context;
import android.net.Uri;

/**
 * Picks the picture URL for a view width. The size rules come from the server's picture config
 * (com.caches.PicConfigProvider), which this app never receives, so URLs stay as they are.
 */
public class PictUrlHandler {

    public PictUrlHandler(Context context, int width, ImageCalculateUtils.ImageCodeType type) {
    }

    public Uri getCompurl(Uri uri) {
        return uri;
    }

    /**
     * False when the size in the URL would take more than an eighth of the heap as an ARGB
     * bitmap; URLs without a size pass.
     */
    public static boolean protectOOM(Context context, String url) {
        PictUrlParse parse = new PictUrlParse(url);
        // The long cast keeps width times height from overflowing int. For example, a 4000x3000
        // picture needs 48,000,000 bytes, which is allowed only when maxMemory is at least
        // 384,000,000.
        return (long) parse.oriWidth * parse.oriHeight * 4 <= Runtime.getRuntime().maxMemory() / 8;
    }
}
