/*
 * Feeds every touch the RecyclerView offers into a GestureDetector and, on a single tap, reports
 * the row under the finger to the listener. onInterceptTouchEvent stores the RecyclerView before
 * forwarding, so the tap callback always has it. It returns false, so scrolling and the children
 * still get the events.
 */
package com.brivazo.recyclerviewkit.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brivazo.recyclerviewkit.adapter.HeaderAndFooterRecyclerViewAdapter;

/**
 * Turns a tap on a row into onItemClick(row view, position). Behind a
 * HeaderAndFooterRecyclerViewAdapter the position is the inner adapter's, and taps on header or
 * footer rows are not reported.
 */
public class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector mGestureDetector;
    private OnRecycleItemClickListener mListener;
    private RecyclerView mRecyclerView;

    public OnItemClickListener(Context context) {
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                // Nothing is reported when there is no row under the tap or no listener is set.
                if (child == null || mListener == null) {
                    return false;
                }
                int position = mRecyclerView.getChildAdapterPosition(child);
                RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
                if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
                    HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
                    // Example: with 2 headers and 3 inner rows, adapter position 5 becomes 3,
                    // which is not below 3, so the footer tap is dropped; position 1 becomes -1
                    // and fails the check below.
                    position -= wrapper.getHeaderViewsCount();
                    if (position >= wrapper.getInnerAdapter().getItemCount()) {
                        return false;
                    }
                }
                // This also drops RecyclerView.NO_POSITION, which is -1, for a row without a
                // current adapter position.
                if (position < 0) {
                    return false;
                }
                mListener.onItemClick(child, position);
                return true;
            }
        });
    }

    public void setOnRecycleOnItemListener(OnRecycleItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
