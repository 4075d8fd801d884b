/*
 * Registry side of the poster: listeners are registered whole, dropped for given actions or
 * entirely, and looked up per action as an ActionWrap.
 */
package com.brivazo.poster;

/**
 * Keeps the listeners' @Receiver methods by action.
 */
public interface IMailQueue {

    void register(Object listener);

    void unRegister(Object listener, String... actions);

    void unRegister(Object listener);

    ActionWrap getRegisteredListener(String action);
}
