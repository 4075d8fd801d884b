/*
 * Drives the style-note flow end to end against the local server: the gallery on the note page
 * picks a cover, the editor's Save link sends a signed-out user to the login screen, and each save
 * fills the name popup and then posts the form the page script would post. Both save helpers share
 * the editor intent, whose url query parameter carries the page url with its noteId and coverId.
 * The list is then reopened to check deletes and renames. Signing out at the end leaves the shared
 * user manager signed out for later tests.
 */
package com.brivazo.mine.stylenotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;
import com.brivazo.login.login.GDLoginActivity;
import com.brivazo.login.widget.GDPasswordEdit;
import com.brivazo.mine.stylenotes.widget.GDGalleryView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class GDStyleNotesActivityTest extends Screens {

    /**
     * Notes started signed out from a cover of the gallery, signed in from the note page's save link
     * and saved in the editor are listed; one is deleted from its swipe menu, another opened in the
     * editor and saved again under a new name.
     */
    @Test
    public void saveListDeleteAndEditAgain() throws Exception {
        // The returned user is signed in later by save(user, ...), so the second note is saved
        // without the login screen.
        GDLoginUser user = register("nel@example.com", "secret1");
        // a new note's page, opened from the list's cover gallery with the cover tapped
        Activity start = open("mogu://fashionNote");
        GDGalleryView gallery = (GDGalleryView) start.findViewById(R.id.gallery);
        // Position 2 is passed as both position and id; the check below traces it: the started
        // intent's url parameter holds a page url whose coverId query value is "2".
        gallery.performItemClick(gallery.getAdapter().getView(2, null, gallery), 2, 2);
        Intent create = shadowOf(start).getNextStartedActivity();
        assertEquals("2", Uri.parse(create.getData().getQueryParameter("url")).getQueryParameter("coverId"));
        ActivityController<GDNoteWebview> editor = Robolectric.buildActivity(GDNoteWebview.class, create).setup();
        WebView page = webView(editor.get().getWindow().getDecorView());
        // Robolectric's WebView loads nothing, so the page is fetched directly from the local
        // server and the Save link's href is taken from the first <a ...>Save</a> match.
        Matcher link = Pattern.compile("<a href=\"([^\"]+)\">Save</a>").matcher(read("http://127.0.0.1:" + server.port() + "/h5/view.html"));
        assertTrue(link.find());
        // True means the app, not the WebView, handles the link; with no one signed in it starts
        // the login screen that next() returns.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1)));
        GDLoginActivity login = next();
        view(login, R.id.login_email_text).setText("nel@example.com");
        ((GDPasswordEdit) login.findViewById(R.id.login_psw_text)).getEditText().setText("secret1");
        tap(login.findViewById(R.id.login_sign_in_btn));
        // The sign-in answers asynchronously, and the editor is ready for saving only once the
        // login screen has finished.
        waitFor(login::isFinishing);
        // Saved through the editor already open; the next save builds a second editor from the
        // same intent, and with no noteId both saves create new notes.
        save(editor, create, "Autumn layers");
        save(user, create, "Paris week");

        Activity list = open("mogu://fashionNote");
        View root = list.getWindow().getDecorView();
        // Waiting for the later note makes sure the list holds both before rows are looked up.
        waitFor(() -> find(root, "Paris week") != null);
        // Child 0 of the row is its menu, and that menu's first child is the delete control; the
        // content is child 1.
        tap(((ViewGroup) rowOf(find(root, "Autumn layers")).getChildAt(0)).getChildAt(0));
        waitFor(() -> find(root, "Autumn layers") == null);
        assertNull(find(root, "Autumn layers"));

        // Tapping the row content opens the note in the editor.
        tap(rowOf(find(root, "Paris week")).getChildAt(1));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("FashionNoteEdit", edit.getData().getHost());
        // Saved with the edit intent's noteId, so the note is renamed rather than added, as the
        // checks below confirm.
        save(user, edit, "Trip");
        View again = open("mogu://fashionNote").getWindow().getDecorView();
        waitFor(() -> find(again, "Trip") != null);
        assertNull(find(again, "Paris week"));
        assertNull(find(again, "Autumn layers"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    /**
     * Saves the editor's note under name: a sign-in shows the save popup, which calls the page's
     * saveAll; Robolectric's WebView runs no script, so this posts what view.html's saveAll posts.
     */
    private static void save(GDLoginUser user, Intent editor, String name) throws Exception {
        ActivityController<GDNoteWebview> controller = Robolectric.buildActivity(GDNoteWebview.class, editor).setup();
        GDUserManager.getInstance().onLoginSuccess(user);
        save(controller, editor, name);
    }

    private static void save(ActivityController<GDNoteWebview> controller, Intent editor, String name) throws Exception {
        // Lets queued main-thread work run, so the popup shown after sign-in exists before it is
        // looked up.
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.input_note_name)).setText(name);
        tap(popup.getContentView().findViewById(R.id.save_note));
        // The popup's Save makes the activity load a javascript: url into its WebView, and that
        // url is read back as the page call.
        String js = shadowOf(webView(controller.get().getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:saveAll(" + org.json.JSONObject.quote(name) + ",'"));
        // Strips the call wrapper and parses the two arguments as a JSON array, relying on
        // org.json accepting the single-quoted second one; for javascript:saveAll("Trip",'s1')
        // args is ["Trip","s1"].
        JSONArray args = new JSONArray("[" + js.substring("javascript:saveAll(".length(), js.length() - 1) + "]");
        Uri page = Uri.parse(editor.getData().getQueryParameter("url"));
        // The sign value is sent as is while the title is URL-encoded, so "Paris week" goes as
        // Paris+week; data is sent empty.
        StringBuilder form = new StringBuilder("_sign=" + args.getString(1) + "&title=" + URLEncoder.encode(args.getString(0), "UTF-8") + "&data=");
        for (String key : new String[]{"noteId", "coverId"}) {
            // A missing noteId or coverId is sent as an empty value, as for a new note that has no
            // noteId yet.
            form.append('&').append(key).append('=').append(page.getQueryParameter(key) == null ? "" : page.getQueryParameter(key));
        }
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/note/save").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // getResponseCode sends the request and waits; anything but 200 fails the save.
        assertEquals(200, post.getResponseCode());
        // Tears the editor down so it does not stay alive into later steps.
        controller.pause().stop().destroy();
    }

    /** The swipe-menu row (menu, then content) holding v. */
    private static ViewGroup rowOf(View v) {
        // Climbs until the parent is the RecyclerView, so v must sit inside one; the returned view
        // is the list's direct child, the swipe row.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }
}
