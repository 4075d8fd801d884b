/*
 * A thin static front on the Poster singleton. The Intent's action is both the envelope's name and
 * the key the intent is stored under.
 */
package com.brivazo.gdevent;

import android.content.Intent;

import com.brivazo.poster.Envelope;
import com.brivazo.poster.Poster;

/**
 * The app's event bus on Poster: post(intent) reaches the @Receiver methods for the intent's
 * action, which read the intent from the envelope under that action.
 */
public class GDBus {

    public static void register(Object listener) {
        Poster.getPoster().register(listener);
    }

    public static void unRegister(Object listener) {
        Poster.getPoster().unRegister(listener);
    }

    public static void post(Intent intent) {
        String action = intent.getAction();
        Envelope envelope = Envelope.obtain(action);
        envelope.writeObject(action, intent);
        // A new envelope is built for each post and handed to Poster, which delivers it.
        Poster.getPoster().send(envelope);
    }
}
