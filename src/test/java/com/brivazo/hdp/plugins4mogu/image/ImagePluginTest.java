/*
 * Drives the Image plugin's imageUpdate through PluginHost. It picks the album entry in the dialog
 * and checks that the plugin starts a pick for result. A real JPEG saved in the cache dir is then
 * fed back as the picked picture. The plugin uploads it and answers asynchronously, so the test
 * polls with waitFor until an answer is recorded and checks that it is an OK with an upload URL.
 */
package com.brivazo.hdp.plugins4mogu.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.brivazo.hdp.framework.PluginHost;
import com.brivazo.login.Screens;
import com.ixronex.image.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePluginTest extends Screens {
    @Test
    public void picksAPictureFromTheAlbumAndUploadsIt() throws Exception {
        PluginHost host = new PluginHost();
        assertTrue(host.exec("Image", "imageUpdate", "['',80]"));
        // Item 1 of the dialog is the album choice; the pick assertions that follow depend on it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity activity = shadowOf(host.activity);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(320, pick.requestCode);

        // A real file is needed because the plugin reads the returned URI for the upload.
        File photo = ImageUtils.saveBitmapCompressJPG(Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888),
                host.activity.getCacheDir(), "photo.jpg", 90);
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> !host.results.isEmpty());
        // The slashes appear escaped because the message is JSON-encoded. host.last() serves as
        // the failure message.
        assertTrue(host.last(), host.last().startsWith("OK \"http:\\/\\/img.app.example\\/upload\\/"));
    }
}
