/*
 * Turns raw touch events into scroll-style callbacks by remembering the last touch point and
 * reporting each move against it to an optional listener.
 */
package com.brivazo.brand.branddetail;

import android.view.MotionEvent;

public class GDZoomRecyleViewHelper {

    OnScrollListener mListener;
    private int oldX;
    private int oldY;

    void setScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    void onGDScrollChanged(int l, int t, int oldl, int oldt){
        if(mListener != null)
            mListener.onScrollChanged(l,t,oldl,oldt);
    }

    /**
     * Only ACTION_DOWN and ACTION_MOVE are handled, so the first move after a down compares
     * against the down point.
     */
    void onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = (int) ev.getX();
                oldY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int curX = (int) ev.getX();
                int curY = (int) ev.getY();
                // The current point goes in the first pair and the previous point in the second,
                // then becomes the new previous point.
                onGDScrollChanged(curX, curY, oldX, oldY);
                oldX = curX;
                oldY = curY;
                break;
        }
    }

    public  interface  OnScrollListener{
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
