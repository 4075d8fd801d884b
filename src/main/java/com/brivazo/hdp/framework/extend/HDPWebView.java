/*
 * A CordovaWebViewImpl with no added behaviour, giving the container its own type that
 * HDPController builds around an engine.
 */
package com.brivazo.hdp.framework.extend;

import org.apache.cordova.CordovaWebViewEngine;
import org.apache.cordova.CordovaWebViewImpl;

/**
 * The container's CordovaWebView; ClientPlugin injects the bridge and plugin scripts into it.
 */
public class HDPWebView extends CordovaWebViewImpl {

    public HDPWebView(CordovaWebViewEngine engine) {
        super(engine);
    }
}
