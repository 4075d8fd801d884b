package com.brivazo.mine.stylenotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.brivazo.R;
import com.brivazo.gdusermanager.user.GDLoginUser;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class GDStyleNotesActivityTest extends Screens {

    /**
     * Lists the user's notes, deletes one from its swipe menu, opens another in the editor, and after
     * a sign-in saves it under a name through the page's saveAll.
     */
    @Test
    public void listDeleteEditAndSave() {
        GDLoginUser user = register("nel@example.com", "secret1");
        GDUserManager.getInstance().onLoginSuccess(user);
        List<Map<String, Object>> notes = new CopyOnWriteArrayList<>();
        notes.add(note("nt1", "Autumn layers"));
        notes.add(note("nt2", "Paris week"));
        server.mine.mNotes.put(GDUserManager.getInstance().getUid(), notes);

        Activity list = open("mogu://fashionNote");
        View root = list.getWindow().getDecorView();
        waitFor(() -> find(root, "Paris week") != null);
        tap(((ViewGroup) rowOf(find(root, "Autumn layers")).getChildAt(0)).getChildAt(0));
        waitFor(() -> notes.size() == 1);
        assertEquals("nt2", notes.get(0).get("noteId"));
        waitFor(() -> find(root, "Autumn layers") == null);
        assertNull(find(root, "Autumn layers"));

        tap(rowOf(find(root, "Paris week")).getChildAt(1));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals("FashionNoteEdit", edit.getData().getHost());
        GDNoteWebview editor = open(edit);
        GDUserManager.getInstance().onLoginSuccess(user);
        idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.input_note_name)).setText("Trip");
        tap(popup.getContentView().findViewById(R.id.save_note));
        String js = shadowOf(webView(editor.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:saveAll(\"Trip\",'"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    private static Map<String, Object> note(String id, String title) {
        Map<String, Object> n = new HashMap<>();
        n.put("noteId", id);
        n.put("title", title);
        n.put("updated", 1765700000000L);
        n.put("created", 1765600000000L);
        n.put("cover", "http://img.notes.example/" + id + ".jpg");
        return n;
    }

    /** The swipe-menu row (menu, then content) holding v. */
    private static ViewGroup rowOf(View v) {
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }
}
