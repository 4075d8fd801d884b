/*
 * Runs the settings screens for a signed-in email account. It fills the image cache with a
 * one-mebibyte file, reads the size the screen shows and clears it, then checks the feedback link.
 * It changes the password, first with a wrong old one, sends a report and signs out through the
 * confirmation dialog. The second test checks that the account screen shows the email and opens
 * the password editor.
 */
package com.brivazo.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GDSettingsActivityTest extends Screens {

    /**
     * Clears the image cache, opens the feedback page in the app language (Chinese by default), changes the password (a wrong old
     * one shows the server's message), sends feedback and signs out.
     */
    @Test
    public void cacheFeedbackPasswordReportAndSignOut() throws Exception {
        GDUserManager.getInstance().onLoginSuccess(register("mia@example.com", "secret1"));
        // One file of 1 << 20 bytes, that is 1,048,576, goes into the cache directory that the
        // screen measures.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picasso-cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a"))) {
            out.write(new byte[1 << 20]);
        }
        Activity settings = open("mogu://setting");
        // The size is computed asynchronously, so the test waits for any text before asserting.
        waitFor(() -> view(settings, R.id.settings_clean_cache_size).getText().length() > 0);
        // 1,048,576 bytes is shown as 1MB.
        assertEquals("1MB", view(settings, R.id.settings_clean_cache_size).getText().toString());
        tap(settings.findViewById(R.id.layout_cache));
        // After clearing, the label reads 0.00M and the cache directory is empty.
        waitFor(() -> "0.00M".equals(view(settings, R.id.settings_clean_cache_size).getText().toString()));
        assertEquals(0, cache.list().length);
        tap(settings.findViewById(R.id.layout_feedback));
        Intent web = shadowOf(settings).getNextStartedActivity();
        // The feedback tap opens the web screen, whose URL points at the Chinese feedback page.
        assertTrue(web.getData().toString(), web.getData().toString().startsWith("mogu://web?url=http://app.shop.example/h5/feedback_chinese.html"));

        Activity pwd = open("mogu://editPwd");
        ((EditText) pwd.findViewById(R.id.txt_old)).setText("wrong1");
        ((EditText) pwd.findViewById(R.id.txt_new)).setText("secret2");
        ((EditText) pwd.findViewById(R.id.txt_verify)).setText("secret2");
        tap(pwd.findViewById(R.id.right_btn));
        // The wrong old password is rejected by the server, and its message appears in the hint.
        waitFor(() -> view(pwd, R.id.txt_hint).getText().length() > 0);
        assertEquals("The old password is wrong", view(pwd, R.id.txt_hint).getText().toString());
        ((EditText) pwd.findViewById(R.id.txt_old)).setText("secret1");
        // The same screen with the correct old password succeeds and finishes.
        tap(pwd.findViewById(R.id.right_btn));
        waitFor(pwd::isFinishing);
        assertTrue(pwd.isFinishing());

        Activity report = open("mogu://report");
        ((EditText) report.findViewById(R.id.edt_content)).setText("More winter coats please");
        tap(report.findViewById(R.id.btn_submit));
        waitFor(report::isFinishing);
        // The fake server keeps reports per uid; the first entry must be the text just sent.
        assertEquals("More winter coats please", server.mine.mReports.get(GDUserManager.getInstance().getUid()).get(0));

        tap(settings.findViewById(R.id.layout_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Signing out needs the dialog's confirmation; only then does the settings screen finish
        // and the session end.
        tap(dialog.findViewById(R.id.positiveButton));
        waitFor(settings::isFinishing);
        assertFalse(GDUserManager.getInstance().isLogin());
    }

    /** Account and safety: an email account shows its address and opens the password editor. */
    @Test
    public void accountAndSafetyShowsTheAccountAndOpensThePasswordEditor() {
        GDUserManager.getInstance().onLoginSuccess(register("leo@example.com", "secret1"));
        Activity safe = open("mogu://account");
        // For an email account, the account row shows the email address itself.
        assertEquals("leo@example.com", view(safe, R.id.txt_number).getText().toString());
        tap(safe.findViewById(R.id.layout_edit_password));
        // The password row starts the password-editor URI that the first test opens directly.
        assertEquals("mogu://editPwd", shadowOf(safe).getNextStartedActivity().getData().toString());
    }
}
