/*
 * A WebView that passes every touch event to its own GDWebViewHelper, so a registered scroll
 * listener hears each move step, then lets WebView handle the event as usual. detectFling is not
 * called from onTouchEvent, so the caller must feed it events; it remembers the down point and, on
 * moves, calls the fling listener for leftward, mostly flat swipes.
 */
package com.brivazo.webcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.ixronex.utils.ScreenTools;

public class GDCustomWebView extends WebView {

    public interface OnHorizontalFlingListener {
        public void onFling();
    }

    private GDWebViewHelper mHelper = new GDWebViewHelper();

    private OnHorizontalFlingListener mListener;

    private int oldX;
    private int oldY;

    public GDCustomWebView(Context context) {
        this(context, null);
    }

    public GDCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(GDWebViewHelper.OnScrollListener listener){
        mHelper.setScrollListener(listener);
    }

    public void setHorizontalFlingListener(OnHorizontalFlingListener listener) {
        mListener = listener;
    }


    @Override
    public boolean onTouchEvent(MotionEvent e) {
        mHelper.onTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public void detectFling(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oldX = (int) e.getX();
                oldY = (int) e.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                int x = (int) e.getX();
                int y = (int) e.getY();
                // oldX and oldY are not updated on moves, so distance is measured from the down
                // point and the listener can fire on every later move of one swipe.
                if (x < oldX && isHorizontalGesture(x, oldX, y, oldY) && mListener != null) {
                    mListener.onFling();
                }
                break;
        }
    }

    private boolean isHorizontalGesture(int x, int oldX, int y, int oldY){
        boolean ret = false;
        // Equal x is skipped to avoid dividing by zero. tan is vertical over horizontal travel:
        // 100 px left and 50 px down gives 0.5 and counts, 90 px down gives 0.9 and does not;
        // leftward travel must also exceed dip2px(30).
        if(x != oldX){
            float tan = (float) Math.abs(y-oldY) / Math.abs(x-oldX);
            if(x < oldX && Math.abs(x-oldX)>ScreenTools.instance().dip2px(30) && tan < 0.8){
                ret = true;
            }
        }
        return ret;
    }

}
