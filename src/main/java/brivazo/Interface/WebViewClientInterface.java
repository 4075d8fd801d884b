/*
 * Declares the page-load, resource, error, SSL, HTTP-auth and client-certificate callbacks an
 * implementation receives for a WebViewInterface. It also declares two hooks that return a value:
 * a boolean for URL loading and a replacement response for a request.
 */
package brivazo.Interface;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;

public interface WebViewClientInterface {

    void onLoadResourceInternal(WebViewInterface view, String url);

    void onNetworkError(String url, int errorCode, int errorType);

    void onNetworkErrorInternal(String url, int errorCode, int errorType);

    void onPageFinishedInternal(WebViewInterface view, String url);

    void onPageStartedInternal(WebViewInterface view, String url, Bitmap favicon);

    void onReceivedErrorInternal(WebViewInterface view, int errorCode, String description, String failingUrl);

    /**
     * SSL errors arrive with a SslErrorHandlerInterface rather than the platform SslErrorHandler,
     * so the implementation answers the error through that wrapper.
     */
    void onReceivedSslErrorInternal(WebViewInterface view, SslErrorHandlerInterface handlerInterface, SslError error);

    boolean shouldOverrideUrlLoadingInternal(WebViewInterface view, String url);

    /**
     * The implementation decides the content for url by returning a WebResourceResponse, rather
     * than only being told about the load.
     */
    WebResourceResponse shouldInterceptRequestInternal(WebViewInterface view, String url);

    void onReceivedHttpAuthRequestInternal(WebViewInterface mWebView, HttpAuthHandler handler,String host, String realm);

    void onReceivedClientCertRequestInternal(WebViewInterface view, ClientCertRequest request);
}
