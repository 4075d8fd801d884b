/*
 * Opens the exclusives feed, waits for its stories to load, then taps the first story's row and
 * checks that the brand story screen it starts carries that story's newsId and brandId.
 */
package com.brivazo.moguonly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brivazo.brand.BrandScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoguOnlyActivityTest extends BrandScreens {

    /**
     * The exclusives feed (v2/news/sole): a banner, then the stories as big news, each opening its story.
     */
    @Test
    public void showsTheExclusives() {
        MoguOnlyActivity page = open("mogu://moguonly");
        View root = page.getWindow().getDecorView();
        waitFor(() -> find(root, "Inside the atelier") != null);
        // Checked only after the wait above, once the feed has loaded.
        assertNotNull(find(root, "The New Look, 1947"));
        // the banner comes first, then the first story's row
        tapText(list(root).getChildAt(1), "The New Look, 1947");
        assertEquals("mogu://brandStory?newsId=s1&brandId=b1", shadowOf(page).getNextStartedActivity().getDataString());
    }
}
