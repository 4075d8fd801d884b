/*
 * Request task for the brand discovery endpoint. setParams takes the callback stored under key
 * 1000, the same key the presenter fills. request builds a request that parses the reply as
 * BrandDiscoverData, starts it and returns it.
 */
package com.brivazo.brand.discover;

import android.util.SparseArray;

import com.brivazo.brand.discover.data.BrandDiscoverItem;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class BrandDiscoverTask extends GDRequestTask {

    private Callback<BrandDiscoverData> callback;

    @Override
    public void setParams(SparseArray sparseArray) {
        this.callback = (Callback<BrandDiscoverData>) sparseArray.get(1000);
    }

    @Override
    public IRequest request() {

        String url = "http://api.shop.example/v2/brand/discover";

        IRequest iRequest = createGDRequest(url, BrandDiscoverData.class, callback, null, false);
        iRequest.request();
        return iRequest;
    }

    /**
     * Binds the generic result wrapper to BrandDiscoverItem so the parser gets a concrete class.
     */
    public class BrandDiscoverData extends ResultData<BrandDiscoverItem> {

    }
}
