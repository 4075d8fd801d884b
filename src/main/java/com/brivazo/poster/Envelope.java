/*
 * Pooled message carrying an action string and an optional tag-to-object store. obtain reuses a
 * pooled instance when there is one and resets its use count and recycled flag; recycle clears it
 * and returns it to the static pool. Once recycled, every instance method throws until obtain
 * hands the object out again.
 */
package com.brivazo.poster;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class Envelope {
    private String mAction;
    private volatile Map<String, Object> mObjectStore;
    private Object mStoreLocker = new Object();
    /**
     * Number of outstanding deliveries: it starts at 1, beforeUse raises it to the receiver count,
     * and each onUse lowers it, recycling at zero.
     */
    private AtomicInteger mUseCount = new AtomicInteger(1);
    private AtomicBoolean mRecycled = new AtomicBoolean(false);
    /**
     * Shared by all envelopes and guarded by synchronizing on itself, since LinkedList is not
     * thread-safe.
     */
    private static final Queue<Envelope> sEnvelopePool = new LinkedList<Envelope>();

    private Envelope(String action){
        this.mAction = action;
    }

    public static Envelope obtain(String action) {
        if (TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException("action can not be null!");
        }

        Envelope envelope;
        synchronized (sEnvelopePool) {
            envelope = sEnvelopePool.poll();
        }

        if (envelope == null) {
            envelope = new Envelope(action);
        } else {
            envelope.mAction = action;
            Log.e(Envelope.class.getName(), "get envelope " + envelope.toString() + " from poll");
        }
        envelope.mUseCount.set(1);
        envelope.mRecycled.set(false);

        return envelope;
    }

    public static void recycle(Envelope envelope){
        if (envelope == null) return;
        Log.e(Envelope.class.getName(), "recycle envelope "  + envelope.toString());
        // clear runs before the flag is set because clear itself checks the flag; recycling the
        // same envelope twice therefore throws at clear.
        envelope.clear();
        envelope.mRecycled.set(true);
        synchronized (sEnvelopePool) {
            sEnvelopePool.offer(envelope);
        }
    }

    public void writeObject(String tag, Object data){
        checkRecycled();
        if (TextUtils.isEmpty(tag) || data == null)return;
        synchronized (mStoreLocker) {
            if (mObjectStore == null) {
                mObjectStore = new HashMap<String, Object>(1);
            }
            mObjectStore.put(tag, data);
        }
    }

    public Object readObject(String tag){
        checkRecycled();
        synchronized (mStoreLocker) {
            return TextUtils.isEmpty(tag) || mObjectStore == null || !mObjectStore.containsKey(tag) ? null : mObjectStore.get(tag);
        }
    }

    public Map<String, Object> readObjectStore(){
        checkRecycled();
        synchronized (mStoreLocker) {
            if (mObjectStore == null) {
                return null;
            }
            // Returns a copy, so callers can read or change it without holding the lock.
            return new HashMap<String, Object>(mObjectStore);
        }
    }

    public void beforeUse(int count) {
        checkRecycled();
        // A count of 0 leaves the current count, 1 after obtain, in place.
        if (count == 0) return;
        mUseCount.set(count);
    }

    public void onUse(){
        checkRecycled();
        // E.g. with a count of 3, the third onUse reaches 0 and returns the envelope to the pool.
        int count = mUseCount.decrementAndGet();
        if (count == 0) {
            recycle(this);
        }
    }

    public String readAction(){
        checkRecycled();
        return mAction;
    }

    private void clear(){
        checkRecycled();
        if (mObjectStore != null) {
            mObjectStore.clear();
            mObjectStore = null;
        }
        mUseCount.set(0);
        mAction = "";
    }

    private void checkRecycled(){
        if (mRecycled.get()) {
            throw new RuntimeException("Can not use a recycled envelope!");
        }
    }

}
