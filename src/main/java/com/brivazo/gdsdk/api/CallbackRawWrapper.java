/*
 * Adapts IRequest.ICallback to Callback with no conversion, no toast and no msg cleanup, unlike
 * CallbackWrapper.
 */
package com.brivazo.gdsdk.api;

import com.brivazo.gdapi.IRequest;

/**
 * Passes a raw request's answer to a Callback unchanged.
 */
public class CallbackRawWrapper<T> implements IRequest.ICallback<T> {

    /**
     * Must not be null, since every call is forwarded to it.
     */
    private final Callback<T> mCallback;

    public CallbackRawWrapper(Callback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onSuccess(T result) {
        mCallback.onSuccess(result);
    }

    @Override
    public void onFailure(int code, String msg) {
        mCallback.onFailure(code, msg);
    }
}
