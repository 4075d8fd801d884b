/*
 * Adds paging and cache controls to IRequest for list requests such as GDPageRequest.
 */
package com.brivazo.gdapi;

/**
 * A request for a list in pages: request() gets the first page, requestNextPage() the one after
 * the last page got.
 */
public interface IPageRequest<T> extends IRequest<T> {

    /**
     * Keeps the first page and hands it to the cache callback on the next request.
     */
    void setCache(boolean cache);

    void setCacheCallback(IRequest.ICacheCallback<T> callback);

    /**
     * Sends the request again with the cursor taken from the last answer.
     */
    void requestNextPage();

    int getCacheMode();
}
