/*
 * A base IModel for one-shot tasks, with factories that build a GDRequest and wrap the callbacks
 * with CallbackWrapper. Callback and Converter are raw types, so the compiler never checks the
 * converter against dataCls.
 */
package com.brivazo.gdsdk.api;

import android.util.SparseArray;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.GDRequest;
import com.brivazo.gdapi.IRequest;

/**
 * A task of one request. The factories return it unsent; the callback gets the answer's result,
 * through the converter when there is one.
 */
public abstract class GDRequestTask implements IModel {

    @Override
    public void setParams(SparseArray params) {
    }

    /**
     * The short form: no toast on a network failure and no cache.
     */
    protected <T> IRequest<T> createGDRequest(String url, Class<T> dataCls, Callback callback, Converter converter) {
        return createGDRequest(url, dataCls, callback, converter, false);
    }

    /**
     * isShowToast: a network failure also shows a toast.
     */
    protected <T> IRequest<T> createGDRequest(String url, Class<T> dataCls, Callback callback, Converter converter,
                                              boolean isShowToast) {
        // A null callback gives a null wrapper, so the request runs with no callback.
        return new GDRequest<T>(url, dataCls).setCallback(CallbackWrapper.getCallback(callback, converter, isShowToast));
    }

    /**
     * With useCache, cacheCallback first gets the last good answer of the same url and params.
     */
    protected <T> IRequest<T> createGDRequest(String url, Class<T> dataCls, boolean useCache, Callback callback,
                                              CacheCallback cacheCallback, Converter converter, boolean isShowToast) {
        GDRequest<T> request = new GDRequest<T>(url, dataCls);
        // Storing happens whenever useCache is on. With a null cacheCallback, answers are stored
        // but never handed back.
        request.setCache(useCache);
        request.setCacheCallback(CallbackWrapper.getCacheCallback(cacheCallback, converter));
        return request.setCallback(CallbackWrapper.getCallback(callback, converter, isShowToast));
    }
}
