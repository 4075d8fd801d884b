/*
 * POSTs free report text under "data" and reports success as a boolean through BooleanConverter.
 * setParams takes the text from key 1 and the callback from key 1000, and must run before request.
 */
package com.brivazo.common.api.task;

import android.util.SparseArray;

import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class ReportTask extends GDRequestTask {
    public static final int PARAMS_CONTENT = 1;

    private Callback<Boolean> mCallback;
    private String mReportContent;

    @Override
    public void setParams(SparseArray params) {
        mReportContent = (String) params.get(PARAMS_CONTENT);
        mCallback = (Callback<Boolean>) params.get(1000);
    }

    @Override
    public Object request() {
        // The text is sent as given. mReportContent is null when key 1 was absent from the array.
        createGDRequest("http://api.shop.example/user/report",BooleanData.class,mCallback, new BooleanData.BooleanResult.BooleanConverter(), true)
        .setParam("data", mReportContent)
        .setMethod("post")
        .request();
        return null;
    }
}
