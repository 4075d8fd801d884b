/*
 * Process-wide singleton, created eagerly when the class loads, whose getPicConfig always returns
 * null.
 */
package com.caches;

/**
 * Holder of the server's picture config (URL size rules). Nothing in this app fetches one, so
 * there is none and picture URLs are used unchanged.
 */
public class PicConfigProvider {

    private static final PicConfigProvider sInstance = new PicConfigProvider();

    public static PicConfigProvider getInstance() {
        return sInstance;
    }

    /**
     * Callers must be ready for null here.
     */
    public Object getPicConfig() {
        return null;
    }
}
