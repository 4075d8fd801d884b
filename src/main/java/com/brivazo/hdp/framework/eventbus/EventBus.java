/*
 * Keeps one process-wide list of receivers and hands every posted message to each of them in
 * registration order, synchronously on the caller's thread, whatever its to value.
 */
package com.brivazo.hdp.framework.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web container's message bus: post hands (to, action, body) to every registered receiver,
 * on the posting thread.
 */
public class EventBus {

    /**
     * Copy-on-write, so a receiver may register or unregister during post; that post still walks
     * the snapshot it started with.
     */
    private static final List<EventReceiver> sReceivers = new CopyOnWriteArrayList<EventReceiver>();

    public static void register(EventReceiver receiver) {
        if (receiver != null && !sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static void unregister(EventReceiver receiver) {
        sReceivers.remove(receiver);
    }

    public static void post(String to, String action, Object body) {
        for (EventReceiver receiver : sReceivers) {
            receiver.onMsgReceive(to, action, body);
        }
    }
}
