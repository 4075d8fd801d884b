/*
 * Opens a blogger page as a signed-in user, follows the blogger and reopens the page under another
 * uri to check that the follow state comes back from the server.
 */
package com.brivazo.profile.publicaccount;

import static org.junit.Assert.assertEquals;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDPublicAccountActivityTest extends Screens {

    /**
     * The blogger's page with its feed; following is kept by the server for the next visit.
     */
    @Test
    public void showsTheBloggerAndFollows() {
        GDUserManager.getInstance().onLoginSuccess(register("ben@example.com", "secret1"));
        GDPublicAccountActivity page = open("mogu://blogger?bloggerId=201");
        // The name and follow state load from the server; the button reads as not followed first.
        waitFor(() -> "Lina Style".equals(view(page, R.id.name_tv).getText().toString()));
        assertEquals("Lina Style", view(page, R.id.name_tv).getText().toString());
        assertEquals(page.getString(R.string.public_account_interest_info), view(page, R.id.subscibe_btn).getText().toString());

        tap(page.findViewById(R.id.subscibe_btn));
        // The label flips at once on tap, before the server answers.
        assertEquals(page.getString(R.string.public_account_interested_info), view(page, R.id.subscibe_btn).getText().toString());
        long sent = System.currentTimeMillis();
        // Polls wall time for half a second so the follow request has time to reach the server
        // before the page is loaded again.
        waitFor(() -> System.currentTimeMillis() > sent + 500);
        GDPublicAccountActivity again = open("mogu://mine?bloggerId=201");
        waitFor(() -> "Lina Style".equals(view(again, R.id.name_tv).getText().toString()));
        assertEquals(again.getString(R.string.public_account_interested_info), view(again, R.id.subscibe_btn).getText().toString());
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
