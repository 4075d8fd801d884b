/*
 * Hosts the web page of an interactive news item with a GDInputBox below it. The page URL, news id
 * and brand id come from the intent URI. The input box is shown once the page loads, and from then
 * on web view scrolling hides or shows it. A new intent reopens the comment editor through
 * initData.
 */
package com.brivazo.channel.interactive;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.utils.MGPreferenceManager;
import com.brivazo.R;
import com.brivazo.hdp.plugins4mogu.navigation.IWebContainer;
import com.brivazo.webcontainer.GDWebActivity;
import com.brivazo.webcontainer.GDWebViewHelper;

public class GDInteractiveActivity extends GDWebActivity implements IWebContainer {
    private static final String DEFAULT_ACT_URL = "http://app.example/h5/act.html";

    /**
     * Scroll distance that must build up in one direction before the bar reacts.
     */
    private static final int SLOP = 100;

    private GDInputBox mInputBox;

    private int mScrollDis = 0;
    private int mScrollDir = 1; // 0代表上, 1代表下

    @Override
    protected void onCreateView(Bundle bundle) {
        String newsid = "";
        String brandId = "";
        // Both ids stay empty without intent data; a URI that lacks a parameter yields null.
        if (getIntent() != null && getIntent().getData() != null) {
            newsid = getIntent().getData().getQueryParameter("newsId");
            brandId = getIntent().getData().getQueryParameter("brandId");
        }
        initUrl(newsid, brandId);
        setContentView(R.layout.channel_interactive_detail_activity);
        mInputBox = (GDInputBox) findViewById(R.id.root_view);
        mInputBox.init(newsid, R.string.channel_interactive_comment_hint);
        findViewById(R.id.back_btn).setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mInputBox.getShareBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the loaded page to run its showShare function.
                loadUrl("javascript:showShare();");
            }
        });
    }

    /**
     * Uses the configured actContentSource URL, or the default when it is empty, and appends the
     * ids with ? or &, depending on whether a query already exists. For example, act.html becomes
     * act.html?newsId=12&brandId=3.
     */
    private void initUrl(String newsId, @Nullable String brandId) {
        mUrl = MGPreferenceManager.instance().getString("actContentSource");
        //如果接口配表出错
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = DEFAULT_ACT_URL;
        }

        boolean hasParam = mUrl.contains("?");
        mUrl = mUrl + (hasParam ? "&" : "?") + "newsId" + "=" + newsId + "&" + "brandId" + "=" + brandId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Opens the comment editor for the new intent, in reply mode if the intent carries a
        // comment.
        mInputBox.initData(intent);
    }

    @Override
    public void onPageLoadFinished() {
        super.onPageLoadFinished();
        mInputBox.setVisibility(View.VISIBLE);
        // The scroll listener is attached only after loading, together with showing the bar.
        setWebViewScrollListener(mScrollListener);
    }

    private GDWebViewHelper.OnScrollListener mScrollListener = new GDWebViewHelper.OnScrollListener() {
        @Override
        public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // Distance resets whenever direction flips, and the check uses the total from before
            // this step. For example, downward moves of 60, 50 and 10 trigger scrollDown on the
            // third event, when 110 exceeds 100.
            if (oldScrollY < scrollY) {
                if (mScrollDir == 0) {
                    mScrollDis = 0;
                }
                mScrollDir = 1;
                if (mScrollDis > SLOP) {
                    mInputBox.scrollDown();
                }
            } else if (oldScrollY > scrollY) {
                if (mScrollDir == 1) {
                    mScrollDis = 0;
                }
                mScrollDir = 0;
                if (mScrollDis > SLOP) {
                    mInputBox.scrollUp();
                }
            }
            mScrollDis += Math.abs(scrollY - oldScrollY);
        }
    };

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public ViewGroup getWebViewParent() {
        return (ViewGroup) findViewById(R.id.web_parent);
    }

    @Override
    public void scrollBottom() {
        // Keeps the bar visible through GDInputBox.scrollToBottom.
        mInputBox.scrollToBottom();
    }
}
