/*
 * Extends Cordova's system engine by replacing, right after the standard init, the WebView's
 * chrome client with a subclass that forwards each page title through the plugin manager. Plugins
 * receive it as a message with id onReceivedTitle and the title string as data. Everything else
 * about the engine is the standard system WebView behaviour.
 */
package com.brivazo.hdp.framework.extend.engine;

import android.webkit.WebView;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.NativeToJsMessageQueue;
import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The system WebView engine that also reports the page title to the plugins as "onReceivedTitle"
 * (ClientPlugin hands it on to the title bar).
 */
public class HDPSysWebViewEngine extends SystemWebViewEngine {

    public HDPSysWebViewEngine(SystemWebView webView) {
        super(webView);
    }

    public HDPSysWebViewEngine(SystemWebView webView, CordovaPreferences preferences) {
        super(webView, preferences);
    }

    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, CordovaWebViewEngine.Client client,
                     CordovaResourceApi resourceApi, PluginManager pluginManager,
                     NativeToJsMessageQueue nativeToJsMessageQueue) {
        // super.init must run first: it installs Cordova's own clients, and the call below has to
        // replace that chrome client rather than be replaced by it.
        super.init(parentWebView, cordova, client, resourceApi, pluginManager, nativeToJsMessageQueue);
        // Cordova's chrome client runs the prompt bridge; this one only adds the title.
        webView.setWebChromeClient(new SystemWebChromeClient(this) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Every plugin loaded by then is offered the title through its onMessage; the
                // title may be sent more than once for one page.
                pluginManager.postMessage("onReceivedTitle", title);
            }
        });
    }
}
