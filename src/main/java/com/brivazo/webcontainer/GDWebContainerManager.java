/*
 * Wraps an HDPFragment that owns the Cordova web view, so any FragmentActivity can host it. init
 * must run first: it sets up the fragment's controller, extends the user agent, adds the fragment
 * to the given container and routes the GDWebView page-finished callback to the
 * LoadResultListener. The other methods forward to the fragment or its web view, and loadUrl
 * reports onNetworkError instead of loading when offline. Several methods cast the fragment's web
 * view to GDWebView, so it must be one.
 */
package com.brivazo.webcontainer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebView;

import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;
import com.brivazo.hdp.framework.extend.v4.HDPFragment;

import org.apache.cordova.CordovaWebView;

public class GDWebContainerManager {

    /**
     * Appended as one segment of the user agent string.
     */
    private String app = "mogu4android";
    
    private HDPFragment mWebView;
    
    private LoadResultListener mLoadListener;
    
    public GDWebContainerManager() {
    }

    /**
     * initController must come before getWebView, and the user agent is set before the fragment is
     * added so the first request already carries it. commitAllowingStateLoss does not throw if the
     * activity has already saved its state.
     */
    public void init(FragmentActivity activity, Bundle savedInstanceState, int viewId) {
        mWebView = new HDPFragment();
        mWebView.initController(activity, savedInstanceState);
        ((WebView)mWebView.getWebView()).getSettings().setUserAgentString(getUserAgentString(activity));
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(viewId, mWebView, "main");
        ft.commitAllowingStateLoss();
        ((GDWebView)mWebView.getWebView()).setLoadListener(new GDWebView.OnLoadListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if(mLoadListener != null) {
                    mLoadListener.onPageLoadFinished();
                }
            }
        });
    }
    
    /**
     * Appends slash-separated fields to the current agent:
     * "<agent>/mogu4android/<source>/<versionCode>/ScreenWidth=<getScreenDensityDpi>/ScreenWidthResolution=<getScreenWidth>/ScreenDensity=<getDensity>".
     */
    private String getUserAgentString(FragmentActivity activity) {
        String oldVersion = ((GDWebView) mWebView.getWebView()).getSettings().getUserAgentString();
        ScreenTools screenTools = ScreenTools.instance();
        StringBuilder sb = new StringBuilder();
        sb.append(oldVersion).append('/').append(app).append('/').append(MGInfo.getSource(activity))
                .append('/').append(MGInfo.getVersionCode()).append("/ScreenWidth=")
                .append(screenTools.getScreenDensityDpi()).append("/ScreenWidthResolution=")
                .append(screenTools.getScreenWidth()).append("/ScreenDensity=")
                .append(screenTools.getDensity());
        String newVersion = sb.toString();
        return newVersion;
    }
    
    public void setWebViewScrollListener(GDWebViewHelper.OnScrollListener listener){
        ((GDWebView)mWebView.getWebView()).setScrollListener(listener);
    }
    
    public void setLoadResultListener(LoadResultListener listener) {
        mLoadListener = listener;
    }
    
    //======================================Proxy Methods=============================
    
    public void loadUrl(String url) {
        // Offline, nothing is loaded; the listener is told if one is set, otherwise the call does
        // nothing.
        if (MGInfo.isNetworkConnected()) {
            mWebView.loadUrl(url);
        } else if (mLoadListener != null) {
            mLoadListener.onNetworkError();
        }
    }
    
    /**
     * Passes a null encoding, leaving the charset to the MIME type string.
     */
    public void loadContent(String content){
    	mWebView.loadData(content, "text/html; charset=UTF-8", null);
    }

    /**
     * Does nothing when init has not run or the view has no settings; true stops network images
     * from loading.
     */
    public void blockLoadImage(boolean value) {
        if (mWebView != null && mWebView.getWebView() != null) {
            GDWebView webView = (GDWebView)mWebView.getWebView();
            if(webView.getSettings() != null) {
                webView.getSettings().setBlockNetworkImage(value);
            }
        }
    }

    /**
     * Returns the controller's Cordova view, not the GDWebView used by the other methods.
     */
    public CordovaWebView getWebView() {
        return mWebView.getController().appView;
    }

    public void onNewIntent(Intent intent) {
        mWebView.onNewIntent(intent);
    }
    
    //=================================Interfaces========================================
    
    interface LoadResultListener {
        void onPageLoadFinished();
        void onNetworkError();
    }
}
