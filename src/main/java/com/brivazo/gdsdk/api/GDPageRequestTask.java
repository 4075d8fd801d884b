/*
 * A base IModel for paged tasks. setParams does nothing unless a subclass overrides it.
 */
package com.brivazo.gdsdk.api;

import android.util.SparseArray;

import com.brivazo.gdapi.GDPageRequest;
import com.brivazo.gdapi.IPageRequest;

/**
 * A task for a list in pages; request() returns a PageRequest built on createGDPageRequest.
 */
public abstract class GDPageRequestTask implements IModel {

    @Override
    public void setParams(SparseArray params) {
    }

    /**
     * Not sent yet: PageRequestImpl.get() sends it.
     */
    protected <T> IPageRequest<T> createGDPageRequest(String url, Class<T> dataCls) {
        return new GDPageRequest<T>(url, dataCls);
    }
}
