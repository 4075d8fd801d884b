/*
 * A platform WebViewClient that sits between the WebView and an optional MGWebViewClient. Each
 * platform callback checks mWebViewClient: when it is set, the call goes there with the view cast
 * to WebViewInterface; otherwise the matching Internal method runs the platform default.
 * setWebViewClient first hands this object to the MG client through setWebViewClientInterface,
 * which gives that client a way back to the Internal defaults. onPageStarted and onPageFinished
 * share the start and end timestamps, and onPageStartedInternal sets the isCurrentlyLoading flag
 * that onReceivedErrorInternal reads.
 */
package brivazo.impl.android;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixronex.utils.MGDebug;

import brivazo.Interface.SslErrorHandlerInterface;
import brivazo.Interface.WebViewClientInterface;
import brivazo.Interface.WebViewInterface;
import brivazo.impl.MGWebViewClient;

public class AndroidWebViewClient extends WebViewClient implements WebViewClientInterface {
	
	private static final String TAG = "AndroidWebViewClient";
	
	/**
	 * Set to true only in onPageStartedInternal; onReceivedErrorInternal forwards errors only
	 * while it is true.
	 */
	boolean isCurrentlyLoading;
	
	protected final AndroidWebView appView;
	
	@SuppressWarnings("unused")
	private boolean doClearHistory = false;

	/**
	 * While null, every callback falls back to its Internal default.
	 */
	protected  MGWebViewClient mWebViewClient = null;

	public AndroidWebViewClient(AndroidWebView appView) {
		this.appView = appView;
	}
	
    /**
     * A null client throws at the first line, before the field is changed.
     */
    public void setWebViewClient(MGWebViewClient client) {
        client.setWebViewClientInterface(this);
        mWebViewClient = client;
    }
	
