/*
 * Holds every listener registered for one action, split into one map per Priority and keyed by the
 * listener's hash code. After an add, a listener sits in exactly one priority map: adding it under
 * a new priority moves it there. Each add or remove returns the total listener count, so the queue
 * can drop the action when that reaches zero. Callers synchronize on the instance around these
 * calls.
 */
package com.brivazo.poster;

import android.text.TextUtils;
import android.util.SparseArray;

import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class ActionWrap {

    /**
     * Indexed by Priority ordinal; the constructor creates a map for every priority, so lookups by
     * ordinal find a map.
     */
    private SparseArray<Map<Integer, ListenerWrap>> mListenerArray;
    private String mAction;

    ActionWrap(String action){
        if (TextUtils.isEmpty(action)){
            throw new IllegalArgumentException(this.getClass().getName() + " Can not accept empty action!");
        }
        this.mAction = action;
        Priority[] arr = Priority.values();
        mListenerArray = new SparseArray<Map<Integer, ListenerWrap>>(arr.length);
        for (Priority p : arr) {
            mListenerArray.put(p.ordinal(), new HashMap<Integer, ListenerWrap>());
        }
    }

    /**
     *
     * @param listener not be null
     * @param method not be null
     */
    int addListener(Priority registerPriority, ThreadModel model, Object listener, Method method){
        if (listener == null) {
            throw new IllegalArgumentException(this.getClass().getName() + " Can not accept empty listener!");
        }

        if (method == null) {
            throw new IllegalArgumentException(this.getClass().getName() + " Can not accept empty method!");
        }
        if (registerPriority == null) {
            registerPriority = Priority.Normal;
        }
        if (model == null) {
            model = ThreadModel.Main;
        }
        // Walks all priorities rather than only the requested one so the listener is taken out of
        // any other priority; registering at a different priority than before discards the old
        // entry together with the methods it had collected.
        for (Priority p : Priority.values()) {
            Map<Integer, ListenerWrap> arr = mListenerArray.get(p.ordinal());
            ListenerWrap wraps;
            Integer key = listener.hashCode();
            wraps = arr.get(key);
            if (p == registerPriority) {
                if (wraps == null) {
                    wraps = new ListenerWrap(listener);
                    arr.put(key, wraps);
                }
                // An existing wrapper keeps its methods and gains this one under its thread model;
                // a second method with the same thread model replaces the first.
                wraps.acceptMethod(model, method);
            } else {
                if (wraps != null) {
                    arr.remove(key);
                }
            }
        }

        return getListenerCount();
    }

    int removeListener(Object listener){
        int i;
        if (listener == null) {
            // A null listener removes nothing and just reports the current count.
            i = getListenerCount();
        } else {
            for ( i = 0; i < mListenerArray.size(); i++) {
                Map<Integer, ListenerWrap> arr = mListenerArray.valueAt(i);
                Integer key = listener.hashCode();
                ListenerWrap wraps = arr.get(key);
                if (wraps != null) {
                    arr.remove(key);
                }
            }
            i = getListenerCount();
        }

        return i;
    }

    String getAction(){
        return mAction;
    }

    Map<Integer, ListenerWrap> listenerInPriority(Priority priority){
        return mListenerArray.get(priority.ordinal());
    }


    int getListenerCount(){
        int count = 0;
        for (int i = 0; i < mListenerArray.size(); i++) {
            count += mListenerArray.valueAt(i) == null ? 0 : mListenerArray.valueAt(i).size();
        }
        return count;
    }
}
