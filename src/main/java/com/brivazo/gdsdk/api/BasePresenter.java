/*
 * A base for presenters that hand params to an IModel and start it.
 */
package com.brivazo.gdsdk.api;

import android.util.SparseArray;

/**
 * A presenter that runs IModel tasks.
 */
public abstract class BasePresenter {

    public abstract void setModel(IModel... models);

    protected void request(IModel model, SparseArray<Object> params) {
        // A null model is skipped. The params are set before request() so the task sees them.
        if (model != null) {
            model.setParams(params);
            model.request();
        }
    }
}
