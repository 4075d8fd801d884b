/*
 * Fragment base that reads its activity's launch uri in onCreate and forwards page events to the
 * host activity when the host is a PageFragmentActivity, reusing that activity's reporting and
 * referrer tracking.
 */
package com.brivazo.vegetaglass;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.Map;

/**
 * Fragment whose page events go through its PageFragmentActivity; mUri is the activity's uri.
 */
public class PageSuppotV4Fragment extends Fragment {

    protected Uri mUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        // getActivity can return null when the fragment is not attached; mUri then stays null.
        mUri = activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
    }

    public void pageEvent(String pageUrl, String referUrl, Map<String, Object> extras) {
        // When the host is any other kind of activity, the event is dropped without notice.
        if (getActivity() instanceof PageFragmentActivity) {
            ((PageFragmentActivity) getActivity()).pageEvent(pageUrl, referUrl, extras);
        }
    }
}
