/*
 * Loads the full brand catalogue as an AllBrandItem. setParams takes the callback stored under key
 * 1000, and request() builds the request with that callback, sends it at once and returns it.
 */
package com.brivazo.brand.library;

import android.util.SparseArray;

import com.brivazo.brand.library.data.AllBrandItem;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class AllBrandTask extends GDRequestTask {


    private Callback<AllBrandItem> mCallback;
    @Override
    public void setParams(SparseArray params) {
        // Key 1000 is the key BrandLibraryPresenter stores its callback under. mCallback stays
        // null unless setParams runs before request().
        this.mCallback = (Callback<AllBrandItem>) params.get(1000);
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest("http://api.brandstore.example/brand/allBrand",AllBrandItemResult.class,mCallback,null);
        // The request is sent here inside request(), not by the caller.
        request.request();
        return  request;
    }

    public static class AllBrandItemResult extends ResultData<AllBrandItem>{
    }
}
