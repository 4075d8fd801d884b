/*
 * Page-view reporting for activities. Every pageEvent overload fills in defaults and ends at the
 * four-argument form, which records the page in a static field and logs it. Because sLastPage is
 * shared by all instances, an activity created later takes the most recently reported page as its
 * referrer in onCreate.
 */
package com.brivazo.vegetaglass;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

/**
 * Activity that reports page views. The page uri comes from the launching intent; the referrer
 * is the page reported last, when this activity was created.
 */
public class PageFragmentActivity extends FragmentActivity {

    /**
     * Shared by every instance of this class, so its value outlives any single activity.
     */
    private static String sLastPage;

    protected Uri mUri;
    protected String mReferUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUri = getIntent() == null ? null : getIntent().getData();
        // The referrer is read only once, here, so pages this activity reports later do not change
        // its own referrer.
        mReferUrl = sLastPage;
    }

    public void pageEvent() {
        // Without a launching uri this passes null, which the final overload drops without
        // reporting.
        pageEvent(mUri == null ? null : mUri.toString());
    }

    public void pageEvent(String pageUrl) {
        pageEvent(pageUrl, mReferUrl);
    }

    public void pageEvent(String pageUrl, String referUrl) {
        pageEvent(pageUrl, referUrl, null);
    }

    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> extras) {
        pageEvent(pageUrl, referUrl, extras, null);
    }

    /**
     * Every overload ends here. An empty pageUrl is not reported.
     */
    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> extras, String h5Cnt) {
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        // Updated only for reported pages, so the next activity created takes this page as its
        // referrer.
        sLastPage = pageUrl;
        Log.d("PageEvent", pageUrl + " refer=" + referUrl + " " + extras);
    }
}
