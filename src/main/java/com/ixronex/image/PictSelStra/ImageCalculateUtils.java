/*
 * Holds the ImageCodeType enum, which is the size-matching mode used for picture URLs.
 */
package com.ixronex.image.PictSelStra;

public class ImageCalculateUtils {

    /** How a picture URL is matched to the view size; Adapt follows the requested width. */
    public enum ImageCodeType {
        Adapt
    }
}
