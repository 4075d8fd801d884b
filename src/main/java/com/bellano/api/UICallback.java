package com.bellano.api;

import com.brivazo.gdapi.IRequest;

/**
 * BaseApi.get's callback, called on the main thread like IRequest.ICallback.
 */
public interface UICallback<T> extends IRequest.ICallback<T> {
}
