/*
 * A custom ImageView that loads images from URLs, file paths or resources through Picasso,
 * rewriting URIs with PictUrlHandler when a picture config is present. Every URL and path setter
 * ends in the private setImageUri, which stores the request in fields and only sends the Picasso
 * request while the view is attached. onAttachedToWindow replays the stored request or resource,
 * and onDetachedFromWindow cancels the load and clears the bitmap. An optional fixed aspect ratio
 * drives onMeasure, and setImageDrawable reports network load time to a static listener and starts
 * animated drawables.
 */
package com.ixronex.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixronex.image.Builder.Builder;
import com.ixronex.image.PictSelStra.ImageCalculateUtils;
import com.ixronex.image.PictSelStra.PictUrlHandler;
import com.ixronex.image.PictSelStra.PictUrlParse;
import com.ixronex.image.transformation.CircleTransformation;
import com.ixronex.image.transformation.RoundTransformation;
import com.caches.LogTool;
import com.caches.PicConfigProvider;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoDrawable;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

public class WebImageView extends ImageView {
    
    public enum RoundType {
        RoundAll,
        RoundTop,
        Circle,
        Ring
    }
    /**
     * Kept so that a replay on attach passes the same callback to Picasso again.
     */
    Callback mCallback;
    /**
     * Holds the last requested URI after rewriting. It is nulled by setImageResource so that
     * reattaching does not reload it, and setImageDrawable reads it for the listener report.
     */
    private Uri mUri;
    private ImageCalculateUtils.ImageCodeType mCodeType;
    /**
     * These request fields let onAttachedToWindow call setImageUri again with the same arguments.
     */
    private Transformation mTransformation;
    boolean mNeedResize;
    private Drawable mDefaultDrawable;
    private int mWidth = 0;
    private int mHeight = 0;

    private boolean isWidthFixMode = false;
    private boolean skipPlaceHolder = false;
    private int mRatioWidth = 0;
    private int mRatioHeight = 0;


    private int mImageWidth = 1;
    private int mImageHeight = 1;
    private boolean mMatchValid = false;
    /**
     * A value of -1 means no resource. setImageUri resets it, so only the most recent kind of
     * source is replayed on attach.
     */
    private int mRes = -1;
    /**
     * Set in onAttachedToWindow before the replay and cleared on detach. While it is false,
     * setImageUri only records the fields.
     */
    private boolean mIsAttachedToWindow;
    /**
     * Taken just before the Picasso request, and subtracted from the completion time in
     * setImageDrawable.
     */
    private long mStartReq;

    /**
     * Plain holder for a rewritten URL and the width and height computed for it by
     * getUrlMatchResult.
     */
    public static class MatchResult {
        private int matchHeight;
        private int matchWidth;
        private String matchUrl;

        public int getMatchHeight() {
            return matchHeight;
        }

        public void setMatchHeight(int matchHeight) {
            this.matchHeight = matchHeight;
        }

        public int getMatchWidth() {
            return matchWidth;
        }

        public void setMatchWidth(int matchWidth) {
            this.matchWidth = matchWidth;
        }

        public String getMatchUrl() {
            return matchUrl;
        }

        public void setMatchUrl(String matchUrl) {
            this.matchUrl = matchUrl;
        }


    }


    /**
     * 根据height获取匹配的url
     */
    @Deprecated
    public static MatchResult getUrlMatchHeightResult(Context context, String originUrl, int height) {
        // Width -1 selects the height-only branch of getUrlMatchResult.
        return getUrlMatchResult(context, originUrl, -1, height, ImageCalculateUtils.ImageCodeType.Adapt);
    }

    /**
     * 根据width获取匹配的url
     */
    @Deprecated
    public static MatchResult getUrlMatchWidthResult(Context context, String originUrl, int width) {
        // Height 999 is the sentinel that makes getUrlMatchResult derive the height from the width
        // and the original aspect.
        return getUrlMatchResult(context, originUrl, width, 999, ImageCalculateUtils.ImageCodeType.Adapt);

    }


    /**
     * 根据height获取匹配的url
     */
    @Deprecated
    public static MatchResult getUrlMatchHeightResult(Context context, String originUrl, int height, ImageCalculateUtils.ImageCodeType type) {
        return getUrlMatchResult(context, originUrl, -1, height, type);
    }

    /**
     * 根据width获取匹配的url
     */
    @Deprecated
    public static MatchResult getUrlMatchWidthResult(Context context, String originUrl, int width, ImageCalculateUtils.ImageCodeType type) {
        return getUrlMatchResult(context, originUrl, width, 999, type);

    }


