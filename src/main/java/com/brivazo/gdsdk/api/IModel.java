/*
 * The contract every gdsdk task implements. Presenters call setParams and then request, as
 * BasePresenter does.
 */
package com.brivazo.gdsdk.api;

import android.util.SparseArray;

/**
 * A request task. Params by key: 1000 the Callback, 1001 the CacheCallback, 0..n the task's own.
 * T is what request() returns (an IRequest or a PageRequest).
 */
public interface IModel<T> {
    void setParams(SparseArray<Object> params);

    T request();
}
