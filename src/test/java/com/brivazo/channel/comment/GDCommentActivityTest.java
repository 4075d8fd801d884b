/*
 * Exercises article n1's comment screen as a signed-in user. The test reads the list and header
 * count, posts through the edit view, likes one row and reports another through its dialog, then
 * reopens the screen to see the post and like again. rowOf walks from a text up to the list's
 * direct child so that per-row buttons can be reached.
 */
package com.brivazo.channel.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.R;
import com.brivazo.channel.comment.view.GDEditCommentView;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GDCommentActivityTest extends Screens {

    /**
     * A signed-in user reads an article's comments, posts one (kept for the next visit), likes one
     * and reports one.
     */
    @Test
    public void listPostLikeAndReport() {
        GDUserManager.getInstance().onLoginSuccess(register("cora@example.com", "secret1"));
        GDCommentActivity page = open("mogu://comments?newsId=n1");
        RecyclerView list = ((GDPageRecycleListView) page.findViewById(R.id.recyclerview)).getRecyclerView();
        waitFor(() -> GDIndexActTest.texts(list).contains("Too cold for wool here."));
        // The header shows the comment count, which must go from 2 to 3 after one post.
        assertEquals("Comments (2)", view(page, R.id.middle_text).getText().toString());

        // Tapping the dummy field reveals the real editor, and the editor must be visible before
        // text is set.
        tap(page.findViewById(R.id.edit_dummy));
        GDEditCommentView editor = (GDEditCommentView) page.findViewById(R.id.edit_publish_view);
        assertEquals(View.VISIBLE, editor.getVisibility());
        editor.setText("Camel or nothing.");
        // mReleaseBtn is reached as a field of the edit view to send the text.
        tap(editor.mReleaseBtn);
        waitFor(() -> GDIndexActTest.texts(list).contains("Camel or nothing."));
        assertEquals("Comments (3)", view(page, R.id.middle_text).getText().toString());

        tap(rowOf(list, "Too cold for wool here.").findViewById(R.id.ll_fav));
        // rowOf runs inside the condition, so each check reads the row as currently shown; the
        // like count in tv_fav_count must become 1.
        waitFor(() -> "1".equals(view(rowOf(list, "Too cold for wool here."), R.id.tv_fav_count).getText().toString()));
        // A long press on the comment body opens the report dialog, ShadowDialog returns the
        // latest shown dialog, and its positive button confirms the report.
        rowOf(list, "The camel one is perfect.").findViewById(R.id.rl_comment_content).performLongClick();
        Dialog report = ShadowDialog.getLatestDialog();
        tap(report.findViewById(R.id.positiveButton));
        waitFor(() -> !report.isShowing());
        assertFalse(report.isShowing());

        GDCommentActivity again = open("mogu://comments?newsId=n1");
        RecyclerView list2 = ((GDPageRecycleListView) again.findViewById(R.id.recyclerview)).getRecyclerView();
        waitFor(() -> GDIndexActTest.texts(list2).contains("Camel or nothing."));
        assertTrue(GDIndexActTest.texts(list2).contains("Camel or nothing."));
        // The reopened list keeps the like count 1 as well as the new comment.
        assertEquals("1", view(rowOf(list2, "Too cold for wool here."), R.id.tv_fav_count).getText().toString());
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    /**
     * Climbs parents from the view that holds the text until its parent is the list, and returns
     * that row view. The text must be shown inside the list, or the loop has no row to stop at.
     */
    private static View rowOf(RecyclerView list, String text) {
        View v = find(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}
