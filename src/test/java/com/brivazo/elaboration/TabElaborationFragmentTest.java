/*
 * Opens the home screen and checks the first tab, the recommended feed. It checks seven rows in a
 * set order, the tab id, and the texts of the date row and the closing tip. The tab is at pager
 * position 0, and unlike the discover tab it is not selected before its rows are awaited.
 */
package com.brivazo.elaboration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.elaboration.item.ItemDate;
import com.brivazo.elaboration.item.ItemElaborationBanner;
import com.brivazo.elaboration.item.ItemExclusives;
import com.brivazo.elaboration.item.ItemTip;
import com.brivazo.elaboration.item.ItemTopic;
import com.brivazo.gdapi.GDRequestTest;
import com.brivazo.host.GDIndexAct;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.launcher.StartEnv;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabElaborationFragmentTest extends Screens {
    @Test
    public void showsTheCitysRecommendedFeedRowByRow() throws Exception {
        StartEnv.fresh();
        GDIndexAct home = GDIndexActTest.openHome(null);
        TabElaborationFragment tab = (TabElaborationFragment) ((com.brivazo.host.IndexFragmentAdapter)
                GDIndexActTest.pager(home).getAdapter()).getItem(0);
        // news/recommend: date, banner, big and small news, exclusives, topic, tip
        GDRequestTest.await(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == 7);
        // Rows 2 and 3 are the big and small news rows and are not type-checked; the others are
        // checked by index.
        List<Item> rows = tab.getAdapter().getData();
        assertTrue(rows.get(0) instanceof ItemDate);
        assertTrue(rows.get(1) instanceof ItemElaborationBanner);
        assertTrue(rows.get(4) instanceof ItemExclusives);
        assertTrue(rows.get(5) instanceof ItemTopic);
        assertTrue(rows.get(6) instanceof ItemTip);
        // The feed tab reports id 1, one above its pager position 0.
        assertEquals("1", tab.getTabId());
        // texts collects the strings shown in the list; each assert message prints them all on
        // failure.
        List<String> texts = GDIndexActTest.texts(tab.getRecyclerView());
        assertTrue(texts.toString(), texts.contains("Monday, 14 December"));
        assertTrue(texts.toString(), texts.contains("Find more in Discover"));
    }
}