    /**
     * 先统一做下 匹配宽度和高度 ，必须先给一个宽度或者高度，才能获取对应的url
     */
    @Deprecated
    public static MatchResult getUrlMatchResult(Context context, String originUrl, int width, int height, ImageCalculateUtils.ImageCodeType type) {
        int mHeight;
        int mWidth;
        PictUrlParse parse = new PictUrlParse(originUrl);
        // There are four cases. A width with a real height is used as is. A width with the 999
        // sentinel derives the height. No width with a real height derives the width. Anything
        // else falls back to the original size parsed from the URL.
        if (width > 0 && height != 999) {
            mHeight = height;
            mWidth = width;
        } else if (width > 0 && height == 999) {
            mWidth = width;
            // Example: an original of 800 wide by 600 high at width 400 gives 600 / 800 * 400 =
            // 300. intValue truncates any fraction.
            Double d = (double) parse.oriHeight / parse.oriWidth * width;
            mHeight = d.intValue();

        } else if (width < 0 && height > 0 && height != 999) {

            mHeight = height;
            // Example: an original of 600 wide by 800 high at height 400 gives 600 / 800 * 400 =
            // 300.
            Double d = (double) parse.oriWidth / parse.oriHeight * mHeight;
            mWidth = d.intValue();

        } else {

            mHeight = parse.oriHeight;
            mWidth = parse.oriWidth;
        }
        MatchResult matchResult = new MatchResult();
        // URL rewriting is given only the requested width, not the computed size. The height
        // variants therefore pass -1 here.
        PictUrlHandler urlTool = new PictUrlHandler(context, width, type);
        Uri newUri = urlTool.getCompurl(Uri.parse(originUrl));
        matchResult.setMatchUrl(newUri.toString());
        matchResult.setMatchWidth(mWidth);
        matchResult.setMatchHeight(mHeight);
        return matchResult;


    }

    public interface OnLoadFromListener {
        void loadFrom(String url, long ms);
    }

    /**
     * Static, so one listener is shared by every instance, and setting a new one replaces it for
     * all views.
     */
    static OnLoadFromListener mLoadFromListener;

    public static void setLoadFromListener(OnLoadFromListener listener) {
        mLoadFromListener = listener;
    }

    public WebImageView(Context context) {
        this(context, null);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public void setDefaultDrawable(Drawable drawable) {
        mDefaultDrawable = drawable;
    }

    public void setDefaultResId(int res) {
        // Resolved at once and only used as the Picasso placeholder on the next URL load.
        mDefaultDrawable = getResources().getDrawable(res);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, 0);
    }

    public void setImageUrl(String url, int targetWidth) {
        setImageUrl(url, targetWidth, ImageCalculateUtils.ImageCodeType.Adapt);
    }

