/*
 * Checks the order in which RefreshLayout calls its OnRefreshListener. createRefreshView is
 * overridden to return a bare View, so the layout can be built under Robolectric. Each callback
 * appends a word to mCalls, and the whole sequence is compared at the end.
 */
package com.brivazo.global.lib;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshLayoutTest {

    private final StringBuilder mCalls = new StringBuilder();

    /** Lists start loading from setToRefreshing and unlock paging in onRefreshOver. */
    @Test
    public void refreshOverReachesTheListenerEvenWithoutARefresh() {
        RefreshLayout layout = new RefreshLayout(RuntimeEnvironment.getApplication()) {
            @Override
            protected View createRefreshView() {
                return new View(getContext());
            }
        };
        layout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDown(float dragging) {
            }

            @Override
            public void onRefresh() {
                mCalls.append("refresh ");
            }

            @Override
            public void onRefreshOver(Object result) {
                mCalls.append("over ");
            }
        });
        // Traced: refreshOver with no refresh running still gives "over". The first
        // setToRefreshing gives "refresh", and the second, while already refreshing, gives
        // nothing. refreshOver then gives "over", and a fresh setToRefreshing gives "refresh"
        // again.
        layout.refreshOver(null);
        layout.setToRefreshing();
        layout.setToRefreshing();
        layout.refreshOver(null);
        layout.setToRefreshing();
        assertEquals("over refresh over refresh ", mCalls.toString());
    }
}
