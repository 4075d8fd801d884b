/*
 * Checks that a footer put back after removal gets a view type of its own, so the wrapper creates
 * a holder around the new view instead of reusing the old one's.
 */
package com.brivazo.recyclerviewkit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeaderAndFooterRecyclerViewAdapterTest {

    /** A footer put back in place of a removed one (the loading footer) shows itself, not the old view. */
    @Test
    public void replacedFooterGetsItsOwnHolder() {
        // The inner adapter only gives a count of 2; its onCreateViewHolder is never reached
        // because only header and footer types are created here.
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        HeaderAndFooterRecyclerViewAdapter adapter = new HeaderAndFooterRecyclerViewAdapter(inner);
        View header = new View(RuntimeEnvironment.getApplication());
        View user = new View(RuntimeEnvironment.getApplication());
        View loading = new View(RuntimeEnvironment.getApplication());
        View loadingAgain = new View(RuntimeEnvironment.getApplication());
        adapter.addHeaderView(header);
        adapter.addFooterView(user);
        adapter.insertFooter(loading);
        // One header, two items and two footers give 5.
        assertEquals(5, adapter.getItemCount());
        // Position 1 is the first inner item, and 0 is the inner adapter's default view type.
        assertEquals(0, adapter.getItemViewType(1));
        // insertFooter puts loading ahead of user, so position 3 is loading and position 4 is
        // user, as the last check shows.
        int loadingType = adapter.getItemViewType(3);
        adapter.removeFooterView(loading);
        adapter.insertFooter(loadingAgain);
        // A fresh type keeps RecyclerView from handing back a holder cached for the removed
        // footer.
        assertNotEquals(loadingType, adapter.getItemViewType(3));
        assertSame(loadingAgain, adapter.onCreateViewHolder(null, adapter.getItemViewType(3)).itemView);
        assertSame(user, adapter.onCreateViewHolder(null, adapter.getItemViewType(4)).itemView);
    }
}
