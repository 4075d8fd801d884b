/*
 * Weakly holds one listener so registration does not keep it alive, plus at most one receiver
 * method per thread model, indexed by ThreadModel ordinal; get returns null once the listener is
 * collected, which the handler uses to prune the wrapper.
 */
package com.brivazo.poster;

import android.util.SparseArray;

import com.brivazo.poster.strategy.ThreadModel;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

class ListenerWrap {
    private SparseArray<Method> mMethodCache;
    private WeakReference<Object> mListener;

    ListenerWrap(Object listener){
        if (listener != null) {
            mListener = new WeakReference<Object>(listener);
        }

        ThreadModel[] models = ThreadModel.values();
        mMethodCache = new SparseArray<Method>(models.length);
    }

    Object get(){
        return mListener == null ? null : mListener.get();
    }

    SparseArray<Method> getMethods(){
        return mMethodCache;
    }

    void acceptMethod(ThreadModel model, Method method){
        mMethodCache.put(model.ordinal(), method);
    }

    boolean objectEquals(Object other){
        return other != null && mListener != null && mListener.get() != null && mListener.get() == other;
    }
}