    /**
     * 底层实现: 用于拦截处理链接
     */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Unlike the other callbacks, the MG client does not replace the default here: when it
		// returns false, the default still runs, and only a true result stops it.
		if (mWebViewClient != null && mWebViewClient.shouldOverrideUrlLoading((WebViewInterface)view, url)) {
			return true;
		} else {
			return shouldOverrideUrlLoadingInternal((WebViewInterface)view , url);
		}
	}
	
	/**
	 * 默认实现调用WebView的实现
	 */
	@Override
	public boolean shouldOverrideUrlLoadingInternal(WebViewInterface view, String url) {
		MGDebug.d("AndroidWebViewClient" , "shouldOverrideUrlLoading");
		// The cast to WebView holds for the AndroidWebView that this client is registered with.
		return super.shouldOverrideUrlLoading((WebView)view, url);
	}

	/**
	 * 底层实现
	 */
	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		// When an MG client is present, it alone must resolve the auth handler; the default is not
		// run as well.
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedHttpAuthRequest((WebViewInterface)view, handler, host, realm);
		} else {
			onReceivedHttpAuthRequestInternal((WebViewInterface)view , handler, host, realm);
		}
	}
	
	/**
	 * 默认实现:调用WebView的实现
	 */
	@Override
	public void onReceivedHttpAuthRequestInternal(WebViewInterface view, HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest((WebView)view, handler, host, realm);
	}
	
	/**
	 * 底层实现
	 */
	@Override
	public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
		if (mWebViewClient != null) {
			mWebViewClient.onReceivedClientCertRequest((WebViewInterface)view, request);
		} else {
			onReceivedClientCertRequestInternal((WebViewInterface)view, request);
		}
	}

	/**
	 * 默认实现:调用WebView的实现
	 */
	@Override
	public void onReceivedClientCertRequestInternal(WebViewInterface view, ClientCertRequest request) {
	    super.onReceivedClientCertRequest((WebView)view, request);
	}

	
	// 记录网页页面加载总耗时时间
	long start = 0,end = 0;
	/**
	 * 底层实现
	 */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    	// 记录http请求开始 的时间
    	start = System.currentTimeMillis();
        // The start time is taken before dispatch, so it covers the load whichever branch handles
        // it.
        if (mWebViewClient != null) {
            mWebViewClient.onPageStarted((WebViewInterface)view, url, favicon);
        } else {
        	onPageStartedInternal((WebViewInterface)view, url, favicon);
        }
    }

    /**
     * Because isCurrentlyLoading is set only here, an MG client that handles page start without
     * calling this method leaves the flag false, and default error forwarding stays off.
     */
    @Override
    public void onPageStartedInternal(WebViewInterface view, String url, Bitmap favicon) {
    	super.onPageStarted((WebView)view, url, favicon);
        isCurrentlyLoading = true;
        MGDebug.d(TAG, "onPageStarted(" + url + ")");
    }
	
    /**
     * 底层实现
	 */
    @Override
    public void onPageFinished(WebView view, String url) {

        if (mWebViewClient != null) {
        	mWebViewClient.onPageFinished((WebViewInterface)view, url);
        } else {
            onPageFinishedInternal((WebViewInterface)view, url);
        }
        // The logged time is end minus start: a start of 1000 and an end of 1850 logs 850 ms. If
        // no page start was seen, start is still 0 and the raw current time is logged.
        end = System.currentTimeMillis();
        // 记录加载页面总耗时
        MGDebug.d(TAG, "time of page start to finish " + (end-start));
    }

	@Override
	public void onPageFinishedInternal(WebViewInterface view, String url) {
	    super.onPageFinished((WebView)view, url);
	}

	/**
	 * 底层实现
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
	    if (mWebViewClient != null) {
	        mWebViewClient.onReceivedError((WebViewInterface)view, errorCode, description, failingUrl);
	    } else {
	        onReceivedErrorInternal((WebViewInterface)view, errorCode, description, failingUrl);
	    }
	}
	
	@Override
	public void onReceivedErrorInternal(WebViewInterface view, int errorCode,
			String description, String failingUrl) {
		// Only forward errors while a page is loading.
		if (isCurrentlyLoading) {
		    super.onReceivedError((WebView)view, errorCode, description, failingUrl);
	    }
	}
	
	/**
	 * 底层实现
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
	    // The platform handler is wrapped so that the MG client sees only
	    // SslErrorHandlerInterface.
	    MyHandler myHandler = new MyHandler(handler);
	    if (mWebViewClient != null) {
	        mWebViewClient.onReceivedSslError((WebViewInterface)view, myHandler, error);
	    } else {
	    	onReceivedSslErrorInternal((WebViewInterface)view, myHandler, error);
	    }
	}
	
	/**
	 * Adapter from SslErrorHandler to SslErrorHandlerInterface; cancel and proceed do nothing when
	 * the wrapped handler is null.
	 */
	static class MyHandler implements SslErrorHandlerInterface {
	    
	    SslErrorHandler mHandler;
	    
        public MyHandler(SslErrorHandler handler) {
            mHandler = handler;
        }

        @Override
        public void cancel() {
            if (mHandler != null) {
                mHandler.cancel();
            }
        }

        @Override
        public void proceed() {
            if (mHandler != null) {
                mHandler.proceed();
            }
        }
        
        public SslErrorHandler getHandler(){
            return mHandler;
        }
	    
	}
	
	@Override
	public void onReceivedSslErrorInternal(WebViewInterface view, SslErrorHandlerInterface handler, SslError error) {
	    // The cast requires that the handler be a MyHandler; calls from onReceivedSslError pass
	    // one.
	    super.onReceivedSslError((WebView)view, ((MyHandler)handler).getHandler(), error);
	}

	
	/**
	 * 底层实现
	 */
	@SuppressWarnings("deprecation")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// Whatever the MG client returns, null included, goes back to the WebView unchanged.
		return mWebViewClient != null ? mWebViewClient.shouldInterceptRequest((WebViewInterface)view, url)
				: shouldInterceptRequestInternal((WebViewInterface)view, url);
	}
	
	/**
	 * 默认实现:调用WebView的实现
	 */
	@SuppressWarnings("deprecation")
	@Override
	public WebResourceResponse shouldInterceptRequestInternal(WebViewInterface view, String url) {
		MGDebug.d("AndroidWebViewClient" , "shouldInterceptRequest");
		return super.shouldInterceptRequest((WebView)view, url);
	}

	@Override
	public void onNetworkError(String url, int net_err, int http_code) {
		if (mWebViewClient != null) {
			mWebViewClient.onNetworkError(url, net_err, http_code);
		} else {
			onNetworkErrorInternal(url, net_err, http_code);
		}
	}

	/**
	 * The default for network errors does nothing.
	 */
	@Override
	public void onNetworkErrorInternal(String url, int net_err, int http_code) {
	}

	@Override
	public void onLoadResourceInternal(WebViewInterface view, String url) {
		super.onLoadResource((WebView)view, url);
	}

    /**
     * 底层实现
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
        // Same dispatch as the other callbacks: the MG client, if set, replaces the default
        // entirely.
        if (mWebViewClient != null) {
            mWebViewClient.onLoadResource((WebViewInterface)view, url);
        } else {
        	onLoadResourceInternal((WebViewInterface)view, url);
        }
	}
}
