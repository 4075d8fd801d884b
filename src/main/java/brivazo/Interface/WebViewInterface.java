/*
 * Abstracts a web view so that callers can load URLs, raw data and scripts, move through history,
 * clear cache and history, pause timers and adjust scrollbars without depending on a particular
 * engine class. Clients are attached as the MGWebViewClient, MGWebChromeClient and
 * MGWebViewDebugClient wrapper types rather than platform client classes. Settings are reached
 * through getWebSettings, which hands back an MGWebSettings whose members forward to a
 * WebSettingsInterface.
 */
package brivazo.Interface;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import java.util.Map;

import brivazo.impl.MGWebChromeClient;
import brivazo.impl.MGWebSettings;
import brivazo.impl.MGWebViewClient;
import brivazo.impl.MGWebViewDebugClient;

public interface WebViewInterface {

    public void loadUrl(String url, Map<String, String> headers);

    public void loadUrl(String url);

    public void loadData(String data, String mimeType, String encoding);

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    public void stopLoading();

    public String getUrl();

    public String getOriginalUrl();

    public void clearView();

    public void destroy();

    public void reload();

    public boolean canGoBack();

    public boolean canGoForward();

    public boolean canGoBackOrForward(int steps);

    public void goBack();

    public void goBackOrForward(int steps);

    public void addJavascriptInterface(Object object, String name);

    public void setWebViewClient(MGWebViewClient client);

    public void  setWebChromeClient(MGWebChromeClient client);

    public void hideCustomView();

    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    public void setMGWebViewDebugClient(MGWebViewDebugClient client);

    public void setWebViewDebugClient(MGWebViewDebugClient client);

    public void enableRemoteDebugging();

    /**
     * The script's result is delivered later through resultCallback instead of being returned, so
     * callers must not expect it when this call returns.
     */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    public void setNetworkAvailable(boolean networkUp);

    public void clearCache(boolean includeDiskFiles);

    public void clearHistory();

    public void pauseTimers();

    public void resumeTimers();

    /**
     * The returned MGWebSettings answers false, 0 or null from its getters until a
     * WebSettingsInterface has been attached to it.
     */
    public MGWebSettings getWebSettings();

    public void setHorizontalScrollbarOverlay(boolean overlay);

    public void setVerticalScrollbarOverlay(boolean overlay);

    public boolean overlayHorizontalScrollbar();

    public boolean overlayVerticalScrollbar();

    public void onPause();

    public void onResume();

    public String getTitle();

    public void setInitialScale(int scaleInPercent);

    public void setDownloadListener(DownloadListener listener);
}
