/*
 * Opens the news flash route with an encoded image URL and checks the share button, the image's
 * URL and height, and that a tap on the image finishes the activity.
 */
package com.brivazo.channel.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDNewsFlashActivityTest extends Screens {

    /**
     * The news flash shows its picture full width, with a share button; a tap on it closes it.
     */
    @Test
    public void showsTheFlashAndClosesOnTap() {
        // news_flash_img is URL-encoded in the route, and the check below looks for the unencoded
        // path, so the image must receive the URL decoded.
        GDNewsFlashActivity page = open("mogu://newsFlash?news_flash_img=http%3A%2F%2Fimg.shop.example%2Fflash%2Ff1.jpg&rcm=r1&object_id=f1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.share_img).getVisibility());
        GDImageView image = (GDImageView) page.findViewById(R.id.news_flash_img);
        assertTrue(image.getMatchUrl(), image.getMatchUrl().contains("flash/f1.jpg"));
        // A positive height means a real size was set, not the match or wrap constants, which are
        // negative.
        assertTrue(image.getLayoutParams().height > 0);
        tap(page.findViewById(R.id.news_flash_img));
        assertTrue(page.isFinishing());
    }
}
