/*
 * A draggable layout that can be swiped off to the left or dragged vertically. During a move,
 * horizontal motion shifts the view left and vertical motion goes to the listener's scrollY. On
 * release, checkX either animates the view back to x = 0 or slides it off and calls onDismiss.
 */
package com.brivazo.biz.meiliinc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;

public class FloatView extends RelativeLayout {
    /**
     * Movement threshold of 3dp that separates a tap from a drag.
     */
    private static final int CLICK_DISTANCE = ScreenTools.instance().dip2px(3);

    private float lastY;
    private float lastX;
    private FloatTouchListener mListener;
    private boolean mIntercept;

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatTouchListener(FloatTouchListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // lastX and lastY are set only here, so every later delta is measured from the
                // touch-down point, not from the previous move.
                lastY = ev.getY();
                lastX = ev.getX();
                mIntercept = false;
                break;
            case MotionEvent.ACTION_UP:
                checkX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // A move past the threshold on either axis marks the rest of the gesture as a
                // drag.
                if(Math.abs(dy) > CLICK_DISTANCE || Math.abs(ev.getX() - lastX) > CLICK_DISTANCE) {
                    mIntercept = true;
                }

                if(mListener != null) {
                    // The value is cast before halving, so dy = 7.8 gives (int)7.8 / 2 = 3.
                    mListener.scrollY((int)dy / 2);
                }

                float dx = (ev.getX() - lastX) / 2;
                float newX = getX() + dx;
                // Only negative positions are applied, so the view can be pulled left but never
                // pushed right past x = 0.
                if(newX < 0) {
                    setX(newX);
                }
                break;
        }
        // Once a drag is detected, events no longer reach super, so a drag does not also fire this
        // view's click.
        return mIntercept || super.dispatchTouchEvent(ev);
    }

    /**
     * Returns to rest if moved less than half the width and dismisses otherwise; with width 200, x
     * = -80 returns and x = -120 slides away.
     */
    private void checkX() {
        float moveX = Math.abs(getX());
        if (moveX < getWidth() / 2) {
            scrollToNormal();
        } else {
            dismiss();
        }
    }

    private void dismiss() {
        final float x = getX();
        Animation dismissAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // Moves linearly from the start x to -width over 200 ms, ending just off the left
                // edge.
                float newX = (-getWidth() - x) * interpolatedTime + x;
                setX(newX);
            }
        };
        dismissAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mListener != null) {
                    mListener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        dismissAnim.setDuration(200);
        startAnimation(dismissAnim);

    }

    private void scrollToNormal() {
        final float x = getX();
        Animation back2NormalAnim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                // Moves linearly from the start x back to 0.
                float newX = x - x * interpolatedTime;
                setX(newX);
            }
        };
        back2NormalAnim.setDuration(200);
        startAnimation(back2NormalAnim);
    }

    public interface FloatTouchListener {
        void onDismiss();
        void scrollY(int dy);
    }
}
