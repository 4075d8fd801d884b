/*
 * Forwards chrome-level web view events to a WebChromeClientInterface registered through
 * setWebChromeClientInterface. Each forwarding method checks for a registered interface first, so
 * before registration events are dropped and the dialog handlers return false. The openFileChooser
 * overloads fill missing arguments with null and all end in the three-argument form, which makes
 * the only call to openFileChooserInternal.
 */
package brivazo.impl;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;

import brivazo.Interface.WebChromeClientInterface;
import brivazo.Interface.WebViewInterface;

import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

public class MGWebChromeClient {
	/**
	 * Package-private and null until set; replacing it redirects all later events, and setting
	 * null turns forwarding off again.
	 */
	WebChromeClientInterface clientInterface = null;

	public void setWebChromeClientInterface(WebChromeClientInterface clientInterface) {
		this.clientInterface = clientInterface;
	}

	/**
	 * Example: openFileChooser(cb) calls openFileChooser(cb, null, null), which reaches
	 * openFileChooserInternal(cb, null, null) only when an interface is set.
	 */
	public void openFileChooser(ValueCallback<Uri> valueCallback) {
		openFileChooser(valueCallback, null, null);
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
		openFileChooser(valueCallback, acceptType, null);
	}

	public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
		if (clientInterface != null) {
			clientInterface.openFileChooserInternal(valueCallback, acceptType, capture);
		}
	}

	public void onReceivedTitle(WebViewInterface view, String title) {
		if (clientInterface != null) {
			clientInterface.onReceivedTitle(view, title);
		}
	}

	/**
	 * Returns false and uses none of its arguments, even when an interface is registered.
	 */
	public boolean onJavascriptModalDialog(XWalkView view, XWalkUIClient.JavascriptMessageType type,
	                                       String url, String message, String defaultValue, XWalkJavascriptResult result) {
		return false;
	}

	/**
	 * With an interface registered, its answer is returned as is; otherwise false.
	 */
	public boolean onJsAlert(WebViewInterface view, String url, String message, JsResult result) {
		if (clientInterface != null) {
			return clientInterface.onJsAlertInternal(view, url, message, result);
		}
		return false;
	}

	public boolean onJsConfirm(WebViewInterface view, String url, String message, JsResult result) {
		if (clientInterface != null) {
			return clientInterface.onJsConfirmInternal(view, url, message, result);
		}
		return false;
	}

	public boolean onJsPrompt(WebViewInterface view, String url, String message, String defaultValue, JsPromptResult result) {
		if (clientInterface != null) {
			return clientInterface.onJsPromptInternal(view, url, message, defaultValue, result);
		}
		return false;
	}
}
