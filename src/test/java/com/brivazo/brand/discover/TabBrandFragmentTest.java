/*
 * Opens the home on a fresh start environment and takes the brand tab from pager index 1. It waits
 * until the tab's list has an adapter, then checks the sections from the server and the tab id.
 * Tapping a lookbook must start the show album.
 */
package com.brivazo.brand.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.host.GDIndexAct;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.host.IndexFragmentAdapter;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabBrandFragmentTest extends Screens {
    @Test
    public void showsTheBrandSectionsFromTheServer() throws Exception {
        StartEnv.fresh();
        GDIndexAct home = GDIndexActTest.openHome(null);
        TabBrandFragment tab = (TabBrandFragment) ((IndexFragmentAdapter) GDIndexActTest.pager(home).getAdapter()).getItem(1);
        // The fragment's view and the list's adapter both appear after the server reply, so both
        // are checked.
        GDRequestTest.await(() -> tab.getView() != null
                && ((GDPageRecycleListView) tab.getView()).getRecyclerView().getAdapter() != null);
        RecyclerView list = ((GDPageRecycleListView) tab.getView()).getRecyclerView();
        // banner; title, 4 brands and "more"; title and stories; title and 2 lookbooks; title and a vote
        assertEquals(14, list.getAdapter().getItemCount());
        List<String> texts = GDIndexActTest.texts(list);
        assertTrue(texts.toString(), texts.contains("Dior, spring lookbook"));
        assertTrue(texts.toString(), texts.contains("More"));
        // The tab id is 3 even though the tab sits at pager index 1.
        assertEquals("3", tab.getTabId());
        tapText(list, "Chanel, cruise lookbook");
        String show = shadowOf(home).getNextStartedActivity().getDataString();
        // Only the prefix is fixed; more query parameters follow the ampersand.
        assertTrue(show, show.startsWith("mogu://showAlbum?showId=sh3&"));
    }
}
