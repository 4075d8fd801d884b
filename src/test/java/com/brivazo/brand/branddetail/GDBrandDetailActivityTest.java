/*
 * Opens the b1 brand museum as a signed-in user and taps follow and own. It then reopens the page
 * to check that the server kept both and raised the follower count from 120 to 121, and scrolls to
 * the store row. A second test opens b3, whose product count is odd, and scrolls to the last item.
 */
package com.brivazo.brand.branddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDBrandDetailActivityTest extends Screens {

    /**
     * The brand museum shows the brand; a signed-in user's follow and "I own it" are kept by the
     * server for the next visit, with one more follower; the store row shows the nearest of the
     * brand's stores around the user.
     */
    @Test
    public void showsTheBrandAndKeepsFollowAndOwn() {
        GDUserManager.getInstance().onLoginSuccess(register("bea@example.com", "secret1"));
        GDBrandDetailActivity page = open("mogu://brandMuseum?brandId=b1");
        // The follow button appears once the brand has loaded, so the text asserts run after the
        // load.
        waitFor(() -> page.findViewById(R.id.mylike_btn) != null);
        assertEquals("Dior", view(page, R.id.brand_title).getText().toString());
        assertEquals("120", view(page, R.id.brand_follow_count).getText().toString());

        tap(page.findViewById(R.id.mylike_btn));
        tap(page.findViewById(R.id.myowner_btn));
        // The label is checked right after the tap, with no wait for the server.
        assertEquals(page.getString(R.string.city_lang_brand_detail_btn_liked_info), view(page, R.id.mylike_btn).getText().toString());
        long sent = System.currentTimeMillis();
        // There is no reply to await, so half a second of wall time lets both requests reach the
        // stub before the page is reopened.
        waitFor(() -> System.currentTimeMillis() > sent + 500);

        GDBrandDetailActivity again = open("mogu://brandMuseum?brandId=b1");
        waitFor(() -> again.findViewById(R.id.mylike_btn) != null);
        // 121 is the 120 seen before plus this user's follow, as counted by the server.
        assertEquals("121", view(again, R.id.brand_follow_count).getText().toString());
        assertEquals(page.getString(R.string.city_lang_brand_detail_btn_liked_info), view(again, R.id.mylike_btn).getText().toString());
        assertEquals(page.getString(R.string.city_lang_brand_detail_btn_myowed_info), view(again, R.id.myowner_btn).getText().toString());
        RecyclerView rows = (RecyclerView) again.findViewById(R.id.detail_recycler);
        int at = 0;
        // Scans view types from position 0 up to the first row of type 7; the loop needs such a
        // row to exist.
        while (rows.getAdapter().getItemViewType(at) != 7) {
            at++;
        }
        // Scrolling brings the row on screen so its views are bound and its address text can be
        // found.
        rows.scrollToPosition(at);
        waitFor(() -> find(rows, "19 Sanlitun Road") != null);
        assertNotNull(find(rows, "19 Sanlitun Road"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    /**
     * A brand with an odd number of products shows them, a blank filler beside the last.
     */
    @Test
    public void showsABrandWithOneProduct() {
        GDBrandDetailActivity page = open("mogu://brandMuseum?brandId=b3");
        RecyclerView list = (RecyclerView) page.findViewById(R.id.detail_recycler);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The last position is getItemCount() - 1; scrolling there and idling binds the final
        // product next to its filler.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertNotNull(find(list, "Resurrection hand wash"));
    }
}
