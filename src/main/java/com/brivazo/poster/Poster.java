/*
 * Process-wide entry point: a lazily created singleton that forwards registration to an
 * IMailQueue, and forwards each sent envelope, paired with its action's listeners from the queue,
 * to an IMailHandler. Both default implementations can be swapped, and changing the handler first
 * quits the old one.
 */
package com.brivazo.poster;

import android.text.TextUtils;

public class Poster {

    private static Poster sPoster;

    public static Poster getPoster(){
        if (sPoster == null) {
            synchronized (Poster.class) {
                if (sPoster == null) {
                    sPoster = new Poster();
                }
            }
        }
        return sPoster;
    }

    private IMailHandler mMailHandler = new DefaultMailHandler();
    private IMailQueue mMailQueue = new DefaultMailQueue();

    public void changeHandler(IMailHandler custom) {
        if (mMailHandler != null) {
            mMailHandler.quit();
        }
        mMailHandler = custom;
    }

    public void changeQueue(IMailQueue custom){
        mMailQueue = custom;
    }

    public void send(Envelope envelope){
        // An envelope without an action is dropped without being recycled; readAction throws if
        // the envelope was already recycled.
        if (envelope == null || TextUtils.isEmpty(envelope.readAction())) return;
        String action = envelope.readAction();
        mMailHandler.onSend(envelope, mMailQueue.getRegisteredListener(action));
    }

    public void register(Object listener){
        mMailQueue.register(listener);
    }

    public void unRegister(Object listener, String... actions){
        mMailQueue.unRegister(listener, actions);
    }

    public void unRegister(Object listener){
        mMailQueue.unRegister(listener);
    }

}
