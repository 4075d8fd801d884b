/*
 * Checks the image detail screen in two modes reached through routes. The first is a picture
 * article with captions, an author, and a second pager page of related posts. The second is
 * key_type 1, a plain set of image URLs. The outer pager holds inner pagers, which are reached
 * through ImageDetailPagerAdapter.getViewPagerList.
 */
package com.brivazo.channel.detail.imgdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import com.brivazo.R;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDImageDetailActivityTest extends Screens {

    /**
     * A picture article from the router's imgbrowser link: its pictures with their captions, the
     * author, and a second page of tags and related posts; then key_type 1, a plain set of images.
     */
    @Test
    public void pictureArticleAndImageSet() {
        GDImageDetailActivity page = open("mogu://imgbrowser?newsId=g1&rcm=r1&recTime=0");
        waitFor(() -> view(page, R.id.txt_description).getText().toString().contains("Camel coat"));
        // The description is position, tab, slash and count, tab, then caption: picture 1 of 2
        // gives "1\t/2\t" before the caption.
        assertEquals("1\t/2\tCamel coat, white sneakers", view(page, R.id.txt_description).getText().toString());
        assertEquals("Ana Street", view(page, R.id.txt_author).getText().toString());
        ViewPager main = (ViewPager) page.findViewById(R.id.viewpager);
        // The outer pager has two pages: the pictures and the related page.
        assertEquals(2, main.getAdapter().getCount());
        ViewPager related = ((ImageDetailPagerAdapter) main.getAdapter()).getViewPagerList().get(1);
        // The related inner pager is filled only after its own load, so the test awaits a count of
        // 1.
        waitFor(() -> related.getAdapter().getCount() == 1);
        GDDetailRelatedView list = (GDDetailRelatedView) ((ExtPagerAdapter) related.getAdapter()).getViewByPosition(0)
                .findViewById(R.id.recyclerView);
        // The related list is measured and laid out by hand so its rows bind and their text can be
        // found.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        assertNotNull(find(list, "Street style"));
        assertNotNull(find(list, "What to wear to a winter party"));

        // Two comma-separated URLs with index 1 open on the second image.
        GDImageDetailActivity set = open("mogu://imageGallery?key_type=1&images=http://img.example/a.jpg,http://img.example/b.jpg&index=1");
        // Index 1 shows as 2 because the counter is one-based, and the page count equals the two
        // URLs.
        assertEquals("2", view(set, R.id.tv_current_index).getText().toString());
        assertEquals("2", view(set, R.id.tv_page_count).getText().toString());
        // In this mode the first inner pager holds one page per image.
        assertEquals(2, ((ImageDetailPagerAdapter) ((ViewPager) set.findViewById(R.id.viewpager)).getAdapter())
                .getViewPagerList().get(0).getAdapter().getCount());
    }
}
