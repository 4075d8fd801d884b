/*
 * Centered, clickable TextView that always measures to a fixed 98 by 35 dp box with 15 dp text,
 * whatever size the parent offers. The constructor converts the dp sizes to pixels once, and
 * onMeasure reuses those values.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

class XDButtonBase extends TextView {

    /**
     * Fixed size in dp, converted to pixels in the constructor; for example, at density 2.0 the
     * width is 196 px and the height is 70 px, truncated by the int cast.
     */
    private static final int WIDTH_DP = 98;
    private static final int HEIGHT_DP = 35;

    private int mHeight;
    private int mWidth;

    public XDButtonBase(Context context) {
        this(context, null);
    }

    public XDButtonBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, getResources().getDisplayMetrics());
        mWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_DP, getResources().getDisplayMetrics());
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored and replaced with EXACTLY specs, so layout_width
        // and layout_height settings have no effect on this view.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }
}
