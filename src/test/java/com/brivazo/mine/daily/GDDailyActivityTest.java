/*
 * Signs a user in, opens the daily-news history by its link, and checks the past dailies listed
 * and that a tap opens the right article. It then serves a page with no list and expects the empty
 * view with its text; the user is signed out at the end.
 */
package com.brivazo.mine.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.R;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GDDailyActivityTest extends Screens {

    /** The daily-news history lists the past dailies; a tap opens the article. */
    @Test
    public void listsPastDailiesAndOpensOne() {
        GDUserManager.getInstance().onLoginSuccess(register("dan@example.com", "secret1"));
        Activity daily = open("mogu://daily");
        // Titles are read from the inner `RecyclerView` that `GDPageRecycleListView` wraps.
        RecyclerView list = ((GDPageRecycleListView) daily.findViewById(R.id.list)).getRecyclerView();
        waitFor(() -> GDIndexActTest.texts(list).contains("What to wear to a winter party"));
        assertTrue(GDIndexActTest.texts(list).contains("Ten coats for the cold months"));
        tapText(list, "Ten coats for the cold months");
        // The tap starts the article screen; its link carries the `newsId` of the tapped daily.
        Intent detail = shadowOf(daily).getNextStartedActivity();
        assertEquals("n1", detail.getData().getQueryParameter("newsId"));

        // a page that holds no list is an empty page, not a failed one
        server.route("/news/dailyNewsHistory", params -> Collections.singletonMap("isEnd", true));
        Activity none = open("mogu://daily");
        View empty = ((GDPageRecycleListView) none.findViewById(R.id.list)).getEmptyView();
        waitFor(() -> empty.getParent() != null);
        // The empty view must show the `list_empty_daily` text.
        assertNotNull(find(empty, none.getString(R.string.list_empty_daily)));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
