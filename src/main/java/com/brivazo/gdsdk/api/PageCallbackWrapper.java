/*
 * Adapts a paged request callback to an application Callback. On success it unwraps the page list
 * from the paged result and converts or casts it to the model. On failure it normalises the
 * message and can show a network-error toast. The toast flag is set only as a side effect of
 * getCallback(boolean), so that call must come before a failure for the toast to appear.
 */
package com.brivazo.gdsdk.api;

import com.ixronex.utils.ApplicationContextGetter;
import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.PageResultData;
import com.brivazo.gdsdk.R;
import com.brivazo.gdsdk.utils.GDToast;

/**
 * Acts like a decorator the data received is always get wrapped here
 * first before passed to upper application layer
 */
public final class PageCallbackWrapper<Model extends PageResultData.PageList, Result extends PageResultData.PageList, Data extends PageResultData<Result>> implements IRequest.ICallback<Data> {

    private Converter<Result, Model> mConverter;

    private Callback<Model> mCallback;

    private boolean mIsShowToast = false;

    PageCallbackWrapper(Callback<Model> cb) {
        mCallback = cb;
    }

    Callback<Model> getCallback(boolean isShowToast) {
        mIsShowToast = isShowToast;
        return mCallback;
    }

    Callback<Model> getCallback() {
        return mCallback;
    }

    void setConverter(Converter<Result, Model> c) {
        mConverter = c;
    }

    @Override
    public void onSuccess(Data data) {
        if (null != mCallback) {
            Result result = data.getResult();
            if (null == mConverter) {
                // Unchecked cast; a type mismatch shows up as an exception inside the callback,
                // which is turned into failure 500 with "bad result!".
                Model model = (Model) result;
                try {
                    mCallback.onSuccess(model);
                } catch (ClassCastException e) {
                    mCallback.onFailure(500, "bad result!");
                } catch (Exception e) {
                    mCallback.onFailure(500, "bad result!");
                }
            } else {
                mCallback.onSuccess(mConverter.convert(result));
            }
        }
    }

    @Override
    public void onFailure(int code, String msg) {
        if (null != mCallback) {
            // Code 0 is handled as a network error. The caller gets an empty message and, when the
            // flag is on, a toast with the common_net_err string from the application context.
            if (code == 0) {
                if (mIsShowToast) {
                    GDToast.showMsg(ApplicationContextGetter.instance().get(),
                            ApplicationContextGetter.instance().get().getString(R.string.common_net_err));
                }
                mCallback.onFailure(code, "");
            } else {
                // msg must be non-null for nonzero codes because it is dereferenced here; a
                // message that is exactly the text "null" reaches the callback as an empty string.
                msg = msg.equals("null") ? "" : msg;
                mCallback.onFailure(code, msg);
            }

        }
    }

    public static <M extends PageResultData.PageList, R extends PageResultData.PageList> PageCallbackWrapper getCallback(Callback<M> cb,
                                                                                Converter<R, M> converter) {
        PageCallbackWrapper<M, R, ?> wrapper = null;
        if (null != cb) {
            wrapper = new PageCallbackWrapper<M, R, PageResultData<R>>(cb);
            wrapper.setConverter(converter);
            return wrapper;
        }
        return wrapper;
    }

}
