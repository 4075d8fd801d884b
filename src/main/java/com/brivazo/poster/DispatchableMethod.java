/*
 * Runnable that invokes one receiver method with the envelope if the weakly held listener is still
 * alive, printing reflection failures. It calls onUse on the envelope even when the listener is
 * gone or the receiver threw, so the envelope's use count still reaches zero and it gets recycled.
 */
package com.brivazo.poster;

import com.brivazo.poster.strategy.ThreadModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class DispatchableMethod implements Runnable {
    private ListenerWrap listener;
    private Method method;
    private Envelope envelope;
    private ThreadModel threadModel;

    DispatchableMethod(Method method, Envelope envelope, ThreadModel threadModel, ListenerWrap listener){
        this.method = method;
        this.envelope = envelope;
        this.threadModel = threadModel;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (method != null && listener != null && listener.get()!= null) {
            try {
                method.invoke(listener.get(), envelope);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        envelope.onUse();
    }

    public ThreadModel threadModel(){
        return threadModel;
    }
}
