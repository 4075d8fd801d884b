/*
 * Hosts one web engine inside a FrameLayout and exposes it through WebViewInterface. Every
 * constructor ends in init, which builds an XWalkWebView by reflection when the XWalk controller
 * allows it and falls back to AndroidWebView otherwise. It then reports the chosen type to
 * XWalkStatistics and adds that engine as a full-size child. Nearly every interface method
 * forwards to that single engine behind a null check that returns false or null instead. The
 * controller must be passed in a constructor so it is set before init reads it.
 */
package brivazo.impl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import brivazo.Interface.WebViewInterface;
import brivazo.Interface.XWalkControllerInterface;
import brivazo.impl.android.AndroidWebView;
import brivazo.impl.xwalk.XWalkStatistics;
import brivazo.impl.xwalk.XWalkWebView;

public class MGWebView  extends FrameLayout implements WebViewInterface {

	/**
	 * Decides whether the XWalk engine is tried; only the two constructors taking a controller set
	 * it, so the standard view constructors always end up with AndroidWebView.
	 */
	private XWalkControllerInterface mXWalkController = null;
    /**
     * Match-parent in both directions, so the engine child fills this FrameLayout.
     */
    private ViewGroup.LayoutParams MY_PARAMS = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private static final long AVAILMEM_THRESHOLD = 70;
    /**
     * The engine that all forwarding methods call; it is assigned only in init.
     */
    private WebViewInterface mWebView  = null;

    /**
     * Holds the controller's answer at init time, which stays true even when the reflective load
     * then fails and AndroidWebView is used instead.
     */
    private boolean enableXWalk = false;

    public MGWebView(Context context) {
        super(context);
        init(context);
    }

    public MGWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MGWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public MGWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public MGWebView(Context context, AttributeSet attrs,XWalkControllerInterface xWalkController) {
        super(context, attrs);
        // Assigned after super returns but before init, so isEnableXWalk already sees the
        // controller.
        mXWalkController = xWalkController;
        init(context);
    }

    public MGWebView(Context context, XWalkControllerInterface xWalkController) {
        super(context);
        mXWalkController = xWalkController;
        init(context);
    }

    /**
     * Exposes the chosen engine directly; callers that use it skip the null checks of the
     * forwarding methods below.
     */
    public WebViewInterface getWebView(){
        return mWebView;
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    }

    @Override
    public void hideCustomView() {

    }

    public void init(Context context) {

        Boolean useXWalk = this.enableXWalk = isEnableXWalk();

        if(useXWalk) {

            // Stays false unless every reflective step succeeds, so the finally block reports a
            // failure once for whatever exception stopped the load.
            boolean loadOK = false;
            try {
                // Loaded by reflection so the XWalk core stays optional
                Class<?> clazz = Class.forName("brivazo.impl.xwalk.XWalkWebView");
                // Looks up the public constructor taking an Activity; an exception thrown inside
                // that constructor arrives wrapped as InvocationTargetException.
                Constructor constructor = clazz.getConstructor(new Class[] { Activity.class});
                // The context must be an Activity here; any other Context fails the cast, lands in
                // the ClassCastException handler and leaves mWebView null.
                mWebView = (XWalkWebView)constructor.newInstance(new Object[]{(Activity) context});
                loadOK = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassCastException e) {
                e.printStackTrace();
            } finally {
                if(!loadOK)
                    XWalkStatistics.collectFailedLoadSo("load_libxwalkcore_failed");
            }
        }

        // Null whenever XWalk was disabled or failed to load, so an AndroidWebView built on the
        // same context takes its place.
        if (null == mWebView) {
            mWebView = new AndroidWebView(context);
        }

        // Reported after the fallback, so the statistics see the engine actually in use rather
        // than the one attempted.
        XWalkStatistics.collectWebViewType( mWebView);

        // The cast relies on both engine classes being Views; the engine is added as a child with
        // the match-parent params.
        this.addView((View)mWebView,MY_PARAMS);
 
    }

    /**
     * Returns false without a controller, otherwise defers the whole decision to it.
     */
    private boolean isEnableXWalk(){

    	if(mXWalkController == null )
    		return false;

    	else
    	{
    		return mXWalkController.isEnableXWalkWebView();
    	}
    }

    @Override
    public void setHorizontalScrollbarOverlay(boolean b) {
       if(mWebView != null)
           mWebView.setHorizontalScrollbarOverlay(b);
    }

    @Override
    public void setVerticalScrollbarOverlay(boolean b) {
        if(mWebView != null)
            mWebView.setVerticalScrollbarOverlay(b);
    }

    /**
     * With no engine this reports false, the same default the other boolean queries below use.
     */
    @Override
    public boolean overlayHorizontalScrollbar() {
         if(mWebView != null)
           return mWebView.overlayHorizontalScrollbar();

        return false;
    }

    @Override
    public boolean overlayVerticalScrollbar() {
        if(mWebView != null)
           return mWebView.overlayVerticalScrollbar();

        return false;
    }

