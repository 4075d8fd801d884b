/*
 * Adapts engine callbacks to one WebViewClientInterface: each public method forwards to the
 * matching Internal method of the interface given to setWebViewClientInterface. Until one is set,
 * or after it is set to null, calls are ignored and the methods with results return defaults:
 * false for URL override and null for request interception.
 */
package brivazo.impl;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;

import brivazo.Interface.SslErrorHandlerInterface;
import brivazo.Interface.WebViewClientInterface;
import brivazo.Interface.WebViewInterface;

public class MGWebViewClient {

    /**
     * Package-private and null by default; every setWebViewClientInterface call replaces it, null
     * included.
     */
    WebViewClientInterface clientInterface = null;
    public void setWebViewClientInterface(WebViewClientInterface client){
        clientInterface = client;
    }

    /**
     * Without an interface this returns false rather than claiming the URL.
     */
    public boolean shouldOverrideUrlLoading(WebViewInterface view, String url){

        if(clientInterface != null)
            return clientInterface.shouldOverrideUrlLoadingInternal(view,url);

        return false;
    }

    public void onReceivedHttpAuthRequest(WebViewInterface view, HttpAuthHandler handler, String host, String realm) {

        if(clientInterface != null)
            clientInterface.onReceivedHttpAuthRequestInternal( view,  handler,  host,  realm);
    }

    public void onReceivedClientCertRequest(WebViewInterface view, ClientCertRequest request) {

        if(clientInterface != null)
          clientInterface.onReceivedClientCertRequestInternal(view,request);

    }

    public void onPageStarted(WebViewInterface view, String url, Bitmap favicon) {

        if(clientInterface != null)
          clientInterface.onPageStartedInternal(view, url, favicon);
    }

    /**
     * Notify the host application that a page has finished loading.
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url of the page.
     */
    public void onPageFinished(WebViewInterface view, String url) {

        if(clientInterface != null)
           clientInterface.onPageFinishedInternal(view,url);
    }

    public void onReceivedError(WebViewInterface view, int errorCode,
                                String description, String failingUrl) {

        if(clientInterface != null)
           clientInterface.onReceivedErrorInternal( view,  errorCode,  description,  failingUrl);

    }

    /**
     * A null result supplies no replacement response; the same null comes back when no interface
     * is set.
     */
    public WebResourceResponse shouldInterceptRequest(WebViewInterface view, String url) {

        if(clientInterface != null)
            return clientInterface.shouldInterceptRequestInternal(view, url);

        return null;
    }

    /**
     * With no interface set, the handler is told neither to proceed nor to cancel.
     */
    public void onReceivedSslError(WebViewInterface view, SslErrorHandlerInterface handler, SslError error) {
        if(clientInterface != null)
            clientInterface.onReceivedSslErrorInternal( view,  handler,  error);

    }

    /**
     * Unlike the other callbacks this carries no view, only the URL and two integer codes passed
     * straight through.
     */
    public void onNetworkError(String url, int net_err, int http_code){

        if(clientInterface != null)
            clientInterface.onNetworkErrorInternal( url,  net_err,  http_code);
    }

    public void onLoadResource(WebViewInterface view, String url){
        if(clientInterface != null)
            clientInterface.onLoadResourceInternal( view, url);
    }
}
