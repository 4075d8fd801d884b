/*
 * Holds a list of targets with no nulls and no duplicates, which subclasses reach through
 * mTargets.
 */
package com.brivazo.gdevent;

import java.util.ArrayList;
import java.util.List;

/**
 * An event registered on GDBus that passes what it receives on to its targets.
 */
public class Event<T> {

    protected List<T> mTargets = new ArrayList<T>();

    public void registerTrigger(T target) {
        // contains uses equals, so equal targets are added only once.
        if (target != null && !mTargets.contains(target)) {
            mTargets.add(target);
        }
    }

    public void unregisterTrigger(T target) {
        // Removing a target that isn't held has no effect.
        mTargets.remove(target);
    }

    public boolean isEmpty() {
        return mTargets.isEmpty();
    }
}
