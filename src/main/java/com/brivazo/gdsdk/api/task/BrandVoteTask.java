/*
 * Sends a vote for a news item's option and reports the boolean result to an optional caller
 * callback. setParams must run before request, which reads the news id, option id and promotion
 * stored there. On a true result, a vote event carrying the news id and result is also posted on
 * the event bus.
 */
package com.brivazo.gdsdk.api.task;

import android.content.Intent;
import android.util.SparseArray;

import com.brivazo.gdapi.IRequest;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.api.BooleanData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdsdk.feature.commonevent.EventManager;

public class BrandVoteTask extends GDRequestTask {

    public static final int PARAMS_NEWS_ID = 0;
    public static final int PARAMS_OPTION_ID = 1;
    public static final int PARAMS_PROMOTION = 2;


    private String mNewsId;
    private String mOptionId;
    private String mPromotion;
    private Callback<Boolean> callback;

    @Override
    public void setParams(SparseArray data) {
    	mNewsId = (String) data.get(PARAMS_NEWS_ID);
        mOptionId = (String) data.get(PARAMS_OPTION_ID);
        mPromotion = (String) data.get(PARAMS_PROMOTION);
        // The caller's callback sits under key 1000, apart from the parameter keys 0 to 2; it may
        // be absent, and each delivery checks for null.
        callback = (Callback<Boolean>) data.get(1000);
    }

    @Override
    public IRequest request() {
        Callback<Boolean> c = new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
                // The event is posted only for a true result, after the caller's callback has run;
                // false or null results produce no event.
                if (object != null && object) {
                    Intent intent = new Intent(EventManager.EVENT_ACTION_VOTE);
                    intent.putExtra("newsid", mNewsId);
                    if (object != null) {
                        intent.putExtra(EventManager.EVENT_EXTRA_RESULT, object == null ? false : object);
                    }
                    GDBus.post(intent);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        };
        IRequest req = createGDRequest("http://app.shop.example/user/vote", BooleanData.class, c, new BooleanData.BooleanResult.BooleanConverter(), false);
        req.setParam("newsId", mNewsId);
        req.setParam("optionId", mOptionId);
        req.setParam("promotion", mPromotion);
        // The request is started here and also returned, so the caller keeps a handle on the
        // running request.
        req.request();
        return req;
    }
}
