/*
 * Only the decoder and the animated drawable factory exist here, each built on first request;
 * Fresco's factory builds a whole pipeline from its config.
 */
package com.facebook.imagepipeline.core;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.facebook.common.executors.DefaultSerialExecutorService;
import com.facebook.common.executors.SerialExecutorService;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.ByteStreams;
import com.facebook.common.time.RealtimeSinceBootClock;
import com.facebook.imageformat.GifFormatChecker;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableFrameInfo;
import com.facebook.imagepipeline.animated.base.AnimatedDrawableOptions;
import com.facebook.imagepipeline.animated.base.AnimatedImage;
import com.facebook.imagepipeline.animated.base.AnimatedImageFrame;
import com.facebook.imagepipeline.animated.base.AnimatedImageResult;
import com.facebook.imagepipeline.animated.factory.AnimatedDrawableFactory;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableCachingBackendImpl;
import com.facebook.imagepipeline.animated.impl.AnimatedDrawableCachingBackendImplProvider;
import com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.decoder.ImageDecoder;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.QualityInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for Fresco 0.8.1's ImagePipelineFactory: its image decoder is private there, and its GIF
 * decoder and byte buffers are native, which can't run here. Only the members the app calls. The
 * decoder decodes with the platform's BitmapFactory; an animated GIF becomes an animated image whose
 * frames and their durations are read from the file's blocks, each frame showing the picture that
 * BitmapFactory gives. The animated drawables are Fresco's own.
 */
public class ImagePipelineFactory {

    private static ImagePipelineFactory sInstance;

    private final Context mContext;
    private ImageDecoder mImageDecoder;
    private AnimatedDrawableFactory mAnimatedDrawableFactory;

    private ImagePipelineFactory(Context context) {
        mContext = context;
    }

