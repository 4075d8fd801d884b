/*
 * The callback callers implement; CallbackWrapper adapts IRequest answers into it.
 */
package com.brivazo.gdsdk.api;

/**
 * A task's result, on the main thread: one onSuccess or one onFailure per request.
 */
public interface Callback<T> {
    void onSuccess(T data);

    void onFailure(int code, String msg);
}
