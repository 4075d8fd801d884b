/*
 * Opens the container through PluginHost and plays the WebView's side by hand, calling its
 * WebViewClient and WebChromeClient as the system would. The first test listens on the hdp
 * EventBus for page start, page finish and title, and checks that a finished page gets cordova.js
 * evaluated in it. The second test goes through Cordova's prompt handshake for the bridge secret
 * and then calls a plugin through the _cordovaNative interface.
 */
package com.brivazo.hdp.framework.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.brivazo.hdp.framework.PluginHost;
import com.brivazo.hdp.framework.eventbus.EventBus;
import com.brivazo.hdp.framework.eventbus.EventReceiver;
import com.brivazo.webcontainer.GDWebView;

import org.apache.cordova.ExposedJsApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClientPluginTest {

    @Test
    public void pageEventsReachTheBusAndEachFinishedPageGetsTheBridge() {
        PluginHost host = new PluginHost();
        WebView view = (WebView) host.controller.appView.getView();
        assertTrue(view instanceof GDWebView); // config.xml's engine, GDWebEngine
        final List<String> events = new ArrayList<String>();
        EventReceiver receiver = new EventReceiver() {
            @Override
            public void onMsgReceive(String to, String action, Object body) {
                // Each event is recorded as its action followed by its body, so the order of the
                // calls is kept.
                events.add(action + " " + body);
            }
        };
        EventBus.register(receiver);
        ShadowWebView shadow = shadowOf(view);
        // Robolectric's WebView loads nothing: the page's events come as the system WebView sends them
        shadow.getWebViewClient().onPageStarted(view, "http://app.example/h5/act.html", null);
        shadow.getWebViewClient().onPageFinished(view, "http://app.example/h5/act.html");
        shadow.getWebChromeClient().onReceivedTitle(view, "Interactive");
        // The bus is static, so the receiver is removed before other tests use it.
        EventBus.unregister(receiver);

        assertEquals("[onPageStarted http://app.example/h5/act.html, onPageFinished http://app.example/h5/act.html, "
                + "onReceivedTitle Interactive]", events.toString());
        // The last script evaluated is the one injected on onPageFinished. The asserts check the
        // platform header, the build label, and that the Share plugin is defined and exposed as
        // hdp.share.
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js.startsWith("// Platform: android")); // Cordova's cordova.js
        assertTrue(js.contains("var PLATFORM_VERSION_BUILD_LABEL = '6.4.0';"));
        assertTrue(js.contains("module.exports = cordova.plugin('Share', ['shareItem']);"));
        assertTrue(js.contains("cordova.addClobbers('cordova/plugins/share','hdp.share');"));
    }

    @Test
    public void aWebPageReachesThePluginsThroughCordovasBridge() throws Exception {
        PluginHost host = new PluginHost();
        WebView view = (WebView) host.controller.appView.getView();
        ShadowWebView shadow = shadowOf(view);
        // cordova.js asks for the bridge's secret by prompt (config.xml's whitelist lets web pages have it), then
        // calls _cordovaNative.exec with it; an answer given at once comes back as exec's result
        JsPromptResult prompt = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult result) {
            }
        });
        shadow.getWebChromeClient().onJsPrompt(view, "http://app.example/h5/act.html", "", "gap_init:3", prompt);
        ExposedJsApi bridge = (ExposedJsApi) shadow.getJavascriptInterface("_cordovaNative");
        // The arguments are the secret, service, action, callback id and JSON arguments. An answer
        // the plugin sends at once comes back as this string, which the assert matches by its
        // ending after the callback id App1.
        String answer = bridge.exec(Integer.parseInt(prompt.getStringResult()), "App", "isInstalled", "App1",
                "[{\"android\":\"" + host.activity.getPackageName() + "\"}]");
        assertTrue(answer, answer.endsWith(" S01 App1 t"));
    }
}
