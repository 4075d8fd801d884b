/*
 * Returns the device wall clock in epoch milliseconds.
 */
package com.ixronex.utils;

/**
 * Server time in milliseconds. Nothing reports a server clock offset, so this is the device clock.
 */
public class ServerTimeUtil {

    public static long currentServerTime() {
        return System.currentTimeMillis();
    }
}
