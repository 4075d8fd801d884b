/*
 * Checks the interactive pages. The single interactive page loads its act web page with news and
 * brand ids and shows a comment box. The brand's interactive list opens a card and records a PK
 * vote. The vote is checked twice, on the list just tapped and on a freshly opened list, so the
 * second check shows what the server kept.
 */
package com.brivazo.channel.interactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.brivazo.R;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class GDInteractiveActivityTest extends Screens {

    /**
     * The interactive page loads the act page for its news and brand, with the comment box under
     * it.
     */
    @Test
    public void loadsTheActPageWithItsCommentBox() {
        GDInteractiveActivity page = open("mogu://interactiveDetail?newsId=t1&brandId=b1");
        WebView web = webView(page.findViewById(R.id.fragment));
        // The loaded URL must end in the act page path, with both ids in the order the route gave
        // them.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("/h5/act.html?newsId=t1&brandId=b1"));
        assertEquals("Say something…", view(page, R.id.edit_dummy).getText().toString());
    }

    /**
     * The brand's interactives: a vote card opens its page with the brand id; a PK vote shows the
     * result at once and the server keeps it.
     */
    @Test
    public void moreInteractivesVoteAndPk() throws Exception {
        RecyclerView list = list(open("mogu://moreInteractive?brandId=b1"));
        waitFor(() -> GDIndexActTest.texts(list).contains("Heels or flats?"));
        // A vote card's tap carries the list's brandId b1 into the interactiveDetail route
        // together with its own news id v1.
        tapText(list, "Which bag for spring?");
        assertEquals("mogu://interactiveDetail?newsId=v1&brandId=b1", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());

        // Tapping the Heels option casts the PK vote, and the percentages appear only as the
        // result bars fill.
        tap(find(list, "Heels"));
        // the result bars fill in ten 50 ms steps
        waitFor(() -> GDIndexActTest.texts(list).contains("64%"));
        assertTrue(GDIndexActTest.texts(list).contains("64%"));
        RecyclerView again = list(open("mogu://moreInteractive?brandId=b1"));
        waitFor(() -> GDIndexActTest.texts(again).contains("64%"));
        // 64 and 36 add up to 100: the two sides of the same PK.
        assertTrue(GDIndexActTest.texts(again).contains("36%"));
    }

    /**
     * Both the first list and the reopened one are the RecyclerView inside story_list's wrapper.
     */
    private static RecyclerView list(GDMoreInteractiveActivity page) {
        return ((GDPageRecycleListView) page.findViewById(R.id.story_list)).getRecyclerView();
    }
}
