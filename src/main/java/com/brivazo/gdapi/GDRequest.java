/*
 * Runs one API call as a pipeline. send merges the params and builds the cache key on the calling
 * thread. run then does the cache lookup, fetch, parse, status check and cache write on
 * GDApi.EXECUTOR, and every callback is posted back through GDApi.post. Subclasses hook in at
 * fetch, to change the transport, and at onParsed, to adjust each parsed answer. The callbacks are
 * read only when run starts.
 */
package com.brivazo.gdapi;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A JSON request to the app's API. It sends its params with the default, system and user params
 * off the main thread, reads the answer into the result class (a ResultData) and answers on the
 * main thread: onSuccess for status 1001, else onFailure with the status code and msg; 0 when the
 * server can't be reached, 500 when the answer doesn't parse. With the cache on and a cache
 * callback, the last good answer of the same url and params is handed over first.
 */
public class GDRequest<T> implements IRequest<T> {

    /**
     * Last good answer per url and caller's params, kept for the life of the process.
     */
    private static final Map<String, String> CACHE = Collections.synchronizedMap(new HashMap<String, String>());

    final String mUrl;
    final Class<T> mClass;
    /**
     * The caller's own params. GDApi adds the shared ones at send time, so these alone make up the
     * cache key.
     */
    final Map<String, String> mParams = new HashMap<>();
    private String mMethod = "get";
    private boolean mHandleTokenExpire;
    private boolean mCache;
    /**
     * Stored only so that getCacheMode can report it; nothing in this class acts on it.
     */
    private int mCacheMode;
    private ICallback<T> mCallback;
    private ICacheCallback<T> mCacheCallback;

    public GDRequest(String url, Class<T> cls) {
        mUrl = url;
        mClass = cls;
    }

    @Override
    public IRequest<T> setParam(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    @Override
    public IRequest<T> setMethod(String method) {
        mMethod = method;
        return this;
    }

    @Override
    public IRequest<T> setHandleTokenExpire(boolean handle) {
        mHandleTokenExpire = handle;
        return this;
    }

    @Override
    public IRequest<T> setCacheMode(int mode) {
        mCacheMode = mode;
        return this;
    }

    public int getCacheMode() {
        return mCacheMode;
    }

    @Override
    public IRequest<T> setCallback(ICallback<T> callback) {
        mCallback = callback;
        return this;
    }

    public void setCache(boolean cache) {
        mCache = cache;
    }

    public void setCacheCallback(ICacheCallback<T> callback) {
        mCacheCallback = callback;
    }

    @Override
    public int request() {
        // Always returns 0; the outcome comes only through the callbacks.
        send(mParams, true);
        return 0;
    }

    /**
     * The cache is only for the first page, keyed by the caller's own params.
     */
    void send(Map<String, String> own, final boolean first) {
        // Merged on the calling thread, before the task reaches the executor.
        final Map<String, String> params = GDApi.getInstance().params(own);
        // TreeMap sorts the params by key, so insertion order doesn't matter: url u with b=2 then
        // a=1 gives u{a=1, b=2}. A null key turns off both the lookup and the storing.
        final String key = mCache && first ? mUrl + new TreeMap<>(own) : null;
        GDApi.EXECUTOR.execute(() -> run(params, key, first));
    }

    private void run(Map<String, String> params, String key, boolean first) {
        // Each callback is read once here, so every answer of this call goes to the same
        // callbacks.
        final ICallback<T> cb = mCallback;
        final ICacheCallback<T> cacheCb = mCacheCallback;
        // The lookup is skipped when there is no cache callback, but a good answer is still stored
        // under the key.
        String cached = key == null || cacheCb == null ? null : CACHE.get(key);
        // The cached text is parsed again on each use, with first=true so onParsed marks it as a
        // first page. Text that won't parse is skipped.
        final T old = cached == null ? null : parse(cached, true);
        if (old != null) {
            // Posted before the fetch starts, so it is queued ahead of this call's success or
            // failure.
            GDApi.post(() -> cacheCb.onGetDataDone(old, "cache"));
        }
        String body;
        try {
            body = fetch(mUrl, params);
        } catch (Exception e) {
            // Any exception from fetch is reported as code 0 with the net-error text.
            fail(cb, 0, BaseApi.getInstance().getNetErrMsg());
            return;
        }
        // A body that isn't JSON for mClass, or that has no status, gives null and so failure 500.
        final T data = parse(body, first);
        if (data == null) {
            fail(cb, 500, "bad result!");
            return;
        }
        MGBaseData.Status status = ((MGBaseData) data).status;
        if (status.code != BaseApi.CODE_OK) {
            // The sign refresh is posted to the main thread in addition to the failure callback,
            // not instead of it.
            if (status.code == BaseApi.CODE_SIGN_EXPIRED && mHandleTokenExpire) {
                GDApi.post(() -> BaseApi.getInstance().refreshSign());
            }
            // valueOf turns a missing msg into the text "null", which CallbackWrapper later
            // blanks.
            fail(cb, status.code, String.valueOf(status.msg));
            return;
        }
        // Only answers with the OK code are stored, so a later lookup never hands back an error
        // answer.
        if (key != null) {
            CACHE.put(key, body);
        }
        if (cb != null) {
            GDApi.post(() -> cb.onSuccess(data));
        }
    }

    /**
     * The transport a subclass can replace. It runs on the executor and must either return the raw
     * body or throw.
     */
    String fetch(String url, Map<String, String> params) throws Exception {
        return GDApi.fetch(mMethod, url, params);
    }

    /**
     * Null when the body isn't an answer with a status.
     */
    private T parse(String body, boolean first) {
        try {
            T data = BaseApi.getInstance().getGson().fromJson(body, mClass);
            // Gson returns null for an empty body, and mClass may not be an MGBaseData. Either way
            // this line throws and the catch below reports it as a parse failure.
            if (((MGBaseData) data).status == null) {
                return null;
            }
            onParsed(data, first);
            return data;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Called in the background for each parsed answer, before anyone gets it.
     */
    void onParsed(T data, boolean first) {
    }

    /**
     * Does nothing when there is no callback, so such failures go unreported.
     */
    private static void fail(final ICallback<?> cb, final int code, final String msg) {
        if (cb != null) {
            GDApi.post(() -> cb.onFailure(code, msg));
        }
    }
}
