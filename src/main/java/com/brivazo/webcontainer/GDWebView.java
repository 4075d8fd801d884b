/*
 * A Cordova system web view that reports touch moves through GDWebViewHelper, limits back
 * navigation, loads raw HTML against the asset base URL where supported, and announces finished
 * pages. Every client passed to setWebViewClient is replaced by a SystemWebViewClient bound to
 * this view's engine, whose onPageFinished also calls the OnLoadListener.
 */
package com.brivazo.webcontainer;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivazo.base.log.GDDebug;
import com.brivazo.hdp.framework.extend.engine.HDPSysWebView;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class GDWebView extends HDPSysWebView {

    interface OnLoadListener {
        void onPageFinished(WebView view, String url);
    }
    
    private GDWebViewHelper mHelper = new GDWebViewHelper();

    /**
     * Counts goBack calls over the view's whole life; it is never reset.
     */
    private int currentCount = 0;

    private static final int MAX_PAGE_COUNT = 3;

    public GDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDWebView(Context context) {
        this(context, null);
    }
    
    private OnLoadListener mListener;

    public void setScrollListener(GDWebViewHelper.OnScrollListener listener) {
        mHelper.setScrollListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mHelper.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    @Override
    public void goBack() {
        // Post-increment: calls with counts 0, 1 and 2 go back; the fourth and later calls finish
        // the host activity instead, and do nothing if the context is not an Activity.
        if (currentCount++ < MAX_PAGE_COUNT) {
            super.goBack();
        } else {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    }

    private static boolean isLoadDataWithBaseUrlAvailable() {
        // True from API 19 up, since JELLY_BEAN_MR2 is level 18.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void loadData(String data, String mimeType, String encoding) {
        try{
            if (isLoadDataWithBaseUrlAvailable()) {
                // The asset base URL lets relative links in the HTML resolve against the app's
                // assets; the history URL is null.
                this.loadDataWithBaseURL(
                        "file:///android_asset/", data, mimeType, encoding, null);
            } else {
                super.loadData(data, mimeType, encoding);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, so nothing loads and the caller is not told.
            GDDebug.e("MOGU", e);
        }
    }
    
    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client argument itself is unused. The engine must be a SystemWebViewEngine or the
        // cast fails.
        super.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine)this.getCordovaWebView().getEngine()) {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(mListener != null) {
                    mListener.onPageFinished(view, url);
                }
            }
        });
    }
    
    public void setLoadListener(OnLoadListener listener) {
        mListener = listener;
    }
}
