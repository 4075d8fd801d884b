/*
 * Runs a search session against the test server with a signed-in user: hot tags load first, a
 * keyword search lists bloggers and articles in one list, and following a blogger there is
 * reflected on the full blogger list. A second keyword replaces the results, and after the screen
 * is destroyed the first keyword is still in the search history kept in preferences.
 */
package com.brivazo.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.brivazo.R;
import com.brivazo.brand.BrandScreens;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.ixronex.utils.MGPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GDSearchActivityTest extends BrandScreens {

    /**
     * Hot tags, a keyword search (bloggers and articles), following a blogger, the history kept in
     * preferences, all matching bloggers, and a next search that finds no articles.
     */
    @Test
    public void searchesFollowsAndKeepsHistory() {
        GDUserManager.getInstance().onLoginSuccess(register("sam@example.com", "secret1"));
        // Checks that the uri resolves to this activity through the manifest before building it
        // with the same intent; the controller is kept so it can be torn down.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mogu://search?cityId=440&cityName=Shanghai"));
        assertEquals(GDSearchActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        ActivityController<GDSearchActivity> controller = Robolectric.buildActivity(GDSearchActivity.class, intent).setup();
        GDSearchActivity search = controller.get();
        View tags = search.findViewById(R.id.hot_search_layout);
        waitFor(() -> find(tags, "Saddle bag") != null);

        ((EditText) search.findViewById(R.id.edit_search)).setText("dior");
        tap(search.findViewById(R.id.search_text));
        View results = search.findViewById(R.id.search_list_all);
        waitFor(() -> find(results, "Diorama") != null);
        View blogger = find(results, "Dior Diaries");
        // The name's grandparent is the blogger row, which holds that blogger's follow button.
        View row = (View) blogger.getParent().getParent();
        tap(row.findViewById(R.id.search_blogger_sub));
        // Following answers asynchronously; the label turns to the subscribed text once it has.
        waitFor(() -> search.getString(R.string.home_channel_subscribed).equals(view(row, R.id.search_blogger_sub).getText().toString()));
        assertEquals(search.getString(R.string.home_channel_subscribed), view(row, R.id.search_blogger_sub).getText().toString());

        // Show more opens every blogger matching the keyword, which next() returns.
        tapText(results, search.getString(R.string.search_show_more));
        GDSearchMoreBloggerActivity more = next();
        View bloggers = more.findViewById(R.id.blogger_more_list);
        waitFor(() -> find(bloggers, "The Dior Edit") != null);
        // A blogger that does not match dior is left out.
        assertNull(find(bloggers, "Anna in Paris"));
        // The follow made on the results shows here too.
        assertEquals(search.getString(R.string.home_channel_subscribed),
                view((View) find(bloggers, "Dior Diaries").getParent().getParent(), R.id.search_blogger_sub).getText().toString());

        // Scrolling by 600 pixels brings the article rows below the bloggers into layout so their
        // texts can be found.
        list(results).scrollBy(0, 600);
        assertNotNull(find(results, "The New Look, 1947"));
        tapText(results, "Resort 2018");
        // The title goes into the uri unencoded, space included.
        assertEquals("mogu://showAlbum?showId=sh2&title=Resort 2018", shadowOf(search).getNextStartedActivity().getDataString());

        ((EditText) search.findViewById(R.id.edit_search)).setText("paris");
        tap(search.findViewById(R.id.search_text));
        waitFor(() -> find(results, "Anna in Paris") != null);
        // Scrolling to the last row and idling lays out the end of the new results, where an
        // article from the dior search would have to appear.
        list(results).scrollToPosition(list(results).getAdapter().getItemCount() - 1);
        idle();
        assertNull(find(results, "The New Look, 1947"));
        controller.pause().stop().destroy();
        // Read after destroy, straight from preferences, so the history outlives the screen.
        assertTrue(MGPreferenceManager.instance().getList("key_search_history").contains("dior"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
