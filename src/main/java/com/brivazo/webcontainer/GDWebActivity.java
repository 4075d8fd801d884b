/*
 * An activity that hosts one web view through GDWebContainerManager and drives it from the
 * launching intent. onCreate sets the layout, attaches the container to getWebViewId, registers
 * itself for load results, then calls loadData, which reads url and title, rewrites a cookie and
 * loads the page while showing progress. onPageLoadFinished hides the progress; offline starts and
 * onNetworkError show a full-size error overlay that reloads when tapped or when the activity
 * resumes with a connection. Subclasses adjust behaviour through the protected hooks.
 */
package com.brivazo.webcontainer;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.utils.MGInfo;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.hdp.framework.eventbus.EventBus;
import com.brivazo.hdp.framework.eventbus.EventReceiver;
import com.brivazo.hdp.plugins4mogu.image.ImagePlugin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.CordovaWebView;

/**
 * 维护一个WebContainerManager，系统WebView的逻辑封装在WebContainerManager
 * 这样其它不用继承WebActivity的Activity也可以使用，不过可能实现的UI不一样，这里只是包含
 * WebView，需要自己添加Title等
 */
public class GDWebActivity extends GDBaseActivity implements
        GDWebContainerManager.LoadResultListener {

    protected String mUrl = "";

    private View mErrorView;

    private GDWebContainerManager mWebContainer;

    private String mTitle;

    /**
     * Final so the order holds: the layout must exist before init adds the fragment to the
     * getWebViewId container, and the listener is set before loadData so a failed first load is
     * reported. mTitleBar is only touched when hasActionBar returns true.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(savedInstanceState);
        mWebContainer = new GDWebContainerManager();
        mWebContainer.init(this, savedInstanceState, getWebViewId());
        if (hasActionBar()) {
            mTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        mWebContainer.setLoadResultListener(this);
        loadData();
    }

    protected void setWebViewScrollListener(GDWebViewHelper.OnScrollListener listener) {
        mWebContainer.setWebViewScrollListener(listener);
    }

    protected void blockLoadImage(boolean block) {
        mWebContainer.blockLoadImage(block);
    }

    /**
     * The container must exist in the layout set by onCreateView; a subclass that changes one must
     * keep the other in step.
     */
    protected int getWebViewId() {
        return R.id.fragment;
    }

    /**
     * Called by the container when loadUrl finds no connection; a subclass can suppress the
     * overlay through needShowErrorWhenWebResourceError.
     */
    @Override
    public void onNetworkError() {
        if (needShowErrorWhenWebResourceError()) {
            showErrorView();
        }
    }

    /* webview加载完成 */
    @Override
    public void onPageLoadFinished() {
        hideProgress();
    }

    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.framework_web_activity);
    }

    protected boolean loadData() {
        boolean isAllowLoad = false;
        Uri u = getIntent().getData();
        if (u != null) {
            String url = u.getQueryParameter("url");
            if (url != null) {
                mUrl = url;
            }
            mTitle = u.getQueryParameter("title");
        } else if (getIntent().getExtras() != null) {
            mUrl = getIntent().getExtras().getString("url");
            mTitle = getIntent().getExtras().getString("title");
        } else {
            return isAllowLoad;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            isAllowLoad = true;
            if (!TextUtils.isEmpty(mTitle)) {
                mTitleBar.getTitleV().setGDText(mTitle);
            }
            if (MGInfo.isNetworkConnected()) {
                showProgress();
                loadUrl(mUrl);
                pageEvent(mUrl);
            } else {
                showErrorView();
            }
        }
        return isAllowLoad;
    }

    /**
     * Before loading, every "web_version=...;" entry in the stored cookie string is removed and
     * web_version=MOBILE is put in front, so the page always sees the mobile value. Example: "a=1;
     * web_version=PC; b=2" becomes "web_version=MOBILE;a=1;  b=2".
     */
    protected void loadUrl(String url) {
        CookieManager cookies = CookieManager.getInstance();
        cookies.setAcceptCookie(true);
        String oldCookie = CookieManager.getInstance().getCookie(url);
        String newCookie;
        if (oldCookie != null) {
            Pattern mp = Pattern.compile("web_version=[^;]+;");
            Matcher m = mp.matcher(oldCookie);
            newCookie = m.replaceAll("");
            newCookie = "web_version=MOBILE;" + newCookie;
        } else {
            newCookie = "web_version=MOBILE";
        }
        CookieManager.getInstance().setCookie(url, newCookie);
        mWebContainer.loadUrl(url);
    }
    
    protected void loadContent(String html) {
        mWebContainer.loadContent(html);
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mWebContainer.onNewIntent(intent);
    }

    /**
     * With a connection, a visible error overlay triggers a reload, and the overlay is hidden. The
     * receiver is registered here and removed in onPause, so title events only arrive while
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MGInfo.isNetworkConnected()) {
            if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
                loadData();
            }
            hideErrorView();
        }
        EventBus.register(mReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.unregister(mReceiver);
    }

    /**
     * Removing every child of the body layout detaches the web view and the error overlay before
     * the base class tears down.
     */
    @Override
    public void onDestroy() {
        ViewGroup vg = getWebViewParent();
        vg.removeAllViews();
        super.onDestroy();
    }

    protected boolean needShowErrorWhenWebResourceError() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePlugin.instance != null) {
            ImagePlugin.instance.handleSystemImageCallback(requestCode, resultCode, data);
        }
    }
    
    /**
     * Only the key-up of Back is intercepted. When the page can go back and no error is showing,
     * the event goes on to super so navigation happens; in every other case the activity finishes.
     * Key-down and other keys pass through unchanged.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (needCheckGoBack()) {
                if (mWebContainer.getWebView().canGoBack() && (mErrorView == null || mErrorView.getVisibility() != View.VISIBLE)) {
                    return super.dispatchKeyEvent(event);
                }
            }
            finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    protected boolean needCheckGoBack() {
        return true;
    }

    public ViewGroup getWebViewParent() {
        return getBodyLayout();
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * The overlay is inflated once, on first use, and added full size over the web view; later
     * calls only make it visible again. Progress is hidden either way.
     */
    public void showErrorView() {

        if (mErrorView == null) {
            mErrorView = getLayoutInflater().inflate(R.layout.recycle_list_empty_view, null);
            TextView mEmptyTextView = (TextView) mErrorView.findViewById(R.id.text);
            ImageView mEmptyIcon = (ImageView) mErrorView.findViewById(R.id.icon);
            TextView mEmptyBtn = (TextView) mErrorView.findViewById(R.id.btn);
            //默认网络异常
            mEmptyIcon.setImageResource(R.drawable.icon_empty_net_error);
            mEmptyTextView.setText(R.string.list_empty_net_error);
            mEmptyBtn.setText(R.string.list_empty_net_error_btn_text);
            mEmptyBtn.setVisibility(View.VISIBLE);
            // Tapping anywhere on the overlay hides it and reruns loadData through refresh.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideErrorView();
                    refresh();
                }
            });
            mErrorView.setBackgroundColor(Color.parseColor("#ffffff"));

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            getWebViewParent().addView(mErrorView, params);
        }
        if (mErrorView.getVisibility() == View.GONE) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }
    
    protected CordovaWebView getWebView() {
        return mWebContainer.getWebView();
    }

    protected void refresh() {
        loadData();
    }

    public void hideErrorView() {
        if (mErrorView != null && (mErrorView.getVisibility() == View.VISIBLE)) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only onReceivedTitle events with String data change the title; everything else is ignored,
     * as is any event arriving before the title bar exists.
     */
    private EventReceiver mReceiver = new EventReceiver() {
        @Override
        public void onMsgReceive(String eventName, String methodName, Object data) {
            if (mTitleBar == null || mTitleBar.getTitleV() == null) {
                return;
            }
            if (data instanceof String && methodName != null
                    && "onReceivedTitle".equals(methodName)) {
                String mTitle = (String) data;
                mTitleBar.getTitleV().setText(mTitle);
            }
        }
    };
}
