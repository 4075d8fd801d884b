/*
 * Calls the Share plugin's shareItem with six arguments and checks that the application's latest
 * popup is a GDSharePopWindow that is showing.
 */
package com.brivazo.hdp.plugins4mogu.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.brivazo.hdp.framework.PluginHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePluginTest {

    @Test
    public void shareItemOpensTheSharePopup() throws Exception {
        PluginHost host = new PluginHost();
        assertTrue(host.exec("Share", "shareItem", "['Spring looks','Which look do you like?','','http://app.example/h5/act.html','pop','']"));
        // exec returning true means the plugin took the action; the popup is looked up through the
        // application shadow, not through the activity.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("GDSharePopWindow", popup.getClass().getSimpleName());
        assertTrue(popup.isShowing());
    }
}
