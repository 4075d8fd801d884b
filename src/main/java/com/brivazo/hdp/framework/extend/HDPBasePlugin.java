/*
 * Gives subclasses null-tolerant helpers that end a page's JavaScript call with success, an error
 * message or a prepared PluginResult.
 */
package com.brivazo.hdp.framework.extend;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;

/**
 * Base of the app's Cordova plugins: answers a page's call through its CallbackContext. A plugin may
 * answer later (after a dialog or a request), so a missing context is skipped.
 */
public class HDPBasePlugin extends CordovaPlugin {

    protected void sendCallbackContextSuccess(CallbackContext callbackContext) {
        if (callbackContext != null) {
            callbackContext.success();
        }
    }

    /**
     * The message reaches the page's success function as a string.
     */
    protected void sendCallbackContextSuccess(CallbackContext callbackContext, String message) {
        if (callbackContext != null) {
            callbackContext.success(message);
        }
    }

    protected void sendCallbackContextError(CallbackContext callbackContext, String message) {
        if (callbackContext != null) {
            callbackContext.error(message);
        }
    }

    /**
     * A prepared PluginResult lets the caller pick status and payload, and set keep-callback when
     * more answers will follow on the same context.
     */
    protected void sendCallbackContextResult(CallbackContext callbackContext, PluginResult result) {
        if (callbackContext != null) {
            callbackContext.sendPluginResult(result);
        }
    }
}
