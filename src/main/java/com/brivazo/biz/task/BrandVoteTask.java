/*
 * Submits a vote on a news item. setParams takes the news id, option id, promotion value and
 * callback out of a SparseArray by integer key, and request() sends them as string parameters in a
 * boolean-result request. setParams must run before request(); otherwise the fields keep their
 * null or zero defaults.
 */
package com.brivazo.biz.task;

import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;

public class BrandVoteTask extends GDRequestTask {
    public static final int PARAMS_NEWS_ID = 0;
    public static final int PARAMS_OPTION_ID = 1;
    public static final int PARAMS_PROMOTION = 2;
    private String mNewsId;
    private String mOptionId;
    private int mPromotion;

    private Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray params) {
        mNewsId = (String) params.get(PARAMS_NEWS_ID);
        mOptionId = (String) params.get(PARAMS_OPTION_ID);
        // The PARAMS_PROMOTION entry must be present, because unboxing a null Integer throws a
        // NullPointerException.
        mPromotion = (Integer) params.get(PARAMS_PROMOTION);

        // The callback sits under key 1000, outside the PARAMS_ constants.
        callback = (Callback<Boolean>) params.get(1000);
    }

    @Override
    public IRequest request() {
        IRequest request = createGDRequest(
                "http://app.api.example/user/vote",
                BooleanData.class,
                callback,
                new BooleanData.BooleanResult.BooleanConverter(), false
        );
        request.setParam("newsId",mNewsId);
        request.setParam("optionId",mOptionId);
        request.setParam("promotion", String.valueOf(mPromotion));

        request.request();
        return request;
    }
}
