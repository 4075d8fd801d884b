/*
 * Callback that receives page data read from cache, along with a message string.
 */
package com.brivazo.gdsdk.feature.pagepresenter;

/**
 *  get cache data
 */
public interface GDCacheCallback<T> {
    public void onGetDataDone(T data, String msg);
}
