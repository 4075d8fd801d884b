/*
 * Registers one account by phone and one by email through their screens, backed by the fake
 * server. The phone flow requests an SMS code, first submits a wrong code to see the server's
 * error, then submits the stored code. It moves to the name-and-password screen started next. Each
 * flow ends with the new account signed in and is then logged out.
 */
package com.brivazo.login.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;
import com.brivazo.login.widget.GDPasswordEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends Screens {

    /**
     * Phone and the SMS code the server sent, then name and password: the new account is signed in.
     */
    @Test
    public void registersByPhone() {
        GDRegisterPhoneActivity phone = open("mogu://phoneRegister?location=test");
        view(phone, R.id.phone_num_edit).setText("13800000001");
        tap(phone.findViewById(R.id.re_get_captcha_btn));
        waitFor(() -> server.accounts.sms("13800000001") != null);
        // A code that the server did not send is tried first, so the error path is covered before
        // the real code.
        view(phone, R.id.captcha_et).setText("000000");
        tap(phone.findViewById(R.id.register_btn));
        // The code is checked by the server, so the error text appears asynchronously and must be
        // waited for.
        waitFor(() -> view(phone, R.id.err_notice_tv).length() > 0);
        assertEquals("Wrong verification code", view(phone, R.id.err_notice_tv).getText().toString());

        view(phone, R.id.captcha_et).setText(server.accounts.sms("13800000001"));
        tap(phone.findViewById(R.id.register_btn));
        // The correct code starts the settings screen; waiting for the started activity lets
        // next() open it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        GDRegisterSetActivity set = next();
        view(set, R.id.user_text).setText("mei");
        ((GDPasswordEdit) set.findViewById(R.id.psw_text)).getEditText().setText("secret1");
        tap(set.findViewById(R.id.register_btn));
        waitFor(set::isFinishing);
        assertTrue(set.isFinishing());
        // A phone registration uses the phone number as the account name.
        assertEquals("13800000001", GDUserManager.getInstance().getUserAccount());
        // The session is cleared so that the next test starts signed out.
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    @Test
    public void registersByEmail() {
        // Email registration needs only this one screen: names, address and password, with no code
        // step.
        GDRegisterEmailActivity email = open("mogu://emailregister?location=test");
        view(email, R.id.user_text).setText("Ann");
        view(email, R.id.second_text).setText("Lee");
        view(email, R.id.email_text).setText("lee@example.com");
        ((GDPasswordEdit) email.findViewById(R.id.psw_text)).getEditText().setText("secret1");
        tap(email.findViewById(R.id.register_btn));
        waitFor(email::isFinishing);
        assertTrue(email.isFinishing());
        // The email address becomes the account name once the screen finishes.
        assertEquals("lee@example.com", GDUserManager.getInstance().getUserAccount());
        GDUserManager.getInstance().onLogoutSuccess(null);
    }
}
