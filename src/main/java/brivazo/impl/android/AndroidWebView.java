/*
 * A WebView subclass that adapts the platform WebView to WebViewInterface. Every constructor ends
 * in init, which registers one AndroidWebViewClient and one AndroidWebChromeClient with the
 * platform. The public setWebViewClient and setWebChromeClient overloads hand MG-level clients to
 * those wrappers rather than replacing them, so platform callbacks reach the wrappers first and
 * are forwarded from there. loadUrl can rewrite a URL through an optional debug client before
 * loading it. showCustomView and hideCustomView share mCustomView and its callback to swap a
 * full-screen view into the parent layout in place of the WebView.
 */
package brivazo.impl.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import brivazo.Interface.WebViewInterface;
import brivazo.impl.MGWebChromeClient;
import brivazo.impl.MGWebSettings;
import brivazo.impl.MGWebViewClient;
import brivazo.impl.MGWebViewDebugClient;

public class AndroidWebView extends WebView implements WebViewInterface {
	
	private static final String TAG = "AndroidWebView";
	
    private AndroidWebChromeClient chromeClient;
    
    private AndroidWebViewClient viewClient;
    
    protected MGWebViewDebugClient webViewDebugClient;
    
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    /**
     * Layout params that fill the parent in both directions with centered gravity, so the custom
     * view covers the whole parent area; a single static instance is reused for every addView
     * call.
     */
    static final FrameLayout.LayoutParams COVER_SCREEN_GRAVITY_CENTER =
    new FrameLayout.LayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		ViewGroup.LayoutParams.MATCH_PARENT,
    		Gravity.CENTER);
    public AndroidWebView(Context context) {
        super(context);
        init();
    }

    public AndroidWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AndroidWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AndroidWebView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public AndroidWebView(Context context, AttributeSet attrs, int defStyle,
            boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init();
    }
    
    /**
     * The null checks keep any wrapper already present. The wrappers must exist before the public
     * MG setters run, because those setters dereference viewClient and chromeClient without a
     * check. On API 21 and above, third-party cookies are accepted for this view only.
     */
    private void init() {
        if (viewClient == null) {
            setWebViewClient(new AndroidWebViewClient(this));
        }
        // lollipop 及以上版本，设置应用能接受第三方 cookie
        if (android.os.Build.VERSION.SDK_INT >= 21) {
        	CookieManager cookieManager = CookieManager.getInstance();
        	cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        if (chromeClient == null){
            setWebChromeClient(new AndroidWebChromeClient(this));
        }
        Log.d(TAG, "AndroidWebView Luached!!");
    }
    
    /**
     * Keeps the wrapper in a field as well as registering it with the platform, so MG clients set
     * later can be attached to it.
     */
    private void setWebViewClient(AndroidWebViewClient mclient) {
        viewClient = mclient;
        super.setWebViewClient(mclient);
    }
    
    private void setWebChromeClient(AndroidWebChromeClient mChromeClient) {
        chromeClient = mChromeClient;
        super.setWebChromeClient(mChromeClient);
    }

    /**
     * Delegates to the wrapper instead of replacing it, and relies on init having set viewClient.
     */
    @Override
    public void setWebViewClient(MGWebViewClient client) {
        viewClient.setWebViewClient(client);
    }

    @Override
    public void setWebChromeClient(MGWebChromeClient MGWebChromeClient) {
        chromeClient.setWebChromeClient(MGWebChromeClient);
    }

	/**
	 * Builds a new AndroidWebSettings around the platform settings on each call and attaches it to
	 * the object from MGWebSettings.getInstance() before returning that object.
	 */
	@Override
	public MGWebSettings getWebSettings() {
	    AndroidWebSettings mAndroidWebSettings = new AndroidWebSettings(getSettings());
	    MGWebSettings mgWebSettings = MGWebSettings.getInstance();
	    mgWebSettings.setWebSettingsInterface(mAndroidWebSettings);
		return mgWebSettings;
	}

	@Override
	public void setWebViewDebugClient(MGWebViewDebugClient webViewDebugClient) {
		this.webViewDebugClient = webViewDebugClient;
	}

	/**
	 * When a debug client is set, its getMapUrl result replaces the URL before loading; without
	 * one the URL is passed through unchanged.
	 */
	@Override
	public void loadUrl(String url) {
		if (webViewDebugClient != null) {
			url = webViewDebugClient.getMapUrl(url);
		}
		super.loadUrl(url);
	}

	@Override
	public void setMGWebViewDebugClient(MGWebViewDebugClient mMGWebViewDebugClient) {
		this.webViewDebugClient = mMGWebViewDebugClient;
	}

	/**
	 * While a custom view is already shown, the new request is refused at once by telling its
	 * callback the view is hidden. The parent is cast to ViewGroup, so the WebView must be
	 * attached to a ViewGroup. The WebView is set to GONE and the parent is brought to front so
	 * the added view takes its place.
	 */
	@Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    	Log.d(TAG, "showing Custom View");
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;

        final ViewGroup parent = (ViewGroup) getParent();
        // Show the custom view in the parent and hide the WebView itself.
        parent.addView(view, COVER_SCREEN_GRAVITY_CENTER);
        setVisibility(View.GONE);
        parent.setVisibility(View.VISIBLE);
        parent.bringToFront();
    }

	/**
	 * Does nothing if no custom view is shown. mCustomView is cleared before the callback runs, so
	 * a showCustomView made from inside the callback is accepted. The WebView is made visible
	 * again last.
	 */
	@Override
	public void hideCustomView() {
    	Log.d(TAG, "Hiding Custom View");
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) getParent();

        parent.removeView(mCustomView);

        mCustomView = null;
        mCustomViewCallback.onCustomViewHidden();
        setVisibility(View.VISIBLE);
	}

	@Override
	public String getTitle() {
		return super.getTitle();
	}
	
	/**
	 * setWebContentsDebuggingEnabled is a static switch that affects every WebView in the process;
	 * below API 19 the call is skipped.
	 */
	@TargetApi(19)
    @Override
    public void enableRemoteDebugging() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
