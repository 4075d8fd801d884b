package com.squareup.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's in-house Picasso 2.5.x fork (Fresco memory cache, Cronet downloader),
 * which can't be had: the served Picasso 2.5.2 lacks the fork's setMemoryCache(int) and public
 * PicassoDrawable. It has only the members the app calls. Images load on three worker threads
 * (HttpURLConnection, or the ContentResolver for file/content URIs), are decoded with
 * BitmapFactory and kept in a memory LRU cache; there is no disk cache.
 */
public class Picasso {

    public enum LoadedFrom {
        MEMORY, DISK, NETWORK
    }

    private static Picasso sSingleton;

    final Context context;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /** The job each ImageView or Target waits for; touched on the main thread only. */
    final Map<Object, RequestCreator.Job> targets = new WeakHashMap<>();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Set<Object> mPausedTags = new HashSet<>();
    private final List<RequestCreator.Job> mPausedJobs = new ArrayList<>();

    private Picasso(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Picasso with(Context context) {
        if (sSingleton == null) {
            sSingleton = new Picasso(context);
        }
        return sSingleton;
    }

    /**
     * The fork chose between Fresco's memory cache (1) and Picasso's own (2); here there is only
     * the LRU cache, whatever the type. Fresco's image pipeline, which the fork sets up here and the
     * app's own decoding (PicFromFileUtils) uses, is set up either way.
     */
    public void setMemoryCache(int type) {
        ImagePipelineFactory.initialize(context);
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri);
    }

    /**
     * An empty or blank path is parsed into a Uri here, whereas Picasso throws
     * IllegalArgumentException for it.
     */
    public RequestCreator load(String path) {
        return load(path == null ? null : Uri.parse(path));
    }

    /**
     * Only the view's entry is dropped, so a running load still decodes and then delivers nothing,
     * and its bitmap is not cached; Picasso itself also cancels the pending work.
     */
    public void cancelRequest(ImageView view) {
        targets.remove(view);
    }

    /** Requests tagged with a paused tag wait until resumeTag. */
    public void pauseTag(Object tag) {
        mPausedTags.add(tag);
    }

    public void resumeTag(Object tag) {
        if (mPausedTags.remove(tag)) {
            for (Iterator<RequestCreator.Job> it = mPausedJobs.iterator(); it.hasNext(); ) {
                RequestCreator.Job job = it.next();
                if (tag.equals(job.tag)) {
                    it.remove();
                    mExecutor.execute(job);
                }
            }
        }
    }

    void submit(RequestCreator.Job job) {
        if (job.tag != null && mPausedTags.contains(job.tag)) {
            mPausedJobs.add(job);
        } else {
            mExecutor.execute(job);
        }
    }
}
