/*
 * Drives the Navigation plugin through a PluginHost the way a page would, and checks the native
 * title bar it controls. It covers the center title, the right text button (whose tap must come
 * back to the page as a document event), the right icon that replaces that button, and popWindow,
 * which finishes the hosting activity. Every exec call acts on the same host, so the steps depend
 * on their order and each sees the bar as the previous one left it.
 */
package com.brivazo.hdp.plugins4mogu.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.hdp.framework.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDNavigationPluginTest {

    @Test
    public void thePageDrivesTheTitleBar() throws Exception {
        PluginHost host = new PluginHost();
        host.exec("Navigation", "setCenterItemTitle", "['My notes']");
        assertEquals("My notes", ((TextView) host.activity.findViewById(R.id.middle_text)).getText().toString());

        host.exec("Navigation", "setRightTitle", "['Save']");
        TextView right = (TextView) host.activity.findViewById(R.id.right_btn);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("Save", right.getText().toString());
        right.performClick();
        WebView page = (WebView) host.controller.appView.getView();
        // A tap on the right button reaches the page as a loaded javascript: URL, so the WebView
        // shadow's last loaded URL is where the event shows up.
        assertEquals("javascript:cordova.fireDocumentEvent('rightButton')", shadowOf(page).getLastLoadedUrl());

        host.exec("Navigation", "setRightIcon", "['title_share']");
        View icon = host.activity.findViewById(R.id.right_image_btn);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // Setting an icon hides the text button set just before, so only one of the two shows on
        // the right.
        assertEquals(View.GONE, right.getVisibility());
        // The icon name handed to the plugin must end up as the btn_web_title_share drawable; the
        // shadow's creating resource id proves which drawable was loaded.
        assertEquals(R.drawable.btn_web_title_share, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());

        host.exec("Navigation", "popWindow", "[]");
        assertTrue(host.activity.isFinishing());
    }
}
