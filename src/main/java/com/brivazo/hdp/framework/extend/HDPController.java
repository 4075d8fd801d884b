/*
 * Owns the Cordova web view of a host screen. onCreate gathers preferences and plugin entries from
 * config.xml plus the extra plugins config, and init then builds the engine and the HDPWebView,
 * lets the subclass place it and starts the plugins. Calls must go onCreate, then init, then
 * loadUrl or loadData. The lifecycle methods forward to the WebView and the plugin manager, so
 * they also need init to have run.
 */
package com.brivazo.hdp.framework.extend;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.brivazo.gdapi.GDApi;
import com.brivazo.hdp.framework.util.PluginsInjectUtil;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;

import java.util.ArrayList;

/**
 * The web container's controller, after Cordova's CordovaActivity: it reads the plugins of
 * res/xml/config.xml and assets/plugins_config, builds the engine that the "webview" preference names
 * (GDWebEngine) and hands the host's events on to the plugins.
 */
public abstract class HDPController {
    /**
     * Null until init runs; every forwarding method below dereferences it.
     */
    public HDPWebView appView;
    protected final Activity activity;
    protected CordovaPreferences preferences;
    protected ArrayList<PluginEntry> pluginEntries;

    public HDPController(Activity activity) {
        this.activity = activity;
    }

    /** Puts appView on screen; HDPFragment returns it from onCreateView instead. */
    protected abstract void createViews();

    public void onCreate(Bundle savedInstanceState) {
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(activity);
        preferences = parser.getPreferences();
        pluginEntries = parser.getPluginEntries();
        // Entries from the assets config are appended after config.xml's, so both sets reach the
        // plugin manager that init creates.
        PluginsInjectUtil.readPluginsConfig(activity);
        pluginEntries.addAll(PluginsInjectUtil.pluginEntries);
    }

    public void init() {
        // The engine class comes from the preferences read in onCreate, so onCreate must come
        // first; createViews runs before appView.init and may attach the view, while plugins start
        // only afterwards.
        appView = new HDPWebView(CordovaWebViewImpl.createEngine(activity, preferences));
        createViews();
        appView.init(new CordovaInterfaceImpl(activity), pluginEntries, preferences);
    }

    /**
     * With the system property brivazo.api.server set, the app's web hosts are served by that server,
     * as the request layer's API hosts are.
     */
    public void loadUrl(String url) {
        String server = System.getProperty(GDApi.SERVER_PROPERTY);
        if (server != null && !server.isEmpty() && url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            // Scheme, host, port and fragment are dropped: a url whose encoded path is /a/b and
            // query x=1 becomes the server value followed by /a/b?x=1, and without a query no "?"
            // is added; urls not starting with "http" pass unchanged.
            url = server + uri.getEncodedPath() + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "");
        }
        appView.loadUrl(url);
    }

    public void loadData(String data, String mimeType, String encoding) {
        ((WebView) appView.getView()).loadData(data, mimeType, encoding);
    }

    public CordovaPreferences getPreferences() {
        return preferences;
    }

    public void onNewIntent(Intent intent) {
        appView.getPluginManager().onNewIntent(intent);
    }

    /**
     * Only the WebView pauses here; the plugins get no pause call.
     */
    public void onPause() {
        ((WebView) appView.getView()).onPause();
    }

    public void onResume() {
        ((WebView) appView.getView()).onResume();
    }

    public void onDestroy() {
        // Plugins are told first, while the WebView they may still touch is alive; the WebView is
        // destroyed last.
        appView.getPluginManager().onDestroy();
        ((WebView) appView.getView()).destroy();
    }

    // No plugin of the app takes these; HDPFragment forwards them all.

    public void onStart() {
    }

    public void onStop() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onCreateOptionsMenu(Menu menu) {
    }

    public void onPrepareOptionsMenu(Menu menu) {
    }

    public void onOptionsItemSelected(MenuItem item) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
