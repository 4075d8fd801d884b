/*
 * Adds no behaviour to the list kit's divider; it only gives the feeds a local class with the same
 * constructor.
 */
package com.brivazo.channel.news.view;

import android.content.Context;

/**
 * The feeds' row divider: the list kit's divider with no header/footer adapter.
 */
public class DividerItemDecoration extends com.brivazo.recyclerviewkit.view.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
