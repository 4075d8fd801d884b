/*
 * Loads the stream handler class and the request context class by name, and builds one handler
 * instance from a request context through its one-argument constructor. It also looks up that
 * handler's openConnection(URL) method. All of these are kept in public static fields that the
 * stream handler wrapper reads directly.
 */
package org.chromium.net;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;

public class CronetHttpURLStreamReflectHelper {
    public static final String CRONET_HTTP_URL_URLSTREAM_HANDLER_CLASS = "org.chromium.net.urlconnection.CronetHttpURLStreamHandler";
    public static final String URL_REQUEST_CONTEXT_CLASS = "org.chromium.net.UrlRequestContext";
    public static final String OPEN_CONNECTION_METHOD = "openConnection";

    public static Class cronetHttpURLStreamHandlerCls = null;
    public static Class urlRequestContextCls = null;
    public static Object cronetHttpURLStreamHandlerObj = null;
    public static Method openConnectionMethod = null;
    private static Object mUrlRequestContextObj = null;

    /**
     * Each handle is filled only while it is null, so the handler is built from the context of the
     * first call that gets that far. Later calls overwrite mUrlRequestContextObj but keep the
     * existing handler. A failure throws and leaves the earlier handles set.
     */
    public static void reflectInit(Object requestCtxObj) throws Exception {
        mUrlRequestContextObj = requestCtxObj;
        if (cronetHttpURLStreamHandlerCls == null) {
            cronetHttpURLStreamHandlerCls = Class.forName(CRONET_HTTP_URL_URLSTREAM_HANDLER_CLASS);
            Log.d("haloren", "haloren reflect cronetHttpURLStreamHandlerCls");
        }
        if (urlRequestContextCls == null) {
            urlRequestContextCls = Class.forName(URL_REQUEST_CONTEXT_CLASS);
            Log.d("haloren", "haloren reflect urlRequestContextCls");
        }
        if (cronetHttpURLStreamHandlerObj == null) {
            // The constructor is matched on the context class itself, so the object passed in must
            // be an instance of that class or newInstance throws.
            Constructor constructor = cronetHttpURLStreamHandlerCls.getConstructor(urlRequestContextCls);
            cronetHttpURLStreamHandlerObj = constructor.newInstance(mUrlRequestContextObj);
            Log.d("haloren", "haloren reflect cronetHttpURLStreamHandlerObj");
        }
        if (openConnectionMethod == null) {
            openConnectionMethod = cronetHttpURLStreamHandlerCls.getMethod(OPEN_CONNECTION_METHOD, URL.class);
            Log.d("haloren", "haloren reflect openConnectionMethod");
        }
    }
}
