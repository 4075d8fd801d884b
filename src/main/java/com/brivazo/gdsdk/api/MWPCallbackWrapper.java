/*
 * Adapts a low-level request callback to an application Callback. It either converts the raw data
 * into the model type or casts it, then delivers it. Failures pass through with their code and
 * message unchanged, and nothing is delivered when no application callback was given.
 */
package com.brivazo.gdsdk.api;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;

/**
 * Acts like a decorator the data received is always get wrapped here
 * first before passed to upper application layer
 */
public final class MWPCallbackWrapper<Model, Data> implements IRequest.ICallback<Data> {

    /**
     * Optional; when null the data reaches the callback by an unchecked cast instead of
     * conversion.
     */
    private Converter<Data, Model> mConverter;

    private Callback<Model> mCallback;

    MWPCallbackWrapper(Callback<Model> cb) {
        mCallback =  cb;
    }

    Callback<Model> getCallback() {
        return mCallback;
    }

    void setConverter(Converter<Data, Model> c) {
        mConverter = c;
    }

    @Override
    public void onSuccess(Data data) {
        if (null != mCallback) {
            if (null == mConverter) {
                // The cast is unchecked through erasure, so a wrong type surfaces only as a
                // ClassCastException inside the callback, which, like any other exception thrown
                // from it, is reported as failure 500.
                Model result = (Model) data;
                try {
                    mCallback.onSuccess(result);
                } catch (ClassCastException e) {
                    mCallback.onFailure(500, "bad result!");
                } catch (Exception e) {
                    mCallback.onFailure(500, "bad result!");
                }
            } else {
                mCallback.onSuccess(mConverter.convert(data));
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (null != mCallback) {
            mCallback.onFailure(code, msg);
        }
    }

    public static <M, R> MWPCallbackWrapper getCallback(Callback<M> cb,
                                                        Converter<R, M> converter) {
        MWPCallbackWrapper<M, R> wrapper = null;
        if (null != cb) {
            wrapper = new MWPCallbackWrapper<M, R>(cb);
            wrapper.setConverter(converter);
            return wrapper;
        }
        return wrapper;
    }

}
