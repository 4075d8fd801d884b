/*
 * Delivers an envelope to the listeners of its action. Under the ActionWrap's lock it builds a
 * per-priority list of DispatchableMethods, prunes wrappers whose listener was collected or that
 * hold no methods, and sets the envelope's use count to the number of methods. Then, under one
 * global lock, it posts each method to the main thread or a two-thread pool, or runs it on the
 * sending thread, according to its thread model. The envelope returns to the pool once every
 * method has run, or at once if nothing will receive it.
 */
package com.brivazo.poster;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class DefaultMailHandler implements IMailHandler {
    private Handler mMainHandler;
    private ExecutorService mBackExecutor;
    private static final Object sDispatchLocker = new Object();

    public DefaultMailHandler() {
        // Main-thread deliveries go through a Handler on the main looper; background ones share a
        // fixed pool of two threads, so at most two background receivers run at once.
        mMainHandler = new android.os.Handler(Looper.getMainLooper());
        mBackExecutor = Executors.newFixedThreadPool(2);
    }

    @Override
    public void onSend(final Envelope envelope, final ActionWrap collection){
        if (envelope == null) return;
        if (collection == null) {
            Envelope.recycle(envelope);
            return;
        }
        SparseArray<List<DispatchableMethod>> dispatchArray;
        synchronized (collection){
            // With no listeners nothing will ever call onUse, so the envelope is recycled here
            // rather than left waiting.
            if (collection.getListenerCount() == 0) {
                Envelope.recycle(envelope);
                return;
            }
            int envelopeUseCount = 0;
            Priority[] priorities = Priority.values();
            dispatchArray = new SparseArray<List<DispatchableMethod>>(priorities.length);
            for (Priority priority : priorities) {
                Map<Integer, ListenerWrap> listenerWraps = collection.listenerInPriority(priority);
                if (listenerWraps == null || listenerWraps.size() == 0) continue;
                // Dead or empty wrappers are collected first and removed after the loop, since
                // removing from the map while iterating its entry set this way would throw
                // ConcurrentModificationException.
                List<ListenerWrap> uselessList = new ArrayList<ListenerWrap>();
                Iterator<Map.Entry<Integer, ListenerWrap>> iterator = listenerWraps.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, ListenerWrap> entry = iterator.next();
                    ListenerWrap wrap = entry.getValue();
                    if (wrap.get() == null) {
                        uselessList.add(wrap);
                        continue;
                    }
                    SparseArray<Method> receiveMethods;
                    if ((receiveMethods = wrap.getMethods()) == null || receiveMethods.size() == 0) {
                        uselessList.add(wrap);
                        continue;
                    }
                    // Each cached method, one per thread model, counts as one use; e.g. a listener
                    // with a Main and a Background receiver adds 2.
                    envelopeUseCount += receiveMethods.size();
                    fillDispatchArray(dispatchArray, receiveMethods, priority, wrap, envelope);
                }
                Iterator<ListenerWrap> uselessIterator = uselessList.iterator();
                while (uselessIterator.hasNext()){
                    ListenerWrap listenerWrap = uselessIterator.next();
                    // entries are keyed by hash code, so drop them by value
                    listenerWraps.values().remove(listenerWrap);
                }
            }
            if (envelopeUseCount == 0) {
                Envelope.recycle(envelope);
            } else {
                // The count must be set before any dispatch starts, since each DispatchableMethod
                // decrements it and the last one recycles the envelope.
                envelope.beforeUse(envelopeUseCount);
            }
        }


        // The static lock serializes dispatch across all handler instances, so method lists from
        // concurrent sends are not interleaved while being posted; Origin methods run inside this
        // lock.
        synchronized (sDispatchLocker) {
            performDispatch(dispatchArray);
        }
    }

    @Override
    public void quit() {
        mMainHandler = null;
        mBackExecutor.shutdown();
    }

    private void fillDispatchArray(SparseArray<List<DispatchableMethod>> dispatchArray, SparseArray<Method> methods, Priority priority, ListenerWrap listener, Envelope envelope){
        for (int i = 0; i < methods.size(); i++) {
            ThreadModel threadModel = ThreadModel.values()[methods.keyAt(i)];
            List<DispatchableMethod> methodList = dispatchArray.get(priority.ordinal());
            if (methodList == null) {
                methodList = new ArrayList<DispatchableMethod>(1);
                dispatchArray.put(priority.ordinal(), methodList);
            }
            DispatchableMethod method = new DispatchableMethod(methods.valueAt(i), envelope, threadModel, listener);
            methodList.add(method);
        }
    }

    private void performDispatch(SparseArray<List<DispatchableMethod>> dispatchArray){
        for (int i = 0; i < dispatchArray.size(); i++) {
            List<DispatchableMethod> methodList = dispatchArray.valueAt(i);
            if (methodList == null || methodList.size() == 0) continue;
            for (DispatchableMethod method : methodList) {
                ThreadModel threadModel = method.threadModel();
                if (threadModel == ThreadModel.Main) {
                    mMainHandler.post(method);
                } else if (threadModel == ThreadModel.Background) {
                    mBackExecutor.submit(method);
                } else if (threadModel == ThreadModel.Origin) {
                    method.run();
                }
            }
        }
    }


}
