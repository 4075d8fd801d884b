/*
 * Launches the system camera or gallery for a result. The camera writes to a fixed cache file
 * shared through a FileProvider, and the calling activity tells the two answers apart by request
 * code.
 */
package com.ixronex.image;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

/**
 * Asks the camera or the album for a picture; the answer comes to the activity's onActivityResult
 * with REQUEST_CAMERA (the photo is in ImageUtils.getCaptureTempFile()) or REQUEST_ALBUM (its uri).
 */
public class ImageCaptureHelp {

    private static final int REQUEST_CAMERA = 288;
    private static final int REQUEST_ALBUM = 320;

    public static void toImgFromCamera(Activity activity) {
        // The authority is the package name plus .fileprovider, which must match a provider
        // declared in the manifest with a path covering the cache directory; otherwise
        // getUriForFile throws IllegalArgumentException. The write grant lets the camera app write
        // through the content uri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider", ImageUtils.getCaptureTempFile()))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void toImgFromAlbum(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_ALBUM);
    }
}
