/*
 * Links the brand library view to its model. getAllBrandData stores a callback under key 1000,
 * passes it with the model to BasePresenter.request, and turns the outcome into loadingSuccess or
 * loadingFail on the view. setModel must run first so that a model is present.
 */
package com.brivazo.brand.library;

import android.util.SparseArray;

import com.brivazo.brand.library.data.AllBrandItem;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class BrandLibraryPresenter extends BasePresenter {

    private IAllBrandView mIAllBrandView;
    private IModel mBrandAllModel;

    public  BrandLibraryPresenter(IAllBrandView iAllBrandView){
        mIAllBrandView = iAllBrandView;
    }


    public void getAllBrandData(){
        SparseArray<Object> params = new SparseArray();
        params.put(1000, new Callback<AllBrandItem>() {
            @Override
            public void onSuccess(AllBrandItem data) {
                // A null payload counts as a failure with CODE_ERROR and an empty message, so
                // loadingSuccess never receives null.
                if(data==null){
                    mIAllBrandView.loadingFail(IAllBrandView.CODE_ERROR,"");
                }else{
                    mIAllBrandView.loadingSuccess(data);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mIAllBrandView.loadingFail(code,msg);
            }
        });
        // The model set by setModel must already be present when this runs.
        this.request(mBrandAllModel,params);
    }


    @Override
    public void setModel(IModel... models) {
        // Only the first model is kept and any others are ignored, so the array must hold at least
        // one.
        if(models!=null){
            this.mBrandAllModel = models[0];
        }
    }
}
