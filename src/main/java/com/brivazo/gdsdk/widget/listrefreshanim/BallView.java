/*
 * A fixed-size round View. It ignores the measure specs, always reports a 10 dp square, and draws
 * a filled circle that exactly fits those bounds.
 */
package com.brivazo.gdsdk.widget.listrefreshanim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.ixronex.utils.ScreenTools;

/**
 * The ball PinBallView bounces while a list refreshes: a dark dot 10 dp across.
 */
public class BallView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converted from dp to pixels once per instance.
     */
    private final int mSize = ScreenTools.instance().dip2px(10);

    public BallView(Context context) {
        super(context);
        mPaint.setColor(Color.DKGRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mSize, mSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both the center and the radius are half the size, so the circle touches all four edges.
        canvas.drawCircle(mSize / 2f, mSize / 2f, mSize / 2f, mPaint);
    }
}
