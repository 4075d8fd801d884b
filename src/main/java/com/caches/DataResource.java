package com.caches;

/**
 * A decoded picture as the image caches hand it on.
 */
public interface DataResource {

    /**
     * What the resource holds; its caller knows the type (a Fresco resource holds a
     * CloseableReference of its CloseableImage).
     */
    Object getContent();
}