    public void setImageUrl(String url, int targetWidth, ImageCalculateUtils.ImageCodeType type) {

        // Exceptions from parsing or loading are printed and not rethrown.
        try {
            setImageUri(Uri.parse(url), null, null, false, targetWidth, 0, type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setImageUrl(String url, Transformation transformer) {
        try {
            setImageUri(Uri.parse(url), transformer, null, false, 0, 0, ImageCalculateUtils.ImageCodeType.Adapt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String url, Transformation transformer, boolean resize, int targetWidth, int targetHeight) {
        try {
            setImageUri(Uri.parse(url), transformer, null, resize, targetWidth, targetHeight, ImageCalculateUtils.ImageCodeType.Adapt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String url, Transformation transformer, Callback callback) {
        try {
            setImageUri(Uri.parse(url), transformer, callback, false, 0, 0, ImageCalculateUtils.ImageCodeType.Adapt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setResizeImageUrl(String url, int w, int h) {
        try {
            setImageUri(Uri.parse(url), null, null, true, w, h, ImageCalculateUtils.ImageCodeType.Adapt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setResizeImageUrl(String url, int w) {
        try {
            setImageUri(Uri.parse(url), null, null, true, w, 1, ImageCalculateUtils.ImageCodeType.Adapt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCircleImageUrl(String url, Callback callback, boolean resize, int w, int h) {
        // A null or empty URL is ignored, and any exception is swallowed without being printed.
        if (!TextUtils.isEmpty(url)) {
            Transformation transformer = new CircleTransformation();
            try {
                setImageUri(Uri.parse(url), transformer, callback, resize, w, h, ImageCalculateUtils.ImageCodeType.Adapt);
            } catch (Exception e) {

            }
        }
    }

    public void setCircleImageUrl(String url) {
        // Sizes come from the layout params. Values such as MATCH_PARENT or WRAP_CONTENT are not
        // positive, so setImageUri then skips the resize. Without layout params nothing is loaded.
        if (getLayoutParams() != null) {
            setCircleImageUrl(url, null, true, getLayoutParams().width, getLayoutParams().height);
        }
    }

    public void setCircleImageUrl(String url, Callback callback) {
        if (getLayoutParams() != null) {
            setCircleImageUrl(url, callback, true, getLayoutParams().width, getLayoutParams().height);
        }

    }

    public void setRoundTopCornerImageUrl(String url, int cornerRadius, boolean resize, int w, int h) {
        Transformation transformation = new RoundTransformation(cornerRadius, true, true, false, false);
        setImageUrl(url, transformation, resize, w, h);
    }

    public void setRoundTopCornerImageUrl(String url, int cornerRadius) {
        if (getLayoutParams() != null) {
            setRoundTopCornerImageUrl(url, cornerRadius, true, getLayoutParams().width, getLayoutParams().height);
        }

    }


    public void setRoundCornerImageUrl(String url, int cornerRadius) {
        if (getLayoutParams() != null) {
            setRoundCornerImageUrl(url, cornerRadius, true, getLayoutParams().width, getLayoutParams().height);
        }
    }


    public void setRoundCornerImageUrl(String url, int cornerRadius, boolean resize, int w, int h) {
        Transformation transformation = new RoundTransformation(cornerRadius);
        setImageUrl(url, transformation, resize, w, h);
    }


    private void setImageUri(Uri uri, Transformation t, Callback callback, boolean resize, int targetWidth, int targetHeight, ImageCalculateUtils.ImageCodeType type) {
        // Clearing the resource id makes a later attach replay this URI rather than an earlier
        // resource.
        mRes = -1;
        mTransformation = t;
        mNeedResize = resize;
        mWidth = targetWidth;
        mHeight = targetHeight;
        mCallback = callback;
        mCodeType = type;
        if (uri != null) {
            // Without a picture config the URI is used unchanged. With one, it is rewritten from
            // the target width and code type.
            if (PicConfigProvider.getInstance().getPicConfig() != null) {
                PictUrlHandler urlTool = new PictUrlHandler(getContext(), targetWidth, mCodeType);
                uri = urlTool.getCompurl(uri);
            }
            // The rewritten URI is stored, so a replay on attach feeds it through getCompurl
            // again.
            mUri = uri;
            // While detached only the fields above change, and the request is sent later from
            // onAttachedToWindow.
            if (mIsAttachedToWindow) {
                mStartReq = System.currentTimeMillis();
                // When protectOOM returns false, the URL is logged with the view id, but the load
                // still goes ahead.
                if (!PictUrlHandler.protectOOM(getContext(), uri.toString())) {
                    LogTool.upLargeUrlInfo(getContext(), uri.toString(), this.getId());
                }
                // Tagging by context lets Picasso pause or cancel all requests of that context
                // together.
                final RequestCreator requestCreator = Picasso.with(this.getContext()).load(mUri).tag(this.getContext());
                if (mDefaultDrawable != null) {
                    requestCreator.placeholder(mDefaultDrawable);
                }
                if (t != null) {
                    requestCreator.transform(t);
                }
                // A resize needs the flag and both sizes positive. If any of these is missing, the
                // image is loaded at its own size with no center crop.
                if (resize && targetWidth > 0 && targetHeight > 0) {
                    requestCreator.resize(targetWidth, targetHeight).centerCrop();
                }
                // Picasso's into replaces any earlier request still pending for this view.
                requestCreator.into(this, callback);
            }
        }
    }

    public void setImagePath(String path) {
        setImagePath(path, null, false, 0, 0);
    }

    public void setImagePath(String path, int targetWidth, int targetHeight) {
        setImagePath(path, null, true, targetWidth, targetHeight);
    }

    /**
     * 加载文件
     */
    public void setImagePath(String path, Transformation t, boolean resize, int targetWidth, int targetHeight) {
        mTransformation = t;
        Uri uri = Uri.fromFile(new File(path));
        if (uri != null) {
            setImageUri(uri, t, null, resize, targetWidth, targetHeight, ImageCalculateUtils.ImageCodeType.Adapt);
        }
    }

    @Override
    public void setImageResource(int resId) {
        // Cancelling first stops a running URL load from overwriting the resource when it
        // completes.
        Picasso.with(getContext()).cancelRequest(this);
        super.setImageResource(resId);
        mRes = resId;
        // Clearing the URI keeps onAttachedToWindow from reloading the URL over this resource.
        mUri = null;
    }

    @Override
    public void onAttachedToWindow() {
        mIsAttachedToWindow = true;
        // At most one branch runs, since setImageUri resets mRes and setImageResource clears mUri.
        // The attached flag is set first so that the replay actually sends the request.
        if (mUri != null) {
            setImageUri(mUri, mTransformation, mCallback, mNeedResize, mWidth, mHeight, mCodeType);
        }
        if (mRes != -1) {
            setImageResource(mRes);
        }
        super.onAttachedToWindow();
    }

    /***
     * 获取宽
     */
    public int getMatchImageWidth() {
        return mImageWidth;
    }


    /**
     * 获取高
     */
    public int getMatchImageHeight() {
        return mImageHeight;

    }

    public String getMatchUrl() {
        return mUri.toString();
    }

    /**
     * 是否匹配后的 url
     */
    public boolean isMatchValid() {
        return mMatchValid;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling and clearing the bitmap drops the image while off screen. The stored fields
        // let the next attach load it again.
        Picasso.with(getContext()).cancelRequest(this);
        mIsAttachedToWindow = false;
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    /**
     * In width-fix mode the height follows the stored ratio, multiplied before the integer
     * division. For a 3:4 ratio at width 300, the height is 4 * 300 / 3 = 400. The
     * ratio is kept apart from the load target sizes, so a later load does not change it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isWidthFixMode) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (mRatioWidth > 0) {
                height = (mRatioHeight * width / mRatioWidth);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Only a Picasso drawable whose source is NETWORK is reported. Memory and disk hits are
        // not, and the time is in milliseconds since mStartReq.
        if (mLoadFromListener != null && drawable instanceof PicassoDrawable) {
            PicassoDrawable picassoDrawable = (PicassoDrawable) drawable;
            Picasso.LoadedFrom loadedFrom = picassoDrawable.getLoadedFrom();
            if (Picasso.LoadedFrom.NETWORK == loadedFrom) {
                mLoadFromListener.loadFrom(mUri.toString(), System.currentTimeMillis() - mStartReq);
            }
        }
        // Animated drawables are started as soon as they are set, with no explicit call from the
        // caller.
        if (drawable instanceof AnimatedDrawable) {
            AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
            animatedDrawable.start();
        }
    }

    /**
     * 设置一个固定的宽高比
     */
    public void setAspectRatio(int width, int height) {
        // Non-positive values are ignored and keep any earlier ratio. No code here turns width-fix
        // mode off once it is on.
        if (width > 0 && height > 0) {
            isWidthFixMode = true;
            mRatioWidth = width;
            mRatioHeight = height;
        }
    }

    public void setSkipPlaceHolder(boolean skipPlaceHolder) {
        this.skipPlaceHolder = skipPlaceHolder;
    }

    public void setImageUri(Uri mUrl, Builder builder) {
        if (builder == null) {
            setImageUri(mUrl, null, null, false, 0, 0, ImageCalculateUtils.ImageCodeType.Adapt);
        } else {
            Transformation t;
            t = builder.getTransformation();
            boolean needResize = false;
            // Explicit positive sizes enable the resize. Otherwise a transformation enables it and
            // asks the builder to take the layout size.
            if (builder.getWidth() > 0 && builder.getHeight() > 0) {
                needResize = true;
            } else {
                //with transformation
                if (builder.getTransformation() != null) {
                    needResize = true;
                    if (this.getLayoutParams() != null) {
                        // This changes the caller's builder, and the sizes passed below are read
                        // back from it afterwards. Without layout params the builder is left as it
                        // was, and setImageUri then skips the resize despite the flag.
                        builder.resize(getLayoutParams().width, getLayoutParams().height);
                    }
                }
            }
            setImageUri(mUrl, t, builder.getCallback(), needResize, builder.getWidth(), builder.getHeight(), builder.getCodeType());
        }
    }

    public void setImagePath(String path, Builder builder) {
        // A null or empty path is ignored.
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.fromFile(new File(path));
            if (uri != null) {
                setImageUri(uri, builder);

            }
        }
    }

    public void setImageUrl(String url, Builder builder) {
        // Unlike the other setImageUrl variants there is no try/catch here, so exceptions reach
        // the caller.
        if (!TextUtils.isEmpty(url)) {
            setImageUri(Uri.parse(url), builder);
        }
    }
}
