/*
 * A self-drawn on/off toggle whose state changes only through setOpened, which then redraws it.
 * onDraw paints a pill-shaped track, green when on and light gray when off. A white knob sits at
 * the right end when on and at the left end when off.
 */
package com.brivazo.channel.detail.newsdetail.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-state toggle of the article page (our layout / original page). A tap only asks the listener
 * (toggleToOn when off, toggleToOff when on); the state changes when the owner calls setOpened.
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnStateChangedListener mListener;
    private boolean mOpened;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        // The super call still runs any OnClickListener and sends the click's accessibility event.
        // The method returns true even when no listener is set, so the click always counts as
        // handled.
        super.performClick();
        if (mListener != null) {
            if (mOpened) {
                mListener.toggleToOff(this);
            } else {
                mListener.toggleToOn(this);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, which makes the track a pill. For example, a
        // 100x40 view gets r = 20, and its knob has radius 18 and is centred at x = 20 when off or
        // x = 80 when on.
        float h = getHeight(), w = getWidth(), r = h / 2;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? Color.rgb(76, 217, 100) : Color.LTGRAY);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mOpened ? w - r : r, r, r - 2, mPaint);
    }
}
