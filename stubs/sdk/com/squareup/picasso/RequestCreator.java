package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Picasso fork's request builder (see Picasso): only the options the app uses.
 */
public class RequestCreator {

    private final Picasso mPicasso;
    private final Uri mUri;
    private Object mTag;
    private Drawable mPlaceholder;
    private final List<Transformation> mTransformations = new ArrayList<>();
    private int mWidth, mHeight;
    private boolean mCenterCrop;

    RequestCreator(Picasso picasso, Uri uri) {
        mPicasso = picasso;
        mUri = uri;
    }

    public RequestCreator tag(Object tag) {
        mTag = tag;
        return this;
    }

    public RequestCreator placeholder(Drawable placeholder) {
        mPlaceholder = placeholder;
        return this;
    }

    public RequestCreator transform(Transformation transformation) {
        mTransformations.add(transformation);
        return this;
    }

    public RequestCreator resize(int targetWidth, int targetHeight) {
        mWidth = targetWidth;
        mHeight = targetHeight;
        return this;
    }

    /**
     * Without resize this flag has no effect here, since scale runs only with a target size;
     * Picasso instead throws IllegalStateException when such a request is built.
     */
    public RequestCreator centerCrop() {
        mCenterCrop = true;
        return this;
    }

    /** Loads on the calling thread, which must not be the main thread. */
    public Bitmap get() throws IOException {
        return decode();
    }

    /**
     * A null uri still starts a job here, which fails and calls onError; Picasso instead cancels
     * the request, shows the placeholder and calls no callback.
     */
    public void into(ImageView target, Callback callback) {
        Bitmap cached = mPicasso.cache.get(key());
        if (cached != null) {
            mPicasso.targets.remove(target);
            new Job(target, callback).deliver(cached, Picasso.LoadedFrom.MEMORY);
            return;
        }
        if (mPlaceholder != null) {
            target.setImageDrawable(mPlaceholder);
        }
        start(new Job(target, callback));
    }

    public void into(Target target) {
        target.onPrepareLoad(mPlaceholder);
        start(new Job(target, null));
    }

    private void start(Job job) {
        mPicasso.targets.put(job.target, job);
        mPicasso.submit(job);
    }

    private String key() {
        StringBuilder key = new StringBuilder(String.valueOf(mUri)).append('|').append(mWidth).append('x').append(mHeight).append(mCenterCrop);
        for (Transformation t : mTransformations) {
            key.append('|').append(t.key());
        }
        return key.toString();
    }

    private Bitmap decode() throws IOException {
        if (mUri == null) {
            throw new IOException("no image uri");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        String scheme = mUri.getScheme();
        InputStream in = "http".equals(scheme) || "https".equals(scheme) ? new URL(mUri.toString()).openStream()
                : mPicasso.context.getContentResolver().openInputStream(mUri);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] data = bytes.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        boolean resize = mWidth > 0 && mHeight > 0;
        if (resize) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / mWidth, options.outHeight / mHeight));
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + mUri);
        }
        if (resize) {
            bitmap = scale(bitmap);
        }
        for (Transformation t : mTransformations) {
            bitmap = t.transform(bitmap);
        }
        return bitmap;
    }

    /** Scales to the target size; with centerCrop the image fills it and the middle is kept. */
    private Bitmap scale(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight(), x = 0, y = 0;
        float sx = mWidth / (float) w, sy = mHeight / (float) h;
        if (mCenterCrop) {
            sx = sy = Math.max(sx, sy);
            int cw = Math.min(w, Math.round(mWidth / sx)), ch = Math.min(h, Math.round(mHeight / sy));
            x = (w - cw) / 2;
            y = (h - ch) / 2;
            w = cw;
            h = ch;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        Bitmap result = Bitmap.createBitmap(source, x, y, w, h, matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    final class Job implements Runnable {
        final Object target;
        final Object tag = mTag;
        private final Callback mCallback;

        Job(Object target, Callback callback) {
            this.target = target;
            mCallback = callback;
        }

        @Override
        public void run() {
            Bitmap bitmap = null;
            try {
                bitmap = decode();
            } catch (IOException | RuntimeException e) {
                Log.w("Picasso", "cannot load " + mUri, e);
            }
            final Bitmap result = bitmap;
            String scheme = mUri == null ? null : mUri.getScheme();
            final Picasso.LoadedFrom from = "http".equals(scheme) || "https".equals(scheme)
                    ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
            mPicasso.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // A cancelled or replaced request delivers nothing.
                    if (mPicasso.targets.get(target) != Job.this) {
                        return;
                    }
                    mPicasso.targets.remove(target);
                    if (result == null) {
                        if (target instanceof Target) {
                            ((Target) target).onBitmapFailed(null);
                        } else if (mCallback != null) {
                            mCallback.onError();
                        }
                    } else {
                        mPicasso.cache.put(key(), result);
                        deliver(result, from);
                    }
                }
            });
        }

        void deliver(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (target instanceof Target) {
                ((Target) target).onBitmapLoaded(bitmap, from);
                return;
            }
            ImageView view = (ImageView) target;
            view.setImageDrawable(new PicassoDrawable(view.getResources(), bitmap, from));
            if (mCallback != null) {
                mCallback.onSuccess();
            }
        }
    }
}
