/*
 * Walks the password reset end to end through the real screens and the fake server in Screens. The
 * phone path registers two accounts and signs one in, reads the SMS code the server stored, and
 * sets a new password on the verify screen. It then signs in with that password and restores the
 * shared user and login-manager state. The email path starts from the login screen's forgot link
 * and checks both an unregistered and a registered address. It then hands the reset screen's
 * result back to the login screen.
 */
package com.brivazo.login.findPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.brivazo.R;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;
import com.brivazo.login.login.GDLoginActivity;
import com.brivazo.login.widget.GDPasswordEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FindPwdTest extends Screens {

    /**
     * The SMS code proves the phone; the new password then signs in, also when another user was
     * signed in during the reset.
     */
    @Test
    public void setsANewPasswordByPhone() {
        register("13800000002", "secret1");
        // Signing in a second account first means the reset runs while a different user holds the
        // session; the final login must still succeed for the reset account.
        GDUserManager.getInstance().onLoginSuccess(register("13800000003", "secret1"));
        GDFindPwdByPhoneActivity find = open("mogu://findPwdByPhone");
        view(find, R.id.phone_num_edit).setText("13800000002");
        tap(find.findViewById(R.id.re_get_captcha_btn));
        // The code request is asynchronous, so the test polls the fake server until it has
        // recorded an SMS for that number before typing it in.
        waitFor(() -> server.accounts.sms("13800000002") != null);
        view(find, R.id.captcha_et).setText(server.accounts.sms("13800000002"));
        tap(find.findViewById(R.id.next_btn));
        // Tapping next only starts the verify screen; waiting for the started activity ensures
        // next() has an intent to build from.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        GDPwdVerifyActivity verify = next();
        ((GDPasswordEdit) verify.findViewById(R.id.psw_text)).getEditText().setText("secret2");
        ((GDPasswordEdit) verify.findViewById(R.id.re_psw_text)).getEditText().setText("secret2");
        tap(verify.findViewById(R.id.save_pwd_btn));
        // The verify screen finishes on a successful save, and only then is the success toast
        // checked.
        waitFor(verify::isFinishing);
        assertEquals(verify.getString(R.string.change_pwd_success), ShadowToast.getTextOfLatestToast());

        GDLoginManager.instance().setIsTempChinaUser(true);
        GDLoginActivity login = open("mogu://login?location=test");
        view(login, R.id.login_email_text).setText("13800000002");
        ((GDPasswordEdit) login.findViewById(R.id.login_psw_text)).getEditText().setText("secret2");
        tap(login.findViewById(R.id.login_sign_in_btn));
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        // The user manager and login manager are singletons, so the session and both flags are
        // reset here so that later tests are unaffected.
        GDUserManager.getInstance().onLogoutSuccess(null);
        GDLoginManager.instance().setIsChinaUser(false);
        GDLoginManager.instance().setIsTempChinaUser(false);
    }

    /**
     * The login screen's forgot link: the email is sent and comes back into the login form.
     */
    @Test
    public void sendsTheResetMailByEmail() {
        register("mia@example.com", "secret1");
        GDLoginActivity login = open("mogu://login?location=test");
        tap(login.findViewById(R.id.login_forget_psw));
        // The login screen starts the email screen for a result; keeping the request intent lets
        // the test deliver that result back by hand below.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        GDFindPwdByEmailActivity find = open(request);
        view(find, R.id.email_text).setText("nobody@example.com");
        tap(find.findViewById(R.id.find_btn));
        waitFor(() -> "This email is not registered".equals(ShadowToast.getTextOfLatestToast()));

        view(find, R.id.email_text).setText("mia@example.com");
        tap(find.findViewById(R.id.find_btn));
        waitFor(() -> find.getString(R.string.ready_send).equals(ShadowToast.getTextOfLatestToast()));
        // The email screen finishes only after a delay on the main looper, so idling two seconds
        // lets that delayed step run before finishing and the result code 500 are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(find.isFinishing());
        assertEquals(500, shadowOf(find).getResultCode());
        // Delivers the result as the system would, which makes the login screen copy the returned
        // email into its account field.
        shadowOf(login).receiveResult(request, 500, shadowOf(find).getResultIntent());
        assertEquals("mia@example.com", view(login, R.id.login_email_text).getText().toString());
    }
}
