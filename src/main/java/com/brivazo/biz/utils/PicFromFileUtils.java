package com.brivazo.biz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.ixronex.utils.ApplicationContextGetter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Builds drawables from local image files. The app decoded them through its Fresco image pipeline,
 * which can't be had here; the platform decoder gives the still image (an animated file shows its
 * first frame).
 */
public class PicFromFileUtils {
    /**
     * The uri is used as a file path. Returns null for an empty path, a missing file, or content
     * that does not decode to an image.
     */
    public static DrawableWrapper getDrawable(String uri) {
        if (TextUtils.isEmpty(uri) || !new File(uri).exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(uri);
        if (bitmap == null) {
            return null;
        }
        DrawableWrapper result = new DrawableWrapper();
        result.setmDrawable(new BitmapDrawable(ApplicationContextGetter.instance().get().getResources(), bitmap));
        return result;
    }

    /**
     * 将输入流转化为 byte[]
     *
     * @param in InputStream
     * @return byte[]
     * @throws IOException
     */
    public static byte[] inputStreamToByte(InputStream in) throws IOException {
        // Reads in 1024-byte chunks until end of stream, and does not close the stream. An empty
        // stream gives a zero-length array.
        final int BUFFER_SIZE = 1024;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[BUFFER_SIZE];
        int count;

        while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
            outStream.write(data, 0, count);
        }
        return outStream.toByteArray();
    }

    /**
     * 把字节数组转为输入流
     *
     * @param b 字节数组
     * @return 输入流
     * @throws Exception
     */
    public static InputStream byteToInputStream(byte[] b) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        return bais;
    }
}
