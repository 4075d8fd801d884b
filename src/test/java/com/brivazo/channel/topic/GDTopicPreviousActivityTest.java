/*
 * Opens the topic history route and waits for its list fragment to hold two topics. It then lays
 * the list out, taps the first cover card, and checks that the next activity is the article detail
 * screen.
 */
package com.brivazo.channel.topic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.brivazo.R;
import com.brivazo.biz.list.fragment.RecyclerViewFragment;
import com.brivazo.channel.detail.newsdetail.GDDetailActivity;
import com.brivazo.login.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDTopicPreviousActivityTest extends Screens {

    /**
     * The earlier topics (v2/topic/list) as cover cards; a tap opens the topic's page.
     */
    @Test
    public void listsTheEarlierTopicsAndOpensOne() {
        GDTopicPreviousActivity page = open("mogu://topichistory");
        // The screen's first fragment is the list fragment that owns the adapter.
        RecyclerViewFragment fragment = (RecyclerViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> fragment.getAdapter().getItemCount() == 2);
        RecyclerView list = fragment.getRecyclerView();
        // Measuring and laying out by hand gives the RecyclerView children, so the first card can
        // be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0).findViewById(R.id.topic_previous_item));
        // A topic opens in GDDetailActivity, the same screen used for articles.
        Activity detail = next();
        assertEquals(GDDetailActivity.class, detail.getClass());
    }
}
