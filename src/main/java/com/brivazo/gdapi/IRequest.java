/*
 * Defines the chainable request contract that GDRequest implements, plus the two callback types it
 * answers through.
 */
package com.brivazo.gdapi;

/**
 * A request to the app's API. The setters chain; nothing is sent until request().
 */
public interface IRequest<T> {

    IRequest<T> setParam(String key, String value);

    /**
     * "post" sends the params in the body; GET is the default.
     */
    IRequest<T> setMethod(String method);

    /**
     * When set, an expired sign makes the layer call BaseApi's RefreshSignListener.
     */
    IRequest<T> setHandleTokenExpire(boolean handle);

    /**
     * Only reported back (1: callers show the cache even when online).
     */
    IRequest<T> setCacheMode(int mode);

    IRequest<T> setCallback(ICallback<T> callback);

    /**
     * Sends the request. Answers come only through the callbacks, not through the return value.
     */
    int request();

    /**
     * Called on the main thread, once per request: onSuccess, or onFailure with 0 (network error),
     * 500 (bad result) or the server's status code.
     */
    interface ICallback<T> {
        void onSuccess(T result);

        void onFailure(int code, String msg);
    }

    /**
     * Gets the last good answer of the same url and params, on the main thread.
     */
    interface ICacheCallback<T> {
        /**
         * msg tells where the data came from; GDRequest passes "cache".
         */
        void onGetDataDone(T data, String msg);
    }
}
