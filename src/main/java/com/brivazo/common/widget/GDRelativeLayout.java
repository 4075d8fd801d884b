/*
 * Tracks the direction of each touch gesture and, while the move is mostly horizontal, asks the
 * parent not to intercept, so the children of this layout keep the events. When the direction
 * flips mid-gesture, the current event is sent as a cancel and then replayed as a down, so
 * children restart the gesture from that point. The layout never intercepts events itself.
 */
package com.brivazo.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 横向滑动时请求父view不拦截事件，使区域内的事件最终由区域内view处理。
 */
public class GDRelativeLayout extends RelativeLayout {
    private float mLastMotionX;
    private float mLastMotionY;
    private boolean mNeedDisallow;
    private boolean mLastNeedDisallow=false;
    public GDRelativeLayout(Context context) {
        super(context);
    }

    public GDRelativeLayout(Context context, AttributeSet as) {
        super(context, as);
    }

    // 拦截用户滑动动作，防止父view处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // mNeedDisallow is set in dispatchTouchEvent before super.dispatchTouchEvent runs, so this
        // check sees the direction of the current event.
        if (mNeedDisallow) {
            requestParentDisableInterceptTouch(true);
        } else {
            requestParentDisableInterceptTouch(false);
        }


        // Always false, so touches are only passed on to children and never taken by this layout.
        return false;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
        case MotionEvent.ACTION_DOWN:
        	// The down point is the origin for the direction test on every later move until the
        	// next down.
        	mLastMotionX = ev.getX();
        	mLastMotionY = ev.getY();
        	break;
        case MotionEvent.ACTION_MOVE:
        	// Compares total travel from the down point, e.g. down at (100,200) and move to
        	// (130,210) gives xDiff 30 > yDiff 10, so horizontal; equal travel counts as vertical.
        	float xDiff = Math.abs(ev.getX()-mLastMotionX);
        	float yDiff = Math.abs(ev.getY()-mLastMotionY);
        	if (xDiff > yDiff) {
        		mNeedDisallow = true;
        	}else{
        		mNeedDisallow = false;
        	}
        	// On a direction change the copy is taken before ev is turned into a cancel, then
        	// replayed as a down through this method, which resets the origin to the current
        	// point.
        	if (mLastNeedDisallow != mNeedDisallow) {
        		mLastNeedDisallow = mNeedDisallow;
        		MotionEvent downEvent = MotionEvent.obtain(ev);  
        		ev.setAction(MotionEvent.ACTION_CANCEL); 
        		dispatchTouchEvent(ev);
        		downEvent.setAction(MotionEvent.ACTION_DOWN);  
        		return dispatchTouchEvent(downEvent);
			}
        	break;
        case MotionEvent.ACTION_UP:
			// Clearing on up lets the next gesture start from the vertical state.
			mNeedDisallow = false;
			break;
        }
        // Keeps the last state in step so only a real flip on a later move triggers the cancel and
        // replay.
        mLastNeedDisallow = mNeedDisallow;
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 请求父view是否拦截事件
     */
    private void requestParentDisableInterceptTouch(boolean value) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(value);
        }
    }
}
