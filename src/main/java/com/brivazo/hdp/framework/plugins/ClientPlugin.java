/*
 * Relays web view events from the plugin message channel to the event bus. After a page finishes
 * loading, it also injects the Cordova bridge script and every configured plugin module into that
 * page.
 */
package com.brivazo.hdp.framework.plugins;

import android.content.Intent;

import com.brivazo.hdp.framework.eventbus.EventBus;
import com.brivazo.hdp.framework.extend.HDPBasePlugin;
import com.brivazo.hdp.framework.extend.HDPWebView;
import com.brivazo.hdp.framework.util.PluginsInjectUtil;
import com.brivazo.hdp.framework.util.WebFileHandler;

public class ClientPlugin extends HDPBasePlugin {

    @Override
    public Object onMessage(String id, Object data) {
        // Ids match case-insensitively and are re-posted under their canonical names with an empty
        // first argument. Any other id falls through to the base handler.
        if(id.equalsIgnoreCase("onPageFinished")) {
            injectJsFile((String)data);
            EventBus.post("","onPageFinished",data);
        } else if(id.equalsIgnoreCase("onReceivedTitle")) {
            EventBus.post("","onReceivedTitle",data);
        } else if(id.equalsIgnoreCase("onPageStarted")) {
            EventBus.post("","onPageStarted",data);
        } else if(id.equalsIgnoreCase("onReceivedError")) {
            EventBus.post("","onReceivedError",data);
        }
        return super.onMessage(id, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        EventBus.post("","onNewIntent",intent);

        super.onNewIntent(intent);
    }

    public void injectJsFile(String url) {
        try {

            StringBuilder builder = new StringBuilder();
            // cordova.android.js goes first because the plugin modules call cordova.define and
            // cordova.addClobbers.
            String cordovaJs = WebFileHandler.getScriptFile(cordova.getActivity(), "js/cordova.android.js");
            String pluginsJs = PluginsInjectUtil.getPluginsJs();
            builder.append(cordovaJs).append(pluginsJs);
            WebFileHandler.injectScriptFile((HDPWebView) webView,builder.toString());
        }catch(Exception e) {
            // Injection failures are ignored
        }
    }
}
