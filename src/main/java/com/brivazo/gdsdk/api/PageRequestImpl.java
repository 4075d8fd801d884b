/*
 * Implements PageRequest over a lower-level paged request, routing its results through page
 * callback wrappers that share one converter. A demo model can replace the network: once setDemo
 * and setCallback have both been called, get and getNextPage hand the same demo object straight to
 * the application callback. That path skips the converter and marks first and last page by a
 * counter. Otherwise both calls forward to the underlying request.
 */
package com.brivazo.gdsdk.api;

import com.brivazo.gdapi.Converter;
import com.brivazo.gdapi.IPageRequest;
import com.brivazo.gdapi.PageResultData;

public class PageRequestImpl<Model extends PageResultData.PageList, Result extends PageResultData.PageList, Data extends PageResultData<Result>> implements PageRequest<Model> {
    /**
     * The demo page count at which the demo model is marked as the end.
     */
    private static final int MAX_DEMO_PAGE = 4;

    private IPageRequest<Data> mRequest;
    private PageCallbackWrapper<Model, Result, Data> mCallbackWrapper;
    private PageCacheCallbackWrapper<Model, Result, Data> mCacheCallbackWrapper;
    private Converter<Result, Model> mConverter;
    private Model mDemo;
    private int mDemoPageCount;

    public PageRequestImpl(IPageRequest<Data> req) {
        this.mRequest = req;
    }

    /**
     * Only an existing page callback wrapper is updated; the cache wrapper takes the converter
     * only when setCacheCallback creates it, so call this first for the converter to reach both.
     */
    public void setConverter(Converter<Result, Model> c) {
        mConverter = c;
        if (null != mCallbackWrapper) {
            mCallbackWrapper.setConverter(mConverter);
        }
    }

    @Override
    public void setCallback(Callback<Model> cb) {
        // A second call after a callback was set throws; a null callback is ignored and leaves
        // none set.
        if (null != mCallbackWrapper) {
            throw new IllegalStateException("has set!");
        }
        if (null != cb) {
            mCallbackWrapper = new PageCallbackWrapper<Model, Result, Data>(cb);
            mCallbackWrapper.setConverter(mConverter);
            if (null != mRequest) {
                mRequest.setCallback(mCallbackWrapper);
            }
        }
    }

    @Override
    public void setCacheCallback(CacheCallback<Model> cb) {
        if (null != mCacheCallbackWrapper) {
            throw new IllegalStateException("has set!");
        }
        if (null != cb) {
            mCacheCallbackWrapper = new PageCacheCallbackWrapper<Model, Result, Data>(cb);
            mCacheCallbackWrapper.setConverter(mConverter);
            if (null != mRequest) {
                mRequest.setCacheCallback(mCacheCallbackWrapper);
            }
        }
    }

    public void setDemo(Model demo) {
        mDemo = demo;
    }

    @Override
    public void get() {
        // Demo mode resets the counter, so the following getNextPage calls count pages 1, 2, 3 and
        // 4, and the fourth is marked as the end.
        if (null != mDemo && null != mCallbackWrapper) {
            mDemoPageCount = 0;
            mDemo.setFirstPage(true);
            mDemo.setEnd(false);
            mCallbackWrapper.getCallback().onSuccess(mDemo);
        } else {
            // Outside demo mode mRequest must be non-null here.
            mRequest.request();
        }
    }

    @Override
    public void getNextPage() {
        if (null != mDemo && null != mCallbackWrapper) {
            if (mDemoPageCount <= MAX_DEMO_PAGE) {
                mDemoPageCount++;
                mDemo.setFirstPage(false);
                mDemo.setEnd(mDemoPageCount == MAX_DEMO_PAGE);
                mCallbackWrapper.getCallback().onSuccess(mDemo);
            }
        } else {
            mRequest.requestNextPage();
        }
    }

    @Override
    public void setParam(String key, String val) {
        mRequest.setParam(key, val);
    }

    @Override
    public int getCacheMode() {
        if (null != mRequest) {
            return mRequest.getCacheMode();
        }
        // Returned when no underlying request exists.
        return 2;
    }
}
