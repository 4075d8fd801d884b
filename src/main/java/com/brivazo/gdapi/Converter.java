/*
 * Maps one parsed value of type F to a value of type T.
 */
package com.brivazo.gdapi;

/**
 * Turns a parsed result into what the caller's callback takes.
 */
public interface Converter<F, T> {
    T convert(F from);
}
