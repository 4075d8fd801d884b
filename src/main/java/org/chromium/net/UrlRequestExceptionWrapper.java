/*
 * Reads the error code and message from an exception object whose class is loaded by name. The
 * class and its netError and getMessage methods are cached after the first successful lookup.
 * Every public method hides failures behind a default: null for the class, 0 for the code and an
 * empty string for the message.
 */
package org.chromium.net;

import java.lang.reflect.Method;

public class UrlRequestExceptionWrapper {
    private static final String URL_REQUEST_EXCEPTION_CLASS = "org.chromium.net.UrlRequestException";
    private static final String NET_ERROR_METHOD = "netError";
    private static final String GET_MESSAGE_METHOD = "getMessage";

    private static Class urlRequestExceptionCls = null;
    private static Method netErrorMethod = null;
    private static Method getMessageMethod = null;

    public static Class getUrlRequestExceptionCls() {
        try {
            reflectInit();
        } catch (Exception e) {
            return null;
        }
        return urlRequestExceptionCls;
    }

    public static int getNetError(Object obj) {
        int id = 0;
        try {
            reflectInit();
            Object result = netErrorMethod.invoke(obj);
            // Unboxing cast. A null or non-Integer result lands in the catch, and 0 is returned.
            id = (Integer) result;
        } catch (Exception e) {
            return id;
        }
        return id;
    }

    public static String getNetErrorMessage(Object obj) {
        String message = "";
        try {
            reflectInit();
            Object result = getMessageMethod.invoke(obj);
            // A null message from the exception is returned as null, not as the empty default.
            message = (String) result;
        } catch (Exception e) {
            return message;
        }
        return message;
    }

    private static void reflectInit() throws Exception {
        if (urlRequestExceptionCls == null) {
            urlRequestExceptionCls = Class.forName(URL_REQUEST_EXCEPTION_CLASS);
        }
        if (netErrorMethod == null) {
            netErrorMethod = urlRequestExceptionCls.getMethod(NET_ERROR_METHOD);
        }
        if (getMessageMethod == null) {
            getMessageMethod = urlRequestExceptionCls.getMethod(GET_MESSAGE_METHOD);
        }
    }
}
