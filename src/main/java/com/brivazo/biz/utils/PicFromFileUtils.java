/*
 * Turns an image file at a local path into a Drawable by decoding its bytes with Fresco, and uses
 * Picasso's Request and RequestHandler only to work out a sample size. getDrawable opens the file.
 * getDataResource copies the stream into a pooled byte buffer and wraps the decoded image in a
 * FrescoDataResource. getCloseableImage sets the sample size and runs the decode. An animated
 * result becomes an AnimatedDrawable with its frame count and duration stored beside it, and a
 * static bitmap becomes a BitmapDrawable. Decoding and animated drawable creation both go through
 * the ImagePipelineFactory singleton.
 */
package com.brivazo.biz.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.ixronex.utils.ApplicationContextGetter;
import com.caches.DataResource;
import com.caches.FrescoDataResource;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;
import com.facebook.imageutils.BitmapUtil;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.squareup.picasso.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PicFromFileUtils {
    /**
     * Returns null for an empty path, a file that does not exist or cannot be opened, a missing
     * data resource, or a decoded image that is neither animated nor a static bitmap; otherwise it
     * returns a DrawableWrapper whose mDrawable is set. The same string is used as a file path
     * and, through Uri.parse, as the request URI.
     */
    public static DrawableWrapper getDrawable(String uri) {
        Context context = ApplicationContextGetter.instance().get().getApplicationContext();
        DrawableWrapper result = null;
        if (!TextUtils.isEmpty(uri)) {
            File file = new File(uri);
            if (file.exists()) {
                result = new DrawableWrapper();
                // A new PoolFactory with default pool settings is built on every call, and its
                // byte buffer factory is handed down to getDataResource.
                PoolFactory poolFactory =
                        new PoolFactory(PoolConfig.newBuilder().build());
                PooledByteBufferFactory mPoolFactory = poolFactory.getPooledByteBufferFactory();
                // No resize or bitmap config is set on the builder, so Picasso's
                // createBitmapOptions gives null and getCloseableImage skips the sample-size step
                // for calls made from here.
                Request request = new Request.Builder(Uri.parse(uri)).build();
                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                    DataResource dataResource = getDataResource(request,is,mPoolFactory);
                    if(dataResource != null){
                        ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
                        // 从DataResource得到数据源
                        CloseableReference<CloseableImage> imageCol = (CloseableReference<CloseableImage>) dataResource.getContent();
                        if (imageCol != null && (imageCol.get() instanceof CloseableAnimatedImage)) {
                            // 如果是gif动图
                            CloseableAnimatedImage closeableImage = (CloseableAnimatedImage)imageCol.get();
                            // The frame count and total duration are stored on the wrapper next to
                            // the drawable, so callers can read them without touching the animated
                            // image.
                            int num = closeableImage.getImage().getFrameCount();
                            long duration = closeableImage.getImage().getDuration();
                            AnimatedDrawable animatedDrawable = factory.getAnimatedDrawableFactory().create(closeableImage.getImageResult());
                            result.setmDrawable(animatedDrawable);
                            result.setmDuration(duration);
                            result.setmFramenum(num);
                        } else  if (imageCol != null && (imageCol.get() instanceof CloseableStaticBitmap)) {
                            // 如果是普通的图片
                            CloseableStaticBitmap closeableBitmap = (CloseableStaticBitmap)imageCol.get();
                            BitmapDrawable bmpDraw = new BitmapDrawable(closeableBitmap.getUnderlyingBitmap());
                            result.setmDrawable(bmpDraw);
                        }else{
                            // The early returns still run the finally block, so the file stream is
                            // closed on every path.
                            return null;
                        }
                    }else{
                        return null;
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    result = null;
                }finally {
                    if(is != null){
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 得到Fresco框架的数据源
     * @param request 请求对象
     * @param is 输入流
     * @return 数据源
     */
    static DataResource getDataResource(Request request,InputStream is,PooledByteBufferFactory mPoolFactory) {
        PooledByteBuffer pooledByteBuffer;
        int size = 0;
        try {
            size = is.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 长度未知时先整体读入内存
        if(size == 0){
            // If reading fails, bytes stays empty and size becomes 0.
            byte[] bytes = new byte[0];
            try {
                bytes = inputStreamToByte(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
            size = bytes.length;
            Utils.closeQuietly(is);
            try {
                is = byteToInputStream(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        pooledByteBuffer = null;
        try {
            // If the copy fails, pooledByteBuffer stays null and CloseableReference.of gives a
            // null reference for it.
            pooledByteBuffer = mPoolFactory.newByteBuffer(is, size);
        } catch (IOException e) {
            e.printStackTrace();
        }

        CloseableReference<PooledByteBuffer> bytesRef = CloseableReference.of(pooledByteBuffer);
        CloseableReference<CloseableImage> resultRef = null;
        try {
            CloseableImage image = getCloseableImage(bytesRef, request);
            resultRef = CloseableReference.of(image);
            return new FrescoDataResource(resultRef);
        } finally {
            CloseableReference.closeSafely(bytesRef);
            CloseableReference.closeSafely(resultRef);
        }
    }

    /**
     * 将输入流转化为 byte[]
     *
     * @param in InputStream
     * @return byte[]
     * @throws IOException
     */
    public static byte[] inputStreamToByte(InputStream in) throws IOException {
        // Reads in 1024-byte chunks until read returns -1 and collects them in a growing buffer.
        // The caller keeps ownership of the stream and must close it.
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
        // ByteArrayInputStream reads straight from the given array, so changing the array
        // afterwards changes what the stream returns.
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        return bais;
    }

    /**
     * Wraps the pooled bytes as an EncodedImage. When Picasso's options ask for bounds-only
     * decoding, it reads just the image dimensions and lets RequestHandler compute inSampleSize
     * against the request's target size. It then decodes at full quality with default decode
     * options. The EncodedImage is closed whether decoding succeeds or throws.
     */
    static CloseableImage getCloseableImage(CloseableReference<PooledByteBuffer> bytesRef,Request request) {
        EncodedImage encodedImage = new EncodedImage(bytesRef);
        InputStream is = encodedImage.getInputStream();
        BitmapFactory.Options options = RequestHandler
                .createBitmapOptions(request);
        boolean calculateSize = RequestHandler
                .requiresInSampleSize(options);
        if (calculateSize) {
            // Reads the dimensions from the encoded image's stream and copies them into outWidth
            // and outHeight, which calculateInSampleSize reads.
            Pair<Integer, Integer> dimens = BitmapUtil
                    .decodeDimensions(is);
            options.outWidth = dimens.first;
            options.outHeight = dimens.second;
            RequestHandler.calculateInSampleSize(request.targetWidth,
                    request.targetHeight, options, request);
        }
        // options is null when the request has neither a target size nor a config; the encoded
        // image then keeps its default sample size.
        if (options != null) {
            encodedImage.setSampleSize(options.inSampleSize);
        }
        try {
            return ImagePipelineFactory.getInstance()
                    .getImageDecoder()
                    .decodeImage(
                            encodedImage,
                            encodedImage.getSize(),
                            ImmutableQualityInfo.FULL_QUALITY,
                            ImageDecodeOptions.defaults());
        } finally {
            EncodedImage.closeSafely(encodedImage);
        }
    }
}
