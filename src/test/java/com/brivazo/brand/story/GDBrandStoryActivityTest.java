/*
 * Drives the brand-story screens through their routes: the story pager, its brand button and the
 * brand's story list, then the like button for a signed-in user. Each test opens an activity by
 * route with parameters, waits for loaded content, and checks views or the next started intent.
 * The like test signs in through GDUserManager first and signs out at its end, so the login state
 * it sets is ended before later tests run.
 */
package com.brivazo.brand.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDBrandStoryActivityTest extends Screens {

    /**
     * A story pages from its cover through its pictures and leads to its brand; the story list
     * holds the brand's stories only.
     */
    @Test
    public void pagesTheStoryAndListsTheBrandsStories() {
        GDBrandStoryActivity story = open("mogu://brandStory?newsId=s1&brandId=b1");
        ViewPager pager = (ViewPager) story.findViewById(R.id.story_view_pager);
        waitFor(() -> pager.getAdapter() != null);
        // Story s1 must page into exactly three pages once the pager's adapter is set, which is
        // why the adapter is awaited first.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(find(pager, "The New Look, 1947"));
        // Tapping the brand image must start the brandMuseum route with the same brandId b1 the
        // story was opened with; the application's shadow records that started intent.
        tap(story.findViewById(R.id.img_brand));
        assertEquals("mogu://brandMuseum?brandId=b1",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // The story list is opened on its own route with only the brandId, not from the story
        // screen.
        GDStoryListActivity list = open("mogu://moreStory?brandId=b1");
        View root = list.findViewById(R.id.story_list);
        waitFor(() -> find(root, "Inside the atelier") != null);
        assertNotNull(find(root, "The New Look, 1947"));
        // A story title from another brand must be absent, which shows the list holds only b1's
        // stories.
        assertNull(find(root, "Number 5"));
    }

    /**
     * A signed-in user's like of a story is kept: the story shows it liked when opened again.
     */
    @Test
    public void keepsTheLikeOfAStory() {
        GDUserManager.getInstance().onLoginSuccess(register("story@example.com", "secret1"));
        GDBrandStoryActivity story = open("mogu://brandStory?newsId=s1&brandId=b1");
        waitFor(() -> ((ViewPager) story.findViewById(R.id.story_view_pager)).getAdapter() != null);
        tap(story.findViewById(R.id.img_zan));
        // The selected state of img_zan is the liked mark; waiting on it gives the like request
        // time to finish before the assert.
        waitFor(() -> story.findViewById(R.id.img_zan).isSelected());
        assertTrue(story.findViewById(R.id.img_zan).isSelected());

        // A new activity for the same story must show the like without any tap, so the liked state
        // is read back when the story opens.
        GDBrandStoryActivity again = open("mogu://brandStory?newsId=s1&brandId=b1");
        waitFor(() -> again.findViewById(R.id.img_zan).isSelected());
        assertTrue(again.findViewById(R.id.img_zan).isSelected());
        // Ends the signed-in state begun above so later tests do not inherit it.
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
