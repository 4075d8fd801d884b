/*
 * Loads brand discovery data for a view. getData puts a callback under key 1000 and passes it with
 * the stored model to the base request. The callback then calls the view's success or failure
 * method. setModel must run before getData so that a model is set.
 */
package com.brivazo.brand.discover;

import android.util.SparseArray;

import com.brivazo.brand.discover.data.BrandDiscoverItem;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class BrandDiscoverPresenter extends BasePresenter {

    private IModel mIModel;
    private IBrandDiscoverView mIBrandDiscoverView;

    public BrandDiscoverPresenter(IBrandDiscoverView iBrandDiscoverView) {
        this.mIBrandDiscoverView = iBrandDiscoverView;
    }

    public void getData() {
        SparseArray<Object> params = new SparseArray<Object>();
        params.put(1000, new Callback<BrandDiscoverItem>() {
            @Override
            public void onSuccess(BrandDiscoverItem brandDiscoverItem) {
                // A successful reply with no body still counts as a failure and is reported with
                // CODE_ERROR and an empty message.
                if (brandDiscoverItem == null) {
                    mIBrandDiscoverView.loadingFail(IBrandDiscoverView.CODE_ERROR, "");
                } else {
                    mIBrandDiscoverView.loadingSuccess(brandDiscoverItem);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mIBrandDiscoverView.loadingFail(code, msg);
            }
        });
        request(mIModel, params);
    }

    @Override
    public void setModel(IModel... iModel) {
        // Only the first model is kept; an empty array would throw ArrayIndexOutOfBoundsException.
        if (iModel != null) {
            this.mIModel = iModel[0];
        }
    }

}
