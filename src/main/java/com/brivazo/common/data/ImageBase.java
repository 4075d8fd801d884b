/*
 * Groups the nested ImageCore type, which keeps only an image url. Its demo builds an instance
 * that points at Image's demo url.
 */
package com.brivazo.common.data;

import java.io.Serializable;

public class ImageBase {

    /** An image as the server sends it inside other data ("img": {"url": ...}). */
    public static class ImageCore implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public static ImageCore demo() {
            ImageCore core = new ImageCore();
            core.url = Image.DEMO_URL;
            return core;
        }
    }
}
