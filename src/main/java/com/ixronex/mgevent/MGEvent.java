/*
 * One shared instance whose post hands each intent straight to the static GDBus.post; it keeps no
 * state of its own.
 */
package com.ixronex.mgevent;

import android.content.Intent;

import com.brivazo.gdevent.GDBus;

/**
 * The library's event bus: what is posted here goes out on the app's bus (GDBus), to the
 * receivers of the intent's action.
 */
public class MGEvent {
    private static final MGEvent sBus = new MGEvent();

    public static MGEvent getBus() {
        return sBus;
    }

    public void post(Intent intent) {
        GDBus.post(intent);
    }
}
