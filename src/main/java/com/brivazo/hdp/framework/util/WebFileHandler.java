/*
 * Static helpers: one loads a script's text from assets through PluginsInjectUtil, the other
 * evaluates script text in the HDPWebView's current page.
 */
package com.brivazo.hdp.framework.util;

import android.app.Activity;
import android.webkit.WebView;

import com.brivazo.hdp.framework.extend.HDPWebView;

/**
 * Reads a script from assets and runs a script in the container's current page.
 */
public class WebFileHandler {

    public static String getScriptFile(Activity activity, String path) {
        return PluginsInjectUtil.readFileFromAssets(activity, path);
    }

    /**
     * The script's result is dropped (null callback); as with any WebView call, this must run on
     * the UI thread.
     */
    public static void injectScriptFile(HDPWebView webView, String script) {
        ((WebView) webView.getView()).evaluateJavascript(script, null);
    }
}