    /**
     * The headers map is handed to the engine unchanged alongside the URL.
     */
    @Override
    public void loadUrl(String url, Map<String, String> headers) {
      if(mWebView != null)
           mWebView.loadUrl(url,headers);
    }

    @Override
    public void loadUrl(String url) {
       if(mWebView != null)
           mWebView.loadUrl(url);
    }

    @Override
    public void reload() {
        if(mWebView != null)
            mWebView.reload();
    }

    @Override
    public boolean canGoBackOrForward(int steps) {
        if(mWebView != null)
            return mWebView.canGoBackOrForward(steps);

        return false;
    }

    @Override
    public void goBackOrForward(int steps) {
        if(mWebView != null)
            mWebView.goBackOrForward(steps);
    }

    @Override
    public void clearView() {
        if(mWebView != null)
            mWebView.clearView();
    }

    @Override
    public void setWebViewDebugClient(MGWebViewDebugClient webViewDebugClient) {
        if(mWebView != null)
            mWebView.setWebViewDebugClient(webViewDebugClient);
    }

    @Override
    public void onPause() {

        if(mWebView != null)
           mWebView.onPause();
    }

    @Override
    public void onResume() {

        if(mWebView != null)
           mWebView.onResume();
    }


    @Override
    public void setWebViewClient(MGWebViewClient client) {
        if(mWebView!=null)
            mWebView.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(MGWebChromeClient client) {
        if(mWebView != null)
            mWebView.setWebChromeClient(client);
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        if(mWebView != null)
            mWebView.setDownloadListener(listener);
    }

    /**
     * Returns null when no engine exists, so callers must check the result before changing
     * settings.
     */
    @Override
    public MGWebSettings getWebSettings() {

        if(mWebView != null)
            return mWebView.getWebSettings();

        return null;
    }

	@Override
	public void destroy() {
		if (mWebView != null) {
			// Child views are cleared before the engine is destroyed; each concrete type is cast
			// because WebViewInterface itself offers no removeAllViews.
			if (mWebView instanceof AndroidWebView) {
				((AndroidWebView) mWebView).removeAllViews();
			} else if (mWebView instanceof XWalkWebView) {
				((XWalkWebView) mWebView).removeAllViews();
			}
			// Called for any engine type, including one that matched neither branch above.
			mWebView.destroy();
		}
	}

    @Override
    public void setNetworkAvailable(boolean networkUp) {
        if(mWebView != null)
            mWebView.setNetworkAvailable(networkUp);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        if(mWebView != null)
            mWebView.loadData(data,mimeType,encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if(mWebView != null)
            mWebView.loadDataWithBaseURL(baseUrl,data,mimeType,encoding,historyUrl);
    }

    /**
     * Without an engine the callback is never invoked, so code waiting on its result gets nothing.
     */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if(mWebView != null)
            mWebView.evaluateJavascript(script,resultCallback);
    }

    @Override
    public void stopLoading() {
        if(mWebView != null)
            mWebView.stopLoading();
    }

    @Override
    public boolean canGoBack() {
        if(mWebView != null)
            return mWebView.canGoBack();

        return false;
    }

    @Override
    public boolean canGoForward() {
        if(mWebView != null)
            return mWebView.canGoForward();

        return false;
    }

    /**
     * getUrl, getOriginalUrl and getTitle all return null when no engine exists.
     */
    @Override
    public String getUrl() {
        if(mWebView != null)
           return mWebView.getUrl();

        return null;
    }

    @Override
    public String getOriginalUrl() {
        if(mWebView != null)
           return mWebView.getOriginalUrl();

        return null;
    }

    @Override
    public String getTitle() {
        if(mWebView != null)
           return mWebView.getTitle();

        return null;
    }

    /**
     * Timer pausing and resuming are forwarded as separate calls, so pairing them stays the
     * caller's job.
     */
    @Override
    public void pauseTimers() {
        if(mWebView != null)
            mWebView.pauseTimers();
    }

    @Override
    public void resumeTimers() {
        if(mWebView != null)
            mWebView.resumeTimers();
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        if(mWebView != null)
            mWebView.clearCache(includeDiskFiles);
    }

    @Override
    public void clearHistory() {
        if(mWebView != null)
            mWebView.clearHistory();
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        if(mWebView != null)
            mWebView.addJavascriptInterface(object,name);
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        if(mWebView != null)
            mWebView.setInitialScale(scaleInPercent);
    }

    @Override
    public void goBack() {
        if(mWebView != null)
          mWebView.goBack();
    }

    /**
     * Forwards like setWebViewDebugClient above; both setters pass the same client type to the
     * engine.
     */
    @Override
    public void setMGWebViewDebugClient(MGWebViewDebugClient mMGWebViewDebugClient) {
        if(mWebView != null)
            mWebView.setMGWebViewDebugClient(mMGWebViewDebugClient);
    }

    @Override
    public void enableRemoteDebugging() {
        if(mWebView != null)
            mWebView.enableRemoteDebugging();
    }
}
