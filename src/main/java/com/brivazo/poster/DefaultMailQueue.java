/*
 * Turns @Receiver-annotated methods into registrations. register scans the listener's own declared
 * methods, checks that each takes exactly one Envelope and names an action, and adds it to that
 * action's ActionWrap, creating the wrapper on first use. Unregistering removes the listener from
 * the named actions, or from all of them when none are given, and drops any ActionWrap left with
 * no listeners, so getRegisteredListener returns null for actions nobody listens to.
 */
package com.brivazo.poster;

import android.text.TextUtils;

import com.brivazo.poster.annotation.Receiver;
import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class DefaultMailQueue implements IMailQueue {

    // register和unregister操作都需要使用到mActionMap,
    // 而每次发送都需要首先从mActionMap里查找ActionWrap
    private volatile Map<String, ActionWrap> mActionMap;

    public DefaultMailQueue(){
        mActionMap = new ConcurrentHashMap<String, ActionWrap>();
    }

    @Override
    public void register(Object listener) {
        Class<?> listenerClazz = listener.getClass();
        // getDeclaredMethods covers the listener's own class only, so receivers inherited from a
        // superclass are not registered; bridge methods are skipped so a receiver is not seen
        // twice.
        Method[] methods = listenerClazz.getDeclaredMethods();
        for (Method method : methods) {
            if (method.isBridge()) continue;
            if (!method.isAnnotationPresent(Receiver.class))continue;
            Class<?>[] parameterTypes = method.getParameterTypes();
            // Validation throws on the first bad method, so methods earlier in the array may
            // already be registered by then.
            if (parameterTypes.length != 1) {
                throw new IllegalArgumentException("Method " + method + " has @Receiver annotation but requires "
                        + parameterTypes.length + " arguments.  Methods must require a single argument.");
            }
            Class<?> paramType = parameterTypes[0];
            if (paramType.isInterface()) {
                throw new IllegalArgumentException("Method " + method + " has @Receiver annotation on " + paramType
                        + " which is an interface.  Receiver must be on a concrete class type.");
            }
            if (!paramType.equals(Envelope.class)) {
                throw new IllegalArgumentException("Method " + method + " has @Receiver annotation on " + paramType
                        + " which is not an Envelope.  Receiver must be type of Envelope.");
            }
            Receiver receiver = method.getAnnotation(Receiver.class);
            ThreadModel threadModel = receiver.thread();
            Priority priority = receiver.priority();
            String action = receiver.action();
            if (TextUtils.isEmpty(action)) {
                throw new IllegalArgumentException("Method " + method + " has @Receiver annotation has no specific action. Receiver must has an action.");
            }
            // Lets private receiver methods be invoked later through reflection.
            method.setAccessible(true);

            ActionWrap actionWrap = mActionMap.get(action);
            if (actionWrap == null){
                actionWrap = new ActionWrap(action);
                mActionMap.put(action, actionWrap);
            }
            // The add and the zero-count check happen under the wrapper's lock, the same lock
            // onSend takes, so dispatch does not read the wrapper mid-update.
            synchronized (actionWrap) {
                if (actionWrap.addListener(priority, threadModel, listener, method) == 0) {
                    mActionMap.remove(action);
                }
            }
        }
    }

    @Override
    public void unRegister(Object listener, String... actions) {
        if (listener == null) {
            throw new IllegalArgumentException(this.getClass().getName() + " can not accept empty listener!");
        }
        if (actions == null || actions.length == 0) {
            // With no actions given, every action is scanned and emptied entries are removed
            // through the iterator, which ConcurrentHashMap allows during iteration.
            Iterator<Map.Entry<String,ActionWrap>> iterator = mActionMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ActionWrap> entry = iterator.next();
                ActionWrap actionWrap = entry.getValue();
                synchronized (actionWrap) {
                    if (actionWrap.removeListener(listener) == 0) {
                        iterator.remove();
                    }
                }
            }
        } else {
            for (String action : actions) {
                ActionWrap actionWrap = mActionMap.get(action);
                if (actionWrap == null) continue;
                synchronized (actionWrap) {
                    if (actionWrap.removeListener(listener) == 0) {
                        mActionMap.remove(action);
                    }
                }
            }
        }
    }

    @Override
    public void unRegister(Object listener) {
        // An empty array selects the remove-from-all-actions branch.
        this.unRegister(listener, new String[0]);
    }

    @Override
    public ActionWrap getRegisteredListener(String action) {
        return mActionMap.get(action);
    }
}
