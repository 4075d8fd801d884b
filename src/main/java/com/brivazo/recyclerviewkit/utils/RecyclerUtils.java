/*
 * Static helpers that forward header and footer changes to the wrapper adapter, which they look up
 * on every call. The wrapper must already be set as the RecyclerView's adapter before these are
 * called, since a view passed earlier is dropped without notice.
 */
package com.brivazo.recyclerviewkit.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * Adds and removes header and footer views on a RecyclerView whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; with any other adapter, or none, the calls do nothing.
 */
public class RecyclerUtils {

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter != null) {
            adapter.addHeaderView(view);
        }
    }

    public static void addFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter != null) {
            adapter.addFooterView(view);
        }
    }

    public static void removeHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter != null) {
            adapter.removeHeaderView(view);
        }
    }

    public static void removeFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = adapter(recyclerView);
        if (adapter != null) {
            adapter.removeFooterView(view);
        }
    }

    private static HeaderAndFooterRecyclerViewAdapter adapter(RecyclerView recyclerView) {
        // The adapter is read fresh on each call, so swapping adapters redirects later calls; a
        // null adapter fails the instanceof check and yields null.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }
}
