/*
 * Shows an article's original web page in its own WebView layout, which is built in the
 * constructor and returned by getLayout. request loads or reloads the URL and shows a progress
 * bar. The WebChromeClient updates that bar with the real load progress, raised to a random
 * minimum. With the delay flag, the first show displays a delay overlay and holds the bar at or
 * below that minimum for three seconds, then asks the listener to switch source models; a
 * horizontal fling asks the same while the model is shown. Redirects of the first load are
 * recorded so that back2OriginUrl can tell whether the page has left the article.
 */
package com.brivazo.channel.detail.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.log.GDDebug;
import com.brivazo.webcontainer.GDCustomWebView;
import com.brivazo.webcontainer.GDWebViewHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OriginSourceModel extends SourceModel{
    private ViewGroup mLayout;
    private GDCustomWebView mWebView;
    private ProgressBar mProgressBar;
    private View mDelayView;
    private Context mContext;
    private String mRedirectUrl;
    private SourceModelLoadListener mListener;
    
    private boolean mLoaded;
    private int mProgress;
    /**
     * A random floor from 20 to 49, fixed for each instance: (int)(Math.random() * 30) gives 0 to
     * 29, plus 20.
     */
    int MIN_PROGRESS = (int) (Math.random() * 30) + 20;
    final int INIT_PROGRESS = 5;
    final int DURATION_DELAY = 3000;
    /**
     * Hides SourceModel's 300 ms value, so this class waits 800 ms before hiding a full bar.
     */
    final int DURATION_PROGRESS_DELAY_DISMISS = 800;
    private boolean mIsDelay = false;
    private View mErrorView;
    
    
    public OriginSourceModel(String url, Context context) {
        this(url, context, false);
    }
    
    public OriginSourceModel(String url, Context context, boolean delay) {
        super(url);
        mContext = context;
        mIsDelay = delay;
        init();
    }
    
    public void setDelay(boolean delay) {
        mIsDelay = delay;
    }
    void init() {
        mLayout = (ViewGroup) View.inflate(mContext, R.layout.detail_origin_webview_layout, null);
        // Hidden until show is called. show switches between VISIBLE and INVISIBLE and never
        // returns to GONE.
        mLayout.setVisibility(View.GONE);
        mProgressBar = (ProgressBar) mLayout.findViewById(R.id.web_progressbar);
        mDelayView = mLayout.findViewById(R.id.delay_view);
        mWebView = (GDCustomWebView) mLayout.findViewById(R.id.origin_webview);
        // init widget
        initWebView();
    }
    
    public View getLayout() {
        return mLayout;
    }
    
    public void registerDataListener(SourceModelLoadListener listener) {
        mListener = listener;
    }
    
    public void unregisterDataListener() {
        mListener = null;
    }
    
    @Override
    public void show(boolean show) {
        super.show(show);
        mLayout.setVisibility(mShow ? View.VISIBLE : View.INVISIBLE);
        // The delay path runs once: the flag is cleared here, so later shows skip the overlay.
        if (mIsDelay & mShow) {
            mIsDelay = false;
            mDelayView.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(INIT_PROGRESS);
            mProgressBar.setVisibility(View.VISIBLE);
            mDelayView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Only if the model is still shown after DURATION_DELAY (3 s) does it ask the
                    // listener to switch and copy the real progress held in mProgress onto the
                    // bar.
                    if (mShow) {
                        {
                            if (mListener != null) {                                
                                mListener.switchSourceModel(true);
                            }
                        }
                        mProgressBar.setProgress(mProgress);
                        // If the page finished during the delay, the bar now reads 100 and is
                        // hidden 800 ms later.
                        if (mProgress == FULL_PROGRESS) {
                            delayFinishProgress();
                        }
                    }

                }
            }, DURATION_DELAY);
        } else {
            mDelayView.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public void onDestroy() {
        if (mWebView != null) {            
            // The WebView is removed from the layout before it is destroyed.
            mLayout.removeAllViews();
            mWebView.destroy();
        }
    }
    
    private void initWebView() {
        mWebView.setHorizontalFlingListener(new GDCustomWebView.OnHorizontalFlingListener() {
            
            @Override
            public void onFling() {
                // The fling asks the listener to switch source models only while this model is
                // shown.
                if (mShow) {
                    {                       
                        if (mListener != null) {
                            mListener.switchSourceModel(true);
                        }
                    }
                }
            }
        });
        // A scale of 0 leaves the initial zoom to the WebView default.
        mWebView.setInitialScale(0);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before the first override, a navigation whose hit-test result has no extra (not
                // a tapped link or image) is taken as a redirect of the initial load and recorded.
                if (!mLoaded) {
                    // remember the redirect target of the initial load
                    WebView.HitTestResult result = view.getHitTestResult();
                    if (result != null && result.getExtra() == null) {
                        mRedirectUrl = url;
                    }
                }
                // Every navigation is loaded in this WebView and reported as handled. mLoaded
                // becomes true after the first override, so only the first navigation can be
                // recorded as a redirect.
                view.loadUrl(url);
                mLoaded = true;
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Lifts the image blocking set in request, so images download after the page
                // itself has loaded.
                view.getSettings().setBlockNetworkImage(false);
            }
        });
        
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress never moves backwards: reports at or below mProgress are ignored. For
                // example, with MIN_PROGRESS at 35, a first report of 10 is raised to 35, and
                // later reports up to 35 are dropped.
                if (newProgress > mProgress) {
                    if (newProgress < MIN_PROGRESS) {
                        newProgress = MIN_PROGRESS;
                    }
                    mProgress = newProgress;
                    mProgressBar.setVisibility(View.VISIBLE);
                    // While the delay overlay is visible, the bar creeps forward by 1 to 10 per
                    // report up to MIN_PROGRESS instead of showing real progress. mProgress still
                    // records the real value for the delayed runnable in show.
                    if (mDelayView.getVisibility() == View.VISIBLE) {
                        int itemProgress = mProgressBar.getProgress();
                        itemProgress += 1 + 10 * Math.random();
                        if (itemProgress > MIN_PROGRESS) {
                            itemProgress = MIN_PROGRESS;
                        }
                        newProgress = itemProgress;
                    }
                    GDDebug.d("GDDetailWebPresenter", "setProgress:" + newProgress);
                    mProgressBar.setProgress(newProgress);
                    // Reaching 100 schedules the bar to hide. While the overlay is up, the bar is
                    // capped at MIN_PROGRESS and never gets here.
                    if (newProgress == FULL_PROGRESS) {
                        delayFinishProgress();
                    }
                }
            }
        });
        
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        
        try {
            // setNavDump is looked up by reflection. Where it does not exist, the
            // NoSuchMethodException branch only logs.
            Method m = WebSettings.class.getMethod("setNavDump", new Class[] {
                boolean.class
            });
            
            String MANUFACTURER = Build.MANUFACTURER;
            Log.d("AndroidWebView", "CordovaWebView is running on device made by: " + MANUFACTURER);
            
            // Enable navdump for HTC 2.3 devices
            if (Build.VERSION.SDK_INT < 11 && Build.MANUFACTURER.contains("HTC")) {
                m.invoke(settings, true);
            }
            
        } catch (NoSuchMethodException e) {
            Log.d("AndroidWebView",
                    "We are on a modern version of Android, we will deprecate HTC 2.3 devices in 2.8");
        } catch (IllegalArgumentException e) {
            Log.d("AndroidWebView", "Doing the NavDump failed with bad arguments");
        } catch (IllegalAccessException e) {
            Log.d("AndroidWebView",
                    "This should never happen: IllegalAccessException means this isn't Android anymore");
        } catch (InvocationTargetException e) {
            Log.d("AndroidWebView",
                    "This should never happen: InvocationTargetException means this isn't Android anymore.");
        }
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // One private app directory named "database" backs the web database, the geolocation
        // database and the app cache.
        String databasePath = mContext.getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(databasePath);

        // Geolocation
        settings.setGeolocationDatabasePath(databasePath);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        
        settings.setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        settings.setAppCachePath(databasePath);
        settings.setAppCacheEnabled(true);
        
        settings.getUserAgentString();
        
    }
    
    private void delayFinishProgress() {
        // The bar is hidden after the delay only if it still reads 100, so a new request that
        // reset the progress in the meantime keeps it visible.
        mProgressBar.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mProgressBar.getProgress() == FULL_PROGRESS) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                }

            }
        }, DURATION_PROGRESS_DELAY_DISMISS);

    }
    
    public void back2OriginUrl() {
        String originUrl = mUrl;
        // Reloads only when the WebView has moved away from mUrl and is not on the recorded
        // redirect target. For example, with mUrl a and redirect b: on b it returns, and on c it
        // reloads a. With no recorded redirect, any URL other than a reloads.
        if (!TextUtils.isEmpty(mUrl) && !originUrl.equals(mWebView.getUrl())) {
            if (!(TextUtils.isEmpty(mRedirectUrl) || !mRedirectUrl.equals(mWebView.getUrl()))) {
                return;
            }
            request(true);
        }
    }
    
    public void showErrorView() {
        if (mErrorView == null) {
            // The error view is built once and added over the whole of mLayout. Later calls only
            // show it again and hide the bar.
            mErrorView = View.inflate(mContext, R.layout.recycle_list_empty_view, null);
            TextView emptyText = (TextView) mErrorView.findViewById(R.id.text);
            ImageView emptyIcon = (ImageView) mErrorView.findViewById(R.id.icon);
            TextView emptyBtn = (TextView) mErrorView.findViewById(R.id.btn);
            emptyIcon.setImageResource(R.drawable.icon_empty_net_error);
            emptyText.setText(R.string.list_empty_net_error);
            emptyBtn.setText(R.string.list_empty_net_error_btn_text);
            emptyBtn.setVisibility(View.VISIBLE);

            mErrorView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideErrorView();
                    // Retry reloads the original URL rather than the current page.
                    request(true);
                }
            });
            mErrorView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mLayout.addView(mErrorView, params);
        }

        if (mErrorView.getVisibility() == View.GONE) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        mProgressBar.setVisibility(View.INVISIBLE);
    }
    
    public void hideErrorView() {
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            mErrorView.setVisibility(View.GONE);
        }
    }
    
    public void request(boolean reloadHome) {
        if (mListener != null) {
            mListener.hideProgress();
        }
        // With no URL there is nothing to load, so the error view is shown instead.
        if (TextUtils.isEmpty(mUrl)) {
            showErrorView();
        } else {
            // Images stay blocked until onPageFinished, so the page text loads first.
            mWebView.getSettings().setBlockNetworkImage(true);
            mProgress = INIT_PROGRESS;
            mProgressBar.setProgress(INIT_PROGRESS);
            mProgressBar.setVisibility(View.VISIBLE);
            // reloadHome, or a WebView with no page yet, loads mUrl. Otherwise the current page,
            // which may be a followed link, is reloaded.
            if (reloadHome || TextUtils.isEmpty(mWebView.getUrl())) {
                mWebView.loadUrl(mUrl);
            } else {                
                mWebView.reload();
            }
        }
    }
    
    public void setScrollListener(GDWebViewHelper.OnScrollListener listener) {
        mWebView.setScrollListener(listener);
    }
    
    public void detectFling(MotionEvent event) {
        mWebView.detectFling(event);
    }
}
