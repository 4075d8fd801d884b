/*
 * A LinearSmoothScroller that, after its own stop handling, calls an optional listener once the
 * scroll ends.
 */
package com.brivazo.recyclerviewkit.picturewall;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * The picture wall's smooth scroller: tells its listener when a scroll has stopped.
 */
public class PictureWallSmoothScroller extends LinearSmoothScroller {

    public interface OnStopListener {
        void onStop();
    }

    private final OnStopListener mListener;

    public PictureWallSmoothScroller(Context context, OnStopListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A null listener is allowed, and the scroller then behaves as a plain
        // LinearSmoothScroller.
        if (mListener != null) {
            mListener.onStop();
        }
    }
}
