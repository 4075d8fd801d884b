/*
 * The gdsdk counterpart of IRequest.ICacheCallback, which CallbackWrapper.getCacheCallback adapts
 * to.
 */
package com.brivazo.gdsdk.api;

/**
 * Gets the cached copy of a task's result, on the main thread.
 */
public interface CacheCallback<T> {
    void onGetDataDone(T data, String msg);
}
