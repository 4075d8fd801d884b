/*
 * Asks a model whether the invite function is on and passes the answer to the settings view.
 * setModel must run first, because getInviteFunctionStatus passes iModel to BasePresenter.request
 * and iModel is null until then.
 */
package com.brivazo.mine.settings;

import android.util.SparseArray;

import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;

public class GDSettingPresenter extends BasePresenter implements ISettings.Presenter {

    private ISettings.View mSettingsView;
    private IModel iModel;

    public GDSettingPresenter(ISettings.View view) {
        mSettingsView = view;
    }

    @Override
    public void getInviteFunctionStatus() {
        SparseArray<Object> objectSparseArray = new SparseArray<>();
        // The callback is stored under key 1000. A success hands the Boolean to setGone, and a
        // failure is ignored.
        objectSparseArray.put(1000, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mSettingsView.setGone(data);
            }

            @Override
            public void onFailure(int statusCode, String msg) {

            }
        });
        request(iModel, objectSparseArray);
    }

    @Override
    public void setModel(IModel... iModels) {
        if (iModels != null) {
            iModel = iModels[0];
        }
    }
}
