/*
 * Checks how the router plugin decides URL loads from the page. onOverrideUrlLoading returns false
 * for http and file URLs, leaving them to the WebView, while a mogu URL is claimed and turned into
 * an activity start. The popself parameter also finishes the current screen after starting the
 * next one.
 */
package com.brivazo.hdp.plugins4mogu.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivazo.hdp.framework.PluginHost;

import org.apache.cordova.PluginManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterPluginTest {

    @Test
    public void appLinksGoThroughTheRouterAndWebLinksStayInThePage() {
        PluginHost host = new PluginHost();
        PluginManager plugins = host.controller.appView.getPluginManager();
        assertFalse(plugins.onOverrideUrlLoading("http://app.example/h5/about_english.html"));
        assertFalse(plugins.onOverrideUrlLoading("file:///android_asset/www/index.html"));

        // The whole URL is passed on as the started intent's data; with GDLaunchMode=1 the flags
        // must be exactly FLAG_ACTIVITY_SINGLE_TOP, and the current page stays open.
        assertTrue(plugins.onOverrideUrlLoading("mogu://blogger?bloggerId=5&GDLaunchMode=1"));
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals("mogu://blogger?bloggerId=5&GDLaunchMode=1", intent.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertFalse(host.activity.isFinishing());

        assertTrue(plugins.onOverrideUrlLoading("mogu://home?popself=1"));
        // With popself=1 the same start happens, and then the hosting activity is finishing.
        assertEquals("mogu://home?popself=1", shadowOf(host.activity).getNextStartedActivity().getDataString());
        assertTrue(host.activity.isFinishing());
    }
}
