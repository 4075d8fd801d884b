/*
 * Loads one show album for a view. requestDataList shows progress, then asks getModel for the
 * model and starts its request. getModel builds a GetShowAlbumTask for the stored id, unless
 * setModel already supplied a model. It then hands the model the shared callback before returning
 * it. Both callback paths hide progress before showing the NewsDetail or an error.
 */
package com.brivazo.brand.show.album.presenter;

import android.util.SparseArray;

import com.brivazo.brand.show.album.IShowView;
import com.brivazo.brand.show.album.task.GetShowAlbumTask;
import com.brivazo.channel.task.data.NewsDetail;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class ShowAlbumPresenter extends BasePresenter {

    private IShowView mView;
    private String mId;
    private IModel mModel;

    public ShowAlbumPresenter(IShowView view, String id) {
        mView = view;
        mId = id;
    }

    public void requestDataList() {
        mView.showProgress();
        getModel().request();
    }

    private IModel getModel() {
        if (mModel == null) {
            initModel();
        }
        // The params are rebuilt on every call, so an injected model also gets the callback before
        // request runs.
        SparseArray<Object> params = new SparseArray<>(2);
        // 1000: callback key
        params.put(1000, mRequestCallback);
        // make sure params are entered in IModel instance
        mModel.setParams(params);
        return mModel;
    }

    private void initModel() {
        mModel = new GetShowAlbumTask(mId);
    }

    @Override
    public void setModel(IModel... iModels) {
        // A null array, an empty array or a null first element keeps the current model. Only the
        // first element is used, and a model set here skips the lazy GetShowAlbumTask creation.
        if (iModels != null && !(iModels.length == 0) && iModels[0] != null) mModel = iModels[0];
    }

    private Callback<NewsDetail> mRequestCallback = new Callback<NewsDetail>() {
        @Override
        public void onSuccess(NewsDetail newsDetail) {
            mView.hideProgress();
            mView.displayShow(newsDetail);
        }

        @Override
        public void onFailure(int i, String s) {
            mView.hideProgress();
            mView.showError();
        }
    };
}
