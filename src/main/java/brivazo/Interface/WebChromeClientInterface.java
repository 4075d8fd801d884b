/*
 * Declares the callbacks that MGWebChromeClient forwards to once an implementation is registered
 * with setWebChromeClientInterface: file chooser requests, received page titles, and JavaScript
 * alert, confirm and prompt dialogs.
 */
package brivazo.Interface;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;

import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public interface WebChromeClientInterface {

	/**
	 * MGWebChromeClient routes every openFileChooser overload into this three-argument form,
	 * passing null for an omitted acceptType or capture.
	 */
	public void openFileChooserInternal(ValueCallback<Uri> valueCallback, String acceptType, String capture);

	public void onReceivedTitle(WebViewInterface view, String title);

	/**
	 * MGWebChromeClient hands the boolean returned by these dialog hooks back unchanged to its own
	 * caller.
	 */
	public boolean onJsAlertInternal(WebViewInterface view, String url, String message, JsResult result);

	public boolean onJsConfirmInternal(WebViewInterface view, String url, String message, JsResult result);

	public boolean onJsPromptInternal(WebViewInterface view, String url, String message, String defaultValue, JsPromptResult result);

	public boolean onJavascriptModalDialogInternal(XWalkView view, XWalkUIClient.JavascriptMessageType type, String url, String message,
	                                               String defaultValue, XWalkJavascriptResult result);

	public void openFileChooserInternal(ValueCallback<Uri> valueCallback);

	public void openFileChooserInternal(ValueCallback<Uri> valueCallback, String acceptType);
}
