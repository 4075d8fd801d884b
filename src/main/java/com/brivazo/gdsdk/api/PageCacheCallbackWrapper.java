/*
 * Adapts a paged cache callback to an application CacheCallback, delivering the page list taken
 * from the paged result rather than the whole response. With a converter the list is converted to
 * the model; without one it is cast. The static getCallback returns null for a null callback,
 * otherwise a wrapper holding the given converter.
 */
package com.brivazo.gdsdk.api;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.PageResultData;

/**
 * Acts like a decorator the data received is always get wrapped here
 * first before passed to upper application layer
 */
public final class PageCacheCallbackWrapper<Model, Result extends PageResultData.PageList, Data extends PageResultData<Result>> implements IRequest.ICacheCallback<Data> {

    private Converter<Result, Model> mConverter;

    private CacheCallback<Model> mCallback;

    PageCacheCallbackWrapper(CacheCallback<Model> cb) {
        mCallback =  cb;
    }

    CacheCallback<Model> getCallback() {
        return mCallback;
    }

    void setConverter(Converter<Result, Model> c) {
        mConverter = c;
    }

    @Override
    public void onGetDataDone(Data data, String msg) {
        if (null != mCallback) {
            // data is dereferenced before any check, so it must be non-null whenever a callback is
            // set.
            Result result = data.getResult();
            if (null == mConverter) {
                Model model = (Model) result;
                try {
                    mCallback.onGetDataDone(model, msg);
                } catch (Exception e) {
                    // Any exception from the first delivery leads to a second call with a null
                    // model and the message "bad result!"; an exception from that second call is
                    // not caught.
                    mCallback.onGetDataDone(null, "bad result!");
                }
            } else {
                mCallback.onGetDataDone(mConverter.convert(result), msg);
            }
        }
    }

    public static <M extends PageResultData.PageList, R extends PageResultData.PageList> PageCacheCallbackWrapper getCallback(CacheCallback<M> cb,
                                                                                Converter<R, M> converter) {
        PageCacheCallbackWrapper<M, R, ?> wrapper = null;
        if (null != cb) {
            wrapper = new PageCacheCallbackWrapper<M, R, PageResultData<R>>(cb);
            wrapper.setConverter(converter);
            return wrapper;
        }
        return wrapper;
    }

}
