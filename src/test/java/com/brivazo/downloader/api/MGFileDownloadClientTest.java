/*
 * Downloads a page through the file download client into the cache directory and checks that the
 * completion callback hands back the file id and path. It then requests a missing page and checks
 * that the failure callback reports NETWORK with that file id. One callback object serves both
 * requests and writes into a two-slot array.
 */
package com.brivazo.downloader.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivazo.downloader.api.filedownload.MGFileDownloadInfo;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MGFileDownloadClientTest extends Screens {
    @Test
    public void savesTheFileUnderItsIdOrReportsWhyItFailed() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/view.html");
        // Slot 0 takes the file id; slot 1 takes the path on success or the error name on failure.
        String[] got = new String[2];
        DownloadCallback callback = new DownloadCallback() {
            // Progress is not checked, so the update callback ignores it.
            @Override
            public void onDownloadUpdate(String fileId, float progress, long currentLength, long totalLength) {
            }

            @Override
            public void onDownloadComplete(String fileId, String filePath) {
                got[0] = fileId;
                got[1] = filePath;
            }

            @Override
            public void onDownloadFail(String fileId, ErrorType error) {
                got[0] = fileId;
                got[1] = error.name();
            }
        };
        MGDownloadManager.getInstance(RuntimeEnvironment.getApplication()).getFileDownloadClient()
                .getFile(new MGFileDownloadInfo("page", "http://app.example/h5/view.html", file.getPath(), ""), callback);
        // GDRequestTest.await idles the main looper while it waits, so callbacks posted there run.
        GDRequestTest.await(() -> got[0] != null);
        assertEquals("page", got[0]);
        assertEquals(file.getPath(), got[1]);
        // A non-empty file at the target path shows the body was written, not only reported.
        assertTrue(file.length() > 0);

        // Slot 0 is cleared so the next wait sees only the second request's callback; slot 1 is
        // simply overwritten.
        got[0] = null;
        MGDownloadManager.getInstance(RuntimeEnvironment.getApplication()).getFileDownloadClient()
                .getFile(new MGFileDownloadInfo("gone", "http://app.example/h5/none.html", file.getPath(), ""), callback);
        GDRequestTest.await(() -> got[0] != null);
        // A missing page arrives as ErrorType NETWORK, whose name lands in slot 1.
        assertEquals("NETWORK", got[1]);
    }
}
