/*
 * Callback that EventBus.post calls synchronously for every message.
 */
package com.brivazo.hdp.framework.eventbus;

/**
 * Receives every EventBus message.
 */
public interface EventReceiver {

    void onMsgReceive(String to, String action, Object body);
}
