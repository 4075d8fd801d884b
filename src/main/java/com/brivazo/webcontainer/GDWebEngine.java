/*
 * A Cordova system engine whose context-and-preferences constructor creates a GDWebView, so pages
 * built through it get GDWebView's touch, back, data-loading and page-finished handling; the other
 * constructors pass the given view through.
 */
package com.brivazo.webcontainer;

import android.content.Context;

import com.brivazo.hdp.framework.extend.engine.HDPSysWebViewEngine;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebView;

public class GDWebEngine extends HDPSysWebViewEngine {
	public GDWebEngine(Context context, CordovaPreferences preferences) {
        this(new GDWebView(context), preferences);
    }
	
	public GDWebEngine(SystemWebView webView) {
        super(webView);
    }

    public GDWebEngine(SystemWebView webView, CordovaPreferences preferences) {
        super(webView, preferences);
    }
}
