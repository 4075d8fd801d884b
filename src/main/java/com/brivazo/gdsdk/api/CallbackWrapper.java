/*
 * Adapts GDRequest's ResultData answers into the Callback and CacheCallback types that callers
 * use. It unwraps the result, converts it, and cleans up failure messages. The factories return
 * raw types so GDRequestTask can attach them to a request of any T. The cast to Model is
 * unchecked, so a wrong type only fails inside the caller's callback.
 */
package com.brivazo.gdsdk.api;

import android.widget.Toast;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.R;
import com.ixronex.utils.ApplicationContextGetter;

/**
 * Hands a request's answer to a task's Callback: the result through the converter, or cast when
 * there is none; a failing cast or callback becomes failure 500. Failure 0 (network) comes with an
 * empty msg and, if asked, the network-error toast.
 */
public final class CallbackWrapper<Model, Result> implements IRequest.ICallback<ResultData<Result>> {

    private final Callback<Model> mCallback;
    private final Converter<Result, Model> mConverter;
    private final boolean mIsShowToast;

    private CallbackWrapper(Callback<Model> cb, Converter<Result, Model> converter, boolean isShowToast) {
        mCallback = cb;
        mConverter = converter;
        mIsShowToast = isShowToast;
    }

    @Override
    public void onSuccess(ResultData<Result> data) {
        try {
            // The try also wraps the caller's onSuccess, so an exception thrown there is turned
            // into onFailure 500 on the same callback.
            mCallback.onSuccess(mConverter == null ? (Model) data.getResult() : mConverter.convert(data.getResult()));
        } catch (Exception e) {
            mCallback.onFailure(500, "bad result!");
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        // Code 0 is GDRequest's network failure. Its msg is blanked so callers rely on their own
        // text or the toast.
        if (code == 0) {
            if (mIsShowToast) {
                // Shown with the application context rather than an Activity's.
                Toast.makeText(ApplicationContextGetter.instance().get(), R.string.common_net_err, Toast.LENGTH_SHORT).show();
            }
            msg = "";
        } else if ("null".equals(msg)) {
            msg = "";
        }
        mCallback.onFailure(code, msg);
    }

    /**
     * Null when cb is null.
     */
    public static <Model, Result> IRequest.ICallback getCallback(Callback<Model> cb, Converter<Result, Model> converter, boolean isShowToast) {
        return cb == null ? null : new CallbackWrapper<Model, Result>(cb, converter, isShowToast);
    }

    /**
     * The cache callback's counterpart: a failing cast or callback gets (null, "bad result!").
     */
    static <Model, Result> IRequest.ICacheCallback getCacheCallback(final CacheCallback<Model> cb, final Converter<Result, Model> converter) {
        // Returning null here means GDRequest does no cache lookup at all.
        return cb == null ? null : new IRequest.ICacheCallback<ResultData<Result>>() {
            @Override
            public void onGetDataDone(ResultData<Result> data, String msg) {
                try {
                    cb.onGetDataDone(converter == null ? (Model) data.getResult() : converter.convert(data.getResult()), msg);
                } catch (Exception e) {
                    // Unlike onSuccess, a failure here gives the same cache callback null data, so
                    // it must handle null.
                    cb.onGetDataDone(null, "bad result!");
                }
            }
        };
    }
}
