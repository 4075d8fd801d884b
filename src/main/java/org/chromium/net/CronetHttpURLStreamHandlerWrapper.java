/*
 * URL stream handler that forwards openConnection to a handler object built by reflection from the
 * request context given to its constructor. reflectInit runs on every call before the forwarded
 * invoke, and any failure is rethrown wrapped in an IOException.
 */
package org.chromium.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class CronetHttpURLStreamHandlerWrapper extends URLStreamHandler {
    private Object mUrlRequestContextObj = null;

    public CronetHttpURLStreamHandlerWrapper(Object requestCtxObj) {
        mUrlRequestContextObj = requestCtxObj;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        try {
            CronetHttpURLStreamReflectHelper.reflectInit(mUrlRequestContextObj);
            // The invoke target is the shared static handler built by reflectInit. It is created
            // once for the process, whichever wrapper instance calls first.
            return (URLConnection) CronetHttpURLStreamReflectHelper.openConnectionMethod.invoke(CronetHttpURLStreamReflectHelper.cronetHttpURLStreamHandlerObj, url);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    @Override
    protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
        // Do not support proxy in android.
        throw new UnsupportedOperationException();
    }

}
