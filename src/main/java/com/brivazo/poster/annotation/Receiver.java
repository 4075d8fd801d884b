/*
 * Kept at run time, so it can be read through reflection; none of action, priority or thread has a
 * default, so every use must set all three.
 */
package com.brivazo.poster.annotation;

import com.brivazo.poster.strategy.Priority;
import com.brivazo.poster.strategy.ThreadModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method taking one Envelope as the receiver of an action.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Receiver {

    String action();

    Priority priority();

    ThreadModel thread();
}
