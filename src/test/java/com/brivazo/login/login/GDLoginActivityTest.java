/*
 * Drives the login screen through its three outcomes for one registered email account: a local
 * refusal, a server refusal and a successful sign-in. The signed-in account is then checked on the
 * shared user manager and logged out again.
 */
package com.brivazo.login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;
import com.brivazo.login.widget.GDPasswordEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDLoginActivityTest extends Screens {

    @Test
    public void signsInWithAccountAndPassword() {
        register("ann@example.com", "secret1");
        GDLoginActivity login = open("mogu://login?location=test&hideSkip=0");
        view(login, R.id.login_email_text).setText("ann@example.com");
        // With no password typed the sign-in button stays disabled, so no request can be made.
        assertFalse("an empty password is refused", view(login, R.id.login_sign_in_btn).isEnabled());

        ((GDPasswordEdit) login.findViewById(R.id.login_psw_text)).getEditText().setText("123");
        tap(login.findViewById(R.id.login_sign_in_btn));
        // The short password is rejected on the screen itself, with no server round trip, which is
        // why the error is read without waiting.
        assertEquals(login.getString(R.string.err_pwd), view(login, R.id.err_notice_tv).getText().toString());

        ((GDPasswordEdit) login.findViewById(R.id.login_psw_text)).getEditText().setText("wrong-1");
        tap(login.findViewById(R.id.login_sign_in_btn));
        // A well-formed but wrong password goes to the server, so the test waits for the error
        // text to appear.
        waitFor(() -> view(login, R.id.err_notice_tv).length() > 0);
        assertEquals("Wrong account or password", view(login, R.id.err_notice_tv).getText().toString());

        ((GDPasswordEdit) login.findViewById(R.id.login_psw_text)).getEditText().setText("secret1");
        tap(login.findViewById(R.id.login_sign_in_btn));
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals("ann@example.com", GDUserManager.getInstance().getUserAccount());
        // Logging out clears the singleton session so that later tests start signed out.
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
