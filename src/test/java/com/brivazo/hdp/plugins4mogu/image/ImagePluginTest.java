package com.brivazo.hdp.plugins4mogu.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.brivazo.hdp.framework.PluginHost;
import com.brivazo.stubserver.StubServer;
import com.ixronex.image.ImageUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImagePluginTest {

    private static StubServer sServer;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = StubServer.start(0);
        System.setProperty("brivazo.api.server", "http://127.0.0.1:" + sServer.port());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @Test
    public void picksAPictureFromTheAlbumAndUploadsIt() throws Exception {
        PluginHost host = new PluginHost();
        assertTrue(host.exec("Image", "imageUpdate", "['',80]"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity activity = shadowOf(host.activity);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(320, pick.requestCode);

        File photo = ImageUtils.saveBitmapCompressJPG(Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888),
                host.activity.getCacheDir(), "photo.jpg", 90);
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        for (int i = 0; i < 50 && host.results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(host.last(), host.last().startsWith("OK \"http:\\/\\/img.app.example\\/upload\\/"));
    }
}
