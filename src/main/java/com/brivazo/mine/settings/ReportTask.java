/*
 * Request task that POSTs a user's report text and reports a Boolean result through a callback.
 * setParams must run before request(), because request() builds the call from the fields setParams
 * fills: content under key PARAMS_CONTENT and the callback under key 1000. request() sends the
 * call at once and returns the request handle.
 */
package com.brivazo.mine.settings;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class ReportTask extends GDRequestTask {
    public static final int PARAMS_CONTENT = 1;

    private String mReportContent;
    private Callback<Boolean> mCallback;

    @Override
    public void setParams(SparseArray params) {
        mReportContent = (String) params.get(PARAMS_CONTENT);
        // The callback is read from key 1000, which callers must use alongside PARAMS_CONTENT.
        mCallback = (Callback<Boolean>) params.get(1000);
    }

    @Override
    public IRequest request() {
        // The report text is sent as the single "data" form parameter, and the Boolean converter
        // turns the response into the callback's Boolean.
        IRequest req = createGDRequest("http://app.shop.example/user/report",
                                       BooleanData.class,
                                       mCallback,
                                       new BooleanData.BooleanResult.BooleanConverter(),
                                       true).setParam("data", mReportContent)
                                             .setMethod("post");
        // The request is fired here, so callers get back a request that has already been sent
        // rather than one to send themselves.
        req.request();
        return req;
    }
}
