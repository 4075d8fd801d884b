/*
 * Bitmap file helpers that work in the app's cache directory: a two-pass decode that subsamples
 * and then scales to a target width, a JPEG writer, and the fixed path used for camera captures.
 */
package com.ixronex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixronex.utils.ApplicationContextGetter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: scaled reading, JPEG writing, and the file the camera writes its photo to.
 */
public class ImageUtils {

    /**
     * The picture at path scaled down to width (kept when narrower); null when it can't be read.
     */
    public static Bitmap getFixedWidthBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the halved result still reaches width, so the decoded
        // picture stays at least width wide. For example, with a 4000-wide picture and width 900,
        // halves of 2000 and 1000 pass and 500 does not, so sample size 4 gives a width of 1000.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || bitmap.getWidth() <= width) {
            return bitmap;
        }
        // The height scales by the same ratio to keep the aspect ratio; for example, 1000x750
        // scaled to width 900 gives height 675.
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
    }

    public static File saveBitmapCompressJPG(Bitmap bitmap, File dir, String name, int quality) throws IOException {
        // The result of mkdirs is ignored; if the directory cannot be made, the FileOutputStream
        // constructor throws.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // The stream is closed even when compress throws.
            out.close();
        }
        return file;
    }

    public static File getDefaultCacheFileDir() {
        return ApplicationContextGetter.instance().get().getCacheDir();
    }

    /**
     * Where ImageCaptureHelp.toImgFromCamera has the camera write its photo.
     */
    public static File getCaptureTempFile() {
        // Because the name is fixed, each capture overwrites the previous one.
        return new File(getDefaultCacheFileDir(), "capture.jpg");
    }

    public static void deleteTempCaptureFile() {
        getCaptureTempFile().delete();
    }
}
