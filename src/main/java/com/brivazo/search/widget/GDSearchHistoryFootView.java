/*
 * Inflates the search history footer layout straight into this RelativeLayout, so this view itself
 * is the footer's root container.
 */
package com.brivazo.search.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.brivazo.R;

/**
 * Footer of the search history list, holding the "clear history" button (clear_search_history).
 */
public class GDSearchHistoryFootView extends RelativeLayout {

    public GDSearchHistoryFootView(Context context) {
        super(context);
        // With attachToRoot set to true, the inflated children are added to this view during
        // construction.
        LayoutInflater.from(context).inflate(R.layout.search_history_foot_view, this, true);
    }
}
