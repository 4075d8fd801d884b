/*
 * Reaches the class org.chromium.net.WebViewProxyConfig only through reflection, so this code
 * compiles and runs whether or not that class is present. The static block tries to load it once,
 * and each method repeats the lookup if the cached class is still null. Each method then finds a
 * static method by name and invokes it with a null receiver. Every failure, such as a missing
 * class or method, an invocation error or a null result, is printed and swallowed, so callers get
 * false or no effect instead of an exception.
 */
package org.chromium.net;

import android.webkit.WebView;

import java.lang.reflect.Method;

public class WebviewProxyConfigWrapper {
    /**
     * Cached result of the class lookup; it stays null when the class cannot be loaded, and all
     * four methods share it.
     */
    private static Class webviewProxyConfigCls = null;

    static {
        try {
            webviewProxyConfigCls = Class.forName("org.chromium.net.WebViewProxyConfig");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns what the target's static shouldProxyEnable() returns, or false if the call cannot be
     * made.
     */
    public static boolean shouldProxyEnable() {
        boolean result = false;
        try {
            if (webviewProxyConfigCls == null) {
                webviewProxyConfigCls = Class.forName("org.chromium.net.WebViewProxyConfig");
                if (webviewProxyConfigCls == null) {
                    return false;
                }
            }
            Method m = webviewProxyConfigCls.getMethod("shouldProxyEnable");
            // A null receiver works only because the target method is static; a null return would
            // fail on unboxing, be caught, and leave result false.
            result = ((Boolean) m.invoke(null)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean proxyEnable() {
        boolean result = false;
        try {
            if (webviewProxyConfigCls == null) {
                webviewProxyConfigCls = Class.forName("org.chromium.net.WebViewProxyConfig");
                if (webviewProxyConfigCls == null) {
                    return false;
                }
            }
            Method m = webviewProxyConfigCls.getMethod("getProxyEnabled");
            result = ((Boolean) m.invoke(null)).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void setShouldProxyEnable(boolean enable) {
        try {
            if (webviewProxyConfigCls == null) {
                webviewProxyConfigCls = Class.forName("org.chromium.net.WebViewProxyConfig");
                if (webviewProxyConfigCls == null) {
                    return;
                }
            }
            // Boolean.TYPE means the lookup matches only a method declared with a primitive
            // boolean parameter, not one taking Boolean.
            Method m = webviewProxyConfigCls.getMethod("setShouldProxyEnable", new Class[]{Boolean.TYPE});
            m.invoke(null, new Object[]{Boolean.valueOf(enable)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the WebView through unchanged; the result is true only when the target method itself
     * returns true.
     */
    public static boolean setLocalProxy(WebView view) {
        boolean result = false;
        try {
            if (webviewProxyConfigCls == null) {
                webviewProxyConfigCls = Class.forName("org.chromium.net.WebViewProxyConfig");
                if (webviewProxyConfigCls == null) {
                    return false;
                }
            }
            Method m = webviewProxyConfigCls.getMethod("setLocalProxy", new Class[]{WebView.class});
            result = ((Boolean) m.invoke(null, new Object[]{view})).booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
