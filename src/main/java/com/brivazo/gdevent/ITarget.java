package com.brivazo.gdevent;

/**
 * Marks an object that takes app events through an Event (see EventManager).
 */
public interface ITarget {
}
