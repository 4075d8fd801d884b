/*
 * Delivery side of the poster: onSend takes an envelope plus the ActionWrap type that IMailQueue
 * returns per action.
 */
package com.brivazo.poster;

/**
 * Delivers a sent envelope to the listeners registered for its action.
 */
public interface IMailHandler {

    /** collection is null when nobody is registered for the action. */
    void onSend(Envelope envelope, ActionWrap collection);

    void quit();
}
