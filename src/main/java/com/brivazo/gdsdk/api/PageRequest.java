package com.brivazo.gdsdk.api;

/**
 * The implementation should internally use the IAPI request
 * customized for the page use
 */
public interface PageRequest<Model> {

    /**
     * Callers get the converted page model here.
     */
    void setCallback(Callback<Model> cb);

    void setCacheCallback(CacheCallback<Model> cb);

    /**
     * get will drop the previous page info
     * and request the first again
     */
    void get();

    /**
     * get next page
     */
    void getNextPage();

    /**
     * Add your own parameters
     */
    void setParam(String key, String value);

    /**
     * Reports the cache mode used by the underlying request.
     */
    int getCacheMode();

}
