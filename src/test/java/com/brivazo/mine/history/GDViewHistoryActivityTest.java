/*
 * Seeds the fake server with three viewed product ids for a new user and opens the history list.
 * It deletes one row through its swipe menu and another through edit mode with a checkbox. It then
 * checks that the server kept only the third id, that the list no longer shows the removed row and
 * that the screen left edit mode. rowOf() maps a shown text to the list row that holds it, so the
 * taps can reach views inside that row.
 */
package com.brivazo.mine.history;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivazo.R;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GDViewHistoryActivityTest extends Screens {

    /** Deletes one viewed product from its swipe menu and another in edit mode; the server forgets both. */
    @Test
    public void swipeAndMultiSelectDelete() {
        GDUserManager.getInstance().onLoginSuccess(register("hal@example.com", "secret1"));
        String uid = GDUserManager.getInstance().getUid();
        // The history is keyed by the user's uid; after both deletions only p3 must remain.
        server.brands.mViewHistory.put(uid, Collections.synchronizedList(new ArrayList<>(Arrays.asList("p1", "p2", "p3"))));
        Activity history = open("mogu://history");
        RecyclerView list = ((GDPageRecycleListView) history.findViewById(R.id.interest_list)).getRecyclerView();
        waitFor(() -> GDIndexActTest.texts(list).contains("J'Adore 50ml"));

        // The first child of the row's first child is taken as the swipe menu's delete action for
        // that row.
        tap(((ViewGroup) rowOf(list, "Saddle bag").getChildAt(0)).getChildAt(0));
        // This button switches the list into edit mode, where rows show checkboxes.
        tap(history.findViewById(R.id.right_btn));
        tap(rowOf(list, "Bar jacket").findViewById(android.R.id.checkbox));
        // Confirms the edit-mode deletion of the checked row.
        tap(history.findViewById(R.id.left_tv));
        // The deletions are server requests, so the test polls until the stored list has shrunk to
        // one entry.
        waitFor(() -> server.brands.mViewHistory.get(uid).size() == 1);
        assertEquals(Arrays.asList("p3"), server.brands.mViewHistory.get(uid));
        // The left button is visible again, showing that the screen left edit mode after deleting.
        assertEquals(View.VISIBLE, history.findViewById(R.id.left_btn).getVisibility());
        assertEquals(false, GDIndexActTest.texts(list).contains("Bar jacket"));
        GDUserManager.getInstance().onLogoutSuccess(null);
    }

    private static ViewGroup rowOf(RecyclerView list, String text) {
        // The text must be shown in the list; if find returns null, the walk below fails on the
        // first getParent call.
        View v = find(list, text);
        // Climbs from the matched view up to the direct child of the list, which is the row
        // itself.
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return (ViewGroup) v;
    }
}
