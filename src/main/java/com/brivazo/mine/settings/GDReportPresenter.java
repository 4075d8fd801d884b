/*
 * Validates feedback text and sends it through the model given by setModel. submit stops with a
 * toast on null or empty text. Otherwise it puts the text under key 1 and a Boolean callback under
 * key 1000 into a SparseArray and passes both to BasePresenter.request. On success the callback
 * forwards the Boolean to the view's handleReportResult.
 */
package com.brivazo.mine.settings;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.R;
import com.brivazo.gdsdk.api.BasePresenter;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.IModel;
import com.brivazo.gdsdk.utils.GDToast;

public class GDReportPresenter extends BasePresenter implements IReport.Presenter {

    private Context mContext;
    private IModel iModel;
    private IReport.View mReportView;

    public GDReportPresenter(Context context, IReport.View view) {
        mContext = context;
        mReportView = view;
    }

    @Override
    public void submit(String content) {
        // TextUtils.isEmpty covers both null and "", so nothing is sent for either.
        if (TextUtils.isEmpty(content)) {
            GDToast.showMsg(mContext, R.string.mine_report_empty_toast);
            return;
        }

        SparseArray<Object> params = new SparseArray<>();
        // key 1: report content, key 1000: callback
        params.put(1, content);
        params.put(1000, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                mReportView.handleReportResult(data);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });

        // setModel must run before submit, since iModel is null until then.
        request(iModel,params);
    }

    @Override
    public void setModel(IModel... models) {
        // Only the first model is kept. An empty varargs array throws
        // ArrayIndexOutOfBoundsException.
        if (models != null) {
            iModel = models[0];
        }
    }

}
