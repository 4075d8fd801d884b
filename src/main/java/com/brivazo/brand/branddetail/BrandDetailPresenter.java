/*
 * Connects an IBrandDetailView to the model that performs the fetch. getData packs a callback and
 * the brand id into a SparseArray and hands it, with the stored model, to the inherited request
 * method. BrandDetailTask reads the same two keys, so the keys must stay in step, and setModel has
 * to run before getData.
 */
package com.brivazo.brand.branddetail;

import android.util.SparseArray;

import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class BrandDetailPresenter extends BasePresenter {

    private IModel mIModel;
    private IBrandDetailView mIBrandDetailView;

    public BrandDetailPresenter(IBrandDetailView iBrandDetailView) {
        mIBrandDetailView = iBrandDetailView;
    }

    @Override
    public void setModel(IModel... models) {
        // Only the first model is kept; any further models are ignored.
        if (models != null) {
            mIModel = models[0];
        }
    }

    public void getData(String brandId) {
        SparseArray<Object> params = new SparseArray<Object>();
        // 1000: callback slot
        params.put(1000, new Callback<BrandDetail>() {
            @Override
            public void onSuccess(BrandDetail data) {
                // A successful call with no payload is treated like a failure, with CODE_ERROR and
                // an empty message.
                if (null == data) {
                    mIBrandDetailView.loadingFail(IBrandDetailView.CODE_ERROR, "");
                    mIBrandDetailView.showError();
                } else {
                    mIBrandDetailView.loadingSuccess(data);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mIBrandDetailView.loadingFail(errCode, errMsg);
                mIBrandDetailView.showError();
            }
        });
        params.put(BrandDetailTask.PARAMS_BRAND_ID, brandId);
        request(mIModel, params);
    }
}
