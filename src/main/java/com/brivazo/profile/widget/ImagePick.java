/*
 * Starts the camera or the album from a two-item dialog, then turns the forwarded activity result
 * into a file path. The camera writes straight into ImageUtils' capture temp file, while an album
 * pick is copied into avatar.jpg in the image cache dir. showDialog must come first, the host must
 * pass its results on, and deleteImageFiles clears both files afterwards.
 */
package com.brivazo.profile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.brivazo.R;
import com.ixronex.image.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像选择: a dialog offers the camera (request 1) or the album (request 2); the host forwards its
 * activity results to OnActivityResult, and the listener gets the picture's file path.
 */
public class ImagePick {

    public interface OnPickListener {
        void onSuccess(String filePath);

        void cancel();
    }

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_ALBUM = 2;

    private final Activity mActivity;
    private final OnPickListener mListener;
    /**
     * Fixed name, so every album pick overwrites the previous one.
     */
    private final File mAlbumFile;

    public ImagePick(Activity activity, OnPickListener listener) {
        mActivity = activity;
        mListener = listener;
        mAlbumFile = new File(ImageUtils.getDefaultCacheFileDir(), "avatar.jpg");
    }

    public void showDialog() {
        String[] items = {mActivity.getString(R.string.profile_take_photo), mActivity.getString(R.string.profile_pick_photo)};
        new AlertDialog.Builder(mActivity).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The camera app gets a FileProvider uri with authority packageName +
                    // ".fileprovider" and write permission, since it writes the photo into this
                    // app's file.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity,
                                    mActivity.getPackageName() + ".fileprovider", ImageUtils.getCaptureTempFile()))
                            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    mActivity.startActivityForResult(intent, REQUEST_CAMERA);
                } else {
                    mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                }
            }
        }).show();
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result calls cancel whatever the request code, so the host should forward
        // only this helper's requests.
        if (resultCode != Activity.RESULT_OK) {
            mListener.cancel();
        } else if (requestCode == REQUEST_CAMERA) {
            // The result data is not read; the photo is already in the capture file the camera was
            // given.
            mListener.onSuccess(ImageUtils.getCaptureTempFile().getPath());
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            try (InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(mAlbumFile)) {
                byte[] buf = new byte[8192];
                // read returns -1 at end of stream, which ends the copy.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                mListener.onSuccess(mAlbumFile.getPath());
            } catch (Exception e) {
                mListener.cancel();
            }
        }
    }

    /**
     * Removes the picture files once the avatar is uploaded.
     */
    public void deleteImageFiles() {
        ImageUtils.deleteTempCaptureFile();
        mAlbumFile.delete();
    }
}
