/*
 * Sends the user's vote for one option of a news item. setParams reads the news id, option id,
 * promotion value and the key 1000 callback from the SparseArray. request sets these as request
 * parameters and starts it with BooleanConverter for the reply, then returns the request.
 */
package com.brivazo.brand.discover;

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
    public void setParams(SparseArray sparseArray) {
        mNewsId = (String) sparseArray.get(PARAMS_NEWS_ID);
        mOptionId = (String) sparseArray.get(PARAMS_OPTION_ID);
        // The cast unboxes to int, so the array must hold a non-null Integer under
        // PARAMS_PROMOTION or a NullPointerException is thrown here.
        mPromotion = (Integer) sparseArray.get(PARAMS_PROMOTION);
        this.callback = (Callback<Boolean>) sparseArray.get(1000);
    }

    @Override
    public IRequest request() {
        String url = "http://api.shop.example/user/vote";

        IRequest iRequest = createGDRequest(url, BooleanData.class, callback, new BooleanData.BooleanResult.BooleanConverter(), false);
        iRequest.setParam("newsId", mNewsId);
        iRequest.setParam("optionId", mOptionId);
        // Every parameter is sent as a string, so a promotion of 1 becomes "1".
        iRequest.setParam("promotion", String.valueOf(mPromotion));
        iRequest.request();
        return iRequest;
    }
}
