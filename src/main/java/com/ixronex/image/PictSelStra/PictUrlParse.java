/*
 * Finds every "_<digits>x<digits>." run in the URL and keeps the numbers of the last one; a null
 * URL is read as empty, so both sizes stay 0.
 */
package com.ixronex.image.PictSelStra;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the original size that picture URLs carry as "_<width>x<height>." (e.g.
 * ".../abc_640x960.jpg"); 0 when the URL has none.
 */
public class PictUrlParse {

    private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.");

    public int oriWidth;
    public int oriHeight;

    public PictUrlParse(String url) {
        Matcher m = SIZE.matcher(url == null ? "" : url);
        // With several matches the last one wins: "a_10x20.b_640x960.jpg" gives 640 by 960. A
        // digit run too long for an int makes parseInt throw NumberFormatException.
        while (m.find()) {
            oriWidth = Integer.parseInt(m.group(1));
            oriHeight = Integer.parseInt(m.group(2));
        }
    }
}
