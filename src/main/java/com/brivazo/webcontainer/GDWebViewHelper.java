/*
 * Turns raw touch events into scroll callbacks for one listener. Down records the start point;
 * each move reports the stored point and the new one, then stores the new point, so every callback
 * covers one move step. Other actions are ignored.
 */
package com.brivazo.webcontainer;

import android.view.MotionEvent;

public class GDWebViewHelper {
    
    public interface OnScrollListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
    
    OnScrollListener mListener;
    
    void setScrollListener(OnScrollListener listener){
        mListener = listener;
    }

    private int oldX;
    private int oldY;
    void onGDScrollChanged(int l, int t, int oldl, int oldt) {
        if(mListener != null){
            mListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
    
    void onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = (int) e.getX();
                oldY = (int) e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                int y = (int) e.getY();
                // The stored point goes into the listener's x and y and the new point into oldx
                // and oldy, reversed from the parameter names.
                onGDScrollChanged(oldX, oldY, x, y);
                oldX = x;
                oldY = y;
                break;
        }
    }
}
