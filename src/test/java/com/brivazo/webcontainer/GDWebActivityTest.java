/*
 * Opens the web container through plugin uris and checks what it hands its WebView: app page urls
 * pointed at the local test server, the title bar, the user agent and the loading progress.
 * Robolectric's WebView runs no pages, so page contents are fetched directly from the local server
 * and the engine callbacks are invoked by hand. Router links open topic and tag pages, and links
 * inside them go back to the router. Offline, the container shows its error view instead of
 * loading, and a tap retries once the network is back.
 */
package com.brivazo.webcontainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.hdp.framework.PluginHost;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class GDWebActivityTest extends Screens {
    /**
     * The WebView is the first child of the container with id fragment.
     */
    static WebView webView(Activity activity) {
        return (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.fragment)).getChildAt(0);
    }

    @Test
    public void opensTheAppsPageFromTheStandInServerWithItsTitle() throws Exception {
        // The page url is URL-encoded into the url parameter, and title sets the title bar text.
        Activity activity = PluginHost.open("mogu://web?url=" + URLEncoder.encode("http://app.shop.example/h5/about_english.html", "UTF-8") + "&title=About");
        TextView title = (TextView) activity.findViewById(R.id.middle_text);
        assertEquals("About", title.getText().toString());
        WebView view = webView(activity);
        ShadowWebView shadow = shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        // The host is replaced by the local server's address and port while the path is kept.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/about_english.html", url);
        assertTrue(read(url).contains("<title>About</title>"));
        // The user agent contains the app's /mogu4android/ mark.
        assertTrue(view.getSettings().getUserAgentString().contains("/mogu4android/"));
        // Robolectric's WebView loads nothing: the engine's clients report as the system WebView would
        shadow.getWebChromeClient().onReceivedTitle(view, "About us");
        // The page's own title replaces the title from the uri.
        assertEquals("About us", title.getText().toString());
        shadow.getWebViewClient().onPageFinished(view, url);
        // Page finished hides the progress.
        assertFalse(((GDWebActivity) activity).isProgressShowing());

        // an escaped character in the page's own query reaches the page as it was given
        activity = PluginHost.open("mogu://web?url=" + URLEncoder.encode("http://app.shop.example/h5/about_english.html?ref=a%26b", "UTF-8"));
        // Encoded once more for the outer uri, the query reads ref%3Da%2526b there; one decode
        // gives back ref=a%26b, so %26 is not turned into & and split into a second parameter.
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/about_english.html?ref=a%26b", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    /**
     * A topic link and a tag's list open their pages from the stand-in server, listing the news with
     * links that the page hands to the app's router.
     */
    @Test
    public void topicAndTagPagesListTheirNews() throws Exception {
        // objectId p1 with function 0 opens the topic page, returned by next().
        GDRouter.toUriAct(RuntimeEnvironment.getApplication(), "mogu://mix?objectId=p1&function=0");
        WebView topic = webView(next());
        String page = read(shadowOf(topic).getLastLoadedUrl());
        assertTrue(page, page.contains("<title>Dressing for the cold</title>"));
        assertTrue(page, page.contains("<a href=\"mogu://imgbrowser?newsId=g1\">Street style in twelve pictures</a>"));
        // True means the app takes the mogu link instead of loading it, and the start below shows
        // it routed the link unchanged.
        assertTrue(shadowOf(topic).getWebViewClient().shouldOverrideUrlLoading(topic, "mogu://imgbrowser?newsId=g1"));
        assertEquals("mogu://imgbrowser?newsId=g1", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        GDRouter.toAggregatePage(RuntimeEnvironment.getApplication(), "tg1", "Coats");
        page = read(shadowOf(webView(next())).getLastLoadedUrl());
        assertTrue(page, page.contains("<a href=\"mogu://homeWebDetail?newsId=n1\">Ten coats for the cold months</a>"));
        // The tag page lists only its own news, not the topic's story.
        assertFalse(page, page.contains("Street style"));
    }

    @Test
    public void showsTheErrorViewOfflineAndRetriesOnTap() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept to put back later; null makes the app see no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        GDWebActivity activity = (GDWebActivity) PluginHost.open("mogu://web?url=http%3A%2F%2Fapp.example%2Fh5%2Ffeedback_english.html");
        View error = activity.findViewById(R.id.text);
        // Climbs from the error text to the view directly under the WebView's parent, the error
        // view that covers the page.
        while (error.getParent() != activity.getWebViewParent()) {
            error = (View) error.getParent();
        }
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.list_empty_net_error), ((TextView) error.findViewById(R.id.text)).getText().toString());
        // Offline, nothing is loaded into the WebView.
        assertEquals(null, shadowOf(webView(activity)).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, tapping the error view hides it and loads the page.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals("http://127.0.0.1:" + server.port() + "/h5/feedback_english.html", shadowOf(webView(activity)).getLastLoadedUrl());
    }
}
