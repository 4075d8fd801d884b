/*
 * A shared instance with one lookup that walks the class chain with reflection.
 */
package com.ixronex.utils;

import java.lang.reflect.Field;

/**
 * Reflection helper.
 */
public class RefInvoker {

    private static final RefInvoker sInstance = new RefInvoker();

    public static RefInvoker getInstance() {
        return sInstance;
    }

    /** The value of a field declared by the object's class or a superclass, or null if none. */
    public Object getField(Object target, String name) throws IllegalAccessException {
        // The walk starts at the runtime class, so a subclass field hides a superclass field of
        // the same name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                // Lets private fields be read.
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
            }
        }
        // Null here can't be told apart from a field that holds null.
        return null;
    }
}
