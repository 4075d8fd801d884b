/*
 * Checks the channel screen, which pages between a city's channels. openChannel stores a city with
 * three channels, opens the channel route and returns its pager, and each test takes the news or
 * product fragment from that pager's adapter. The news test loads the first page, pulls a second
 * page through the list wrapper's private load-more listener, feeds a vote event through GDBus,
 * and taps a card; the product test looks for cluster text.
 */
package com.brivazo.channel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brivazo.R;
import com.brivazo.biz.common.item.news.ItemBigNews;
import com.brivazo.biz.common.item.newsflash.ItemNewsFlash;
import com.brivazo.biz.data.City;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.list.baseitem.Item;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.channel.channel.view.ItemChannelBanner;
import com.brivazo.channel.news.ChannelNewsFragment;
import com.brivazo.channel.product.GDProductsFragment;
import com.brivazo.gdevent.GDBus;
import com.brivazo.gdsdk.feature.pagepresenter.GDPageLoadListener;
import com.brivazo.host.GDIndexActTest;
import com.brivazo.login.Screens;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDChannelFragmentActivityTest extends Screens {

    /**
     * The last city is set before opening because the pager is built from that city's channel
     * list; the three channels in the JSON give the expected count of three. Pages follow the JSON
     * order: 038 is position 0, 464 is 1 and 06e is 2.
     */
    private static ViewPager openChannel(String channelId) {
        CityUtils.setLastCity(new Gson().fromJson("{\"cityId\":\"13a\",\"list\":[{\"channelId\":\"038\",\"channelName\":\"Recommended\",\"type\":0},"
                + "{\"channelId\":\"464\",\"channelName\":\"Fashion\",\"type\":1},{\"channelId\":\"06e\",\"channelName\":\"Items\",\"type\":2}]}", City.class));
        GDChannelFragmentActivity page = open("mogu://channel?channelId=" + channelId);
        ViewPager pager = (ViewPager) page.findViewById(R.id.channel_act_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        return pager;
    }

    /**
     * A news tab: news/channelNews page by page into banner, news and flash cards; a card opens its
     * article; the vote the bus reports reaches the vote card.
     */
    @Test
    public void newsTabPagesCardsAndVotes() throws Exception {
        ViewPager pager = openChannel("464");
        // Opening with channelId 464 must select its page, the second in the city's list, so index
        // 1.
        assertEquals(1, pager.getCurrentItem());
        // getItem on the pager adapter returns the fragment at that position, here the news
        // fragment.
        ChannelNewsFragment news = (ChannelNewsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        // The first page yields four rows, and the three asserts below check the types of the
        // first three in order.
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() == 4);
        List<Item> rows = news.getAdapter().getData();
        assertTrue(rows.get(0) instanceof ItemChannelBanner);
        assertTrue(rows.get(1) instanceof ItemBigNews);
        assertTrue(rows.get(2) instanceof ItemNewsFlash);
        assertTrue(GDIndexActTest.texts(news.getRecyclerView()).contains("Ten coats for the cold months"));

        // The wrapper keeps its page-load listener in a private field, so reflection reaches it to
        // call loadMore without scrolling.
        Field listener = news.getRecyclerViewWrapper().getClass().getDeclaredField("mPageLoadListener");
        listener.setAccessible(true);
        ((GDPageLoadListener) listener.get(news.getRecyclerViewWrapper())).loadMore();
        // The second page adds three rows: 4 + 3 = 7.
        waitFor(() -> news.getAdapter().getItemCount() == 7);

        // Row 4, the first row of the second page, carries news item t1, which the vote event
        // targets.
        NewsItem vote = (NewsItem) news.getAdapter().getData().get(4).getData();
        assertEquals("t1", vote.getId());
        // The vote action with newsid t1 must raise this same item object's interactive user count
        // to 32, so the update must land on the data the adapter holds.
        GDBus.post(new Intent("com.brivazo.global.vote").putExtra("newsid", "t1"));
        waitFor(() -> vote.getInteractive().getInteractiveUserCount() == 32);
        assertEquals(32, vote.getInteractive().getInteractiveUserCount());

        GDIndexActTest.texts(news.getRecyclerView());
        // Tapping the card title must start the homeWebDetail route for n1; the assert message
        // prints the actual data string on failure.
        tapText(news.getRecyclerView(), "Ten coats for the cold months");
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(article);
        assertTrue(article.getDataString(), article.getDataString().startsWith("mogu://homeWebDetail?newsId=n1"));
    }

    /**
     * The product tab: the banner and the product clusters of news/channelItemNews.
     */
    @Test
    public void productTabShowsClusters() {
        ViewPager pager = openChannel("06e");
        // Channel 06e sits at position 2, so getItem(2) gives the product fragment.
        GDProductsFragment products = (GDProductsFragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // The fragment's view is null until the fragment is created, so the wait checks it before
        // searching for a cluster title.
        waitFor(() -> products.getView() != null && find(products.getView(), "The saddle bag") != null);
        assertNotNull(find(products.getView(), "Back after twenty years, and everywhere this winter."));
    }
}
