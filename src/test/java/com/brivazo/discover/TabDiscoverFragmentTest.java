/*
 * Opens the home screen, selects the discover tab, and checks its rows: a title, one row per
 * channel of the current city, a second title and five hot topics, followed by the tab's id.
 */
package com.brivazo.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.discover.item.ItemChannel;
import com.brivazo.discover.item.ItemTitleWhite;
import com.brivazo.discover.item.ItemTopic;
import com.brivazo.gdapi.GDRequestTest;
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
public class TabDiscoverFragmentTest extends Screens {
    @Test
    public void showsTheCitysChannelsAndFiveHotTopics() throws Exception {
        // StartEnv.fresh() runs before home opens so that the home screen starts from a fresh
        // start state.
        StartEnv.fresh();
        GDIndexAct home = GDIndexActTest.openHome(null);
        TabDiscoverFragment tab = (TabDiscoverFragment) ((IndexFragmentAdapter) GDIndexActTest.pager(home).getAdapter()).getItem(2);
        // The channel count comes from CityUtils, so the expected row counts follow whatever city
        // is stored.
        int channels = CityUtils.getChannel().size();
        // the tab loads when it is selected
        GDIndexActTest.pager(home).setCurrentItem(2);
        // a title, the channels, a title, the first 5 of v2/topic/discover's 7 topics
        GDRequestTest.await(() -> tab.getAdapter() != null && tab.getAdapter().getItemCount() == channels + 7);
        // With c channels, the title is at 0, channels at 1..c, the second title at c+1 and topics
        // at c+2..c+6; with 3 channels that is 3 + 7 = 10 rows, the last at index 9.
        List<Item> rows = tab.getAdapter().getData();
        assertTrue(rows.get(1) instanceof ItemChannel);
        assertTrue(rows.get(channels + 1) instanceof ItemTitleWhite);
        assertTrue(rows.get(channels + 6) instanceof ItemTopic);
        assertTrue(GDIndexActTest.texts(tab.getRecyclerView()).contains("Hot topics"));
        // The discover tab reports id 2, the same as its pager position.
        assertEquals("2", tab.getTabId());
    }
}
