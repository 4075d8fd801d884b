/*
 * Pauses Picasso requests tagged with the stored context while a RecyclerView settles after a
 * fling, and resumes them when it is idle or being dragged.
 */
package com.brivazo.recyclerviewkit.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.squareup.picasso.Picasso;

public class LockLoadImageRecycleListener extends RecyclerView.OnScrollListener {
    Context mContext;

    public LockLoadImageRecycleListener(Context context) {
        mContext = context;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Picasso picasso = Picasso.with(mContext);
        // Of the three scroll states, only SETTLING reaches the pause branch.
        if ((newState == RecyclerView.SCROLL_STATE_IDLE) || (newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
            picasso.resumeTag(mContext);
        } else {
            picasso.pauseTag(mContext);
        }
    }
}
