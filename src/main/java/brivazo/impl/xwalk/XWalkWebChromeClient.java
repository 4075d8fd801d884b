/*
 * An XWalkUIClient for XWalkWebView that also implements WebChromeClientInterface.
 * setWebChromeClient links three objects: the MG chrome client receives this as its interface,
 * this keeps the resource client, and the resource client receives this back through
 * updateUiClient. Crosswalk's page-load start and stop events are rerouted into the resource
 * client's onPageStarted and onPageFinished. File chooser and title events go to the MG client
 * when one is set, and to Internal methods that call the XWalkUIClient defaults otherwise.
 * JavaScript modal dialogs always go to the MG client.
 */
package brivazo.impl.xwalk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;

import brivazo.Interface.WebChromeClientInterface;
import brivazo.Interface.WebViewInterface;
import brivazo.impl.MGWebChromeClient;

import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class XWalkWebChromeClient extends XWalkUIClient  implements WebChromeClientInterface{
    
    private MGWebChromeClient mMGWebChromeClient = null;
    
    private XWalkWebViewClient mResourceClient = null;
    
    /**
     * The view given to the constructor; the default file chooser uses it instead of the view in
     * the callback.
     */
    protected XWalkWebView appView; 

    public XWalkWebChromeClient(XWalkWebView view){
        super(view);
        this.appView = view;
    }
    
    /**
     * Both arguments must be non-null. The links are made in both directions, so each client can
     * reach the other.
     */
    public void setWebChromeClient(MGWebChromeClient client, XWalkWebViewClient resourceClient){
        client.setWebChromeClientInterface(this);
        mMGWebChromeClient = client;
        updateResourceClient(resourceClient);
        resourceClient.updateUiClient(this);
    }
    
    public void updateResourceClient(XWalkWebViewClient resourceClient){
        mResourceClient = resourceClient;
    }
    
    @Override
    public boolean onJavascriptModalDialog(XWalkView view,
            JavascriptMessageType type,
            String url,
            String message,
            String defaultValue,
            XWalkJavascriptResult result) {
        // Goes straight to the Internal method, so there is no fallback path for dialogs.
        return onJavascriptModalDialogInternal(view, type, url, message,
                defaultValue, result);
    }

    /**
     * The alert, confirm and prompt Internal methods all return false, reporting the dialog as not
     * handled.
     */
    @Override
    public boolean onJsAlertInternal(WebViewInterface view, String url,
            String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirmInternal(WebViewInterface view, String url,
            String message, JsResult result) {
        return false;
    }

    /**
     * mMGWebChromeClient is dereferenced without a check, so setWebChromeClient must have run
     * before any dialog arrives.
     */
    @Override
    public boolean onJavascriptModalDialogInternal(XWalkView view,
            JavascriptMessageType type, String url, String message,
            String defaultValue, XWalkJavascriptResult result) {
        return mMGWebChromeClient.onJavascriptModalDialog(view, type, url,
                message, defaultValue, result);
    }

    @Override
    public boolean onJsPromptInternal(WebViewInterface view, String origin,
            String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    /**
     * Crosswalk's start event carries no favicon, so null is passed. The cast requires the view to
     * be an XWalkWebView.
     */
    @Override
    public void onPageLoadStarted(XWalkView view, String url) {
        if (mResourceClient != null){
            mResourceClient.onPageStarted((XWalkWebView)view, url, null);
        } else {
            onPageStartedInternal((WebViewInterface)view, url, null);
        }
    }

    public void onPageStartedInternal(WebViewInterface view, String url,
            Bitmap favicon) {
        super.onPageLoadStarted((XWalkView)view, url);
    }

    @Override
    public void onPageLoadStopped(XWalkView view, String url,
            LoadStatus status) {
        // The LoadStatus is not forwarded; the default path passes null as the status to the
        // superclass.
        if (mResourceClient != null) {
            mResourceClient.onPageFinished((WebViewInterface)view, url);
        } else {
            onPageFinishedInternal((WebViewInterface)view, url);
        }
    }

    public void onPageFinishedInternal(WebViewInterface view, String url) {
        super.onPageLoadStopped((XWalkView)view, url, null);
    }

    @Override
    public void openFileChooser(XWalkView view,
            ValueCallback<Uri> uploadMsg,
            String acceptType, 
            String capture) {
        if (mMGWebChromeClient != null) {
            mMGWebChromeClient.openFileChooser(uploadMsg, acceptType, capture);
        } else {
            openFileChooserInternal(uploadMsg, acceptType, capture);
        }
    }

    /**
     * The one- and two-argument variants are empty; only the three-argument one reaches the
     * Crosswalk default.
     */
    @Override
    public void openFileChooserInternal(ValueCallback<Uri> uploadMsg) {
        // NOTE: Deprecated method can not be invoked
    }

    @Override
    public void openFileChooserInternal(ValueCallback<Uri> uploadMsg,
            String acceptType) {
        // NOTE: Deprecated method can not be invoked
    }

    @Override
    public void openFileChooserInternal(ValueCallback<Uri> uploadMsg,
            String acceptType, String capture) {
        super.openFileChooser(appView, uploadMsg, acceptType, capture);
    }
    
    @Override
    public void onReceivedTitle(WebViewInterface view, String title) {
        super.onReceivedTitle((XWalkView)view, title);
    }

    /**
     * The fallback casts the view to WebViewInterface, so the overload that calls the superclass
     * default is chosen and the call does not recurse.
     */
    @Override
    public void onReceivedTitle(XWalkView view, String title) {
        if (mMGWebChromeClient != null) {
            mMGWebChromeClient.onReceivedTitle((WebViewInterface)view, title);
        } else {
            onReceivedTitle((WebViewInterface)view, title);
        }
    }
}