    public static ImagePipelineFactory getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("ImagePipelineFactory was not initialized!");
        }
        return sInstance;
    }

    public static void initialize(Context context) {
        sInstance = new ImagePipelineFactory(context.getApplicationContext());
    }

    public ImageDecoder getImageDecoder() {
        if (mImageDecoder == null) {
            mImageDecoder = new ImageDecoder(null, null, Bitmap.Config.ARGB_8888) {
                // Length and options are ignored, whereas Fresco's decoder cuts progressive JPEGs
                // at the given length and honours the options.
                @Override
                public CloseableImage decodeImage(EncodedImage encodedImage, int length,
                                                  QualityInfo qualityInfo, ImageDecodeOptions options) {
                    if (GifFormatChecker.isAnimated(encodedImage.getInputStream())) {
                        return new CloseableAnimatedImage(
                                AnimatedImageResult.forAnimatedImage(new GifImage(encodedImage)));
                    }
                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inSampleSize = encodedImage.getSampleSize();
                    Bitmap bitmap = BitmapFactory.decodeStream(encodedImage.getInputStream(), null, bitmapOptions);
                    return bitmap == null ? null : new CloseableStaticBitmap(bitmap,
                            SimpleBitmapReleaser.getInstance(), qualityInfo, 0);
                }
            };
        }
        return mImageDecoder;
    }

    public AnimatedDrawableFactory getAnimatedDrawableFactory() {
        if (mAnimatedDrawableFactory == null) {
            final AnimatedDrawableUtil util = new AnimatedDrawableUtil();
            final SerialExecutorService decodeExecutor =
                    new DefaultSerialExecutorService(Executors.newSingleThreadExecutor());
            final ActivityManager activityManager =
                    (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            mAnimatedDrawableFactory = new AnimatedDrawableFactory(
                    new AnimatedDrawableBackendProvider() {
                        @Override
                        public AnimatedDrawableBackend get(AnimatedImageResult result, Rect bounds) {
                            return new AnimatedDrawableBackendImpl(util, result, bounds);
                        }
                    },
                    new AnimatedDrawableCachingBackendImplProvider() {
                        @Override
                        public AnimatedDrawableCachingBackendImpl get(AnimatedDrawableBackend backend,
                                                                      AnimatedDrawableOptions options) {
                            return new AnimatedDrawableCachingBackendImpl(decodeExecutor, activityManager, util,
                                    RealtimeSinceBootClock.get(), backend, options);
                        }
                    },
                    util,
                    UiThreadImmediateExecutorService.getInstance(),
                    mContext.getResources());
        }
        return mAnimatedDrawableFactory;
    }

    /** A GIF read in Java: its frames' count and durations from its blocks, its picture from BitmapFactory. */
    private static class GifImage implements AnimatedImage {

        private final byte[] mBytes;
        private final Bitmap mPicture;
        private final int[] mDurations;

        GifImage(EncodedImage encodedImage) {
            try {
                mBytes = ByteStreams.toByteArray(encodedImage.getInputStream());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            mPicture = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
            List<Integer> durations = new ArrayList<>();
            int delay = 0;
            // header and screen descriptor (13 bytes), then the global colour table
            int i = 13 + colorTableSize(mBytes[10]);
            // 0x3B is the GIF trailer; the scan also stops at the array's end.
            while (i < mBytes.length && mBytes[i] != 0x3B) {
                if (mBytes[i] == 0x21) {
                    // an extension: its label, then its data; a graphic control one holds the next frame's delay
                    if ((mBytes[i + 1] & 0xFF) == 0xF9) {
                        // The delay is little-endian hundredths of a second: bytes 0x0A 0x00 give
                        // 10, so 100 ms.
                        delay = ((mBytes[i + 4] & 0xFF) | (mBytes[i + 5] & 0xFF) << 8) * 10;
                    }
                    i = skipSubBlocks(i + 2);
                } else {
                    // a frame: its descriptor (10 bytes), local colour table, LZW code size, then its data
                    durations.add(delay);
                    delay = 0;
                    // The packed flags sit at i + 9; one LZW code-size byte follows any local
                    // table, so sub-blocks start at i + 11 plus its size.
                    i = skipSubBlocks(i + 11 + colorTableSize(mBytes[i + 9]));
                }
            }
            mDurations = new int[durations.size()];
            for (int frame = 0; frame < mDurations.length; frame++) {
                mDurations[frame] = durations.get(frame);
            }
        }

        private static int colorTableSize(byte flags) {
            return (flags & 0x80) == 0 ? 0 : 3 << ((flags & 7) + 1);
        }

        private int skipSubBlocks(int i) {
            while (i < mBytes.length && mBytes[i] != 0) {
                i += (mBytes[i] & 0xFF) + 1;
            }
            return i + 1;
        }

        @Override
        public void dispose() {
        }

        @Override
        public int getWidth() {
            return mPicture.getWidth();
        }

        @Override
        public int getHeight() {
            return mPicture.getHeight();
        }

        @Override
        public int getFrameCount() {
            return mDurations.length;
        }

        @Override
        public int getDuration() {
            int duration = 0;
            for (int frameDuration : mDurations) {
                duration += frameDuration;
            }
            return duration;
        }

        @Override
        public int[] getFrameDurations() {
            return mDurations.clone();
        }

        @Override
        public int getLoopCount() {
            // Always 0 whatever looping the file declares; Fresco's GIF decoder reads the loop
            // count from the file.
            return 0;
        }

        @Override
        public AnimatedImageFrame getFrame(final int frameNumber) {
            return new AnimatedImageFrame() {
                @Override
                public void dispose() {
                }

                @Override
                public void renderFrame(int width, int height, Bitmap bitmap) {
                    new Canvas(bitmap).drawBitmap(mPicture, null, new Rect(0, 0, width, height), null);
                }

                @Override
                public int getDurationMs() {
                    return mDurations[frameNumber];
                }

                @Override
                public int getWidth() {
                    return mPicture.getWidth();
                }

                @Override
                public int getHeight() {
                    return mPicture.getHeight();
                }

                @Override
                public int getXOffset() {
                    return 0;
                }

                @Override
                public int getYOffset() {
                    return 0;
                }
            };
        }

        @Override
        public boolean doesRenderSupportScaling() {
            return true;
        }

        @Override
        public int getSizeInBytes() {
            return mBytes.length;
        }

        @Override
        public AnimatedDrawableFrameInfo getFrameInfo(int frameNumber) {
            // Every frame claims the full canvas at 0,0 without disposal; Fresco reads each
            // frame's own offset, size and disposal.
            return new AnimatedDrawableFrameInfo(frameNumber, 0, 0, getWidth(), getHeight(), false,
                    AnimatedDrawableFrameInfo.DisposalMethod.DISPOSE_DO_NOT);
        }
    }
}
