/*
 * Draws a red dot with a fixed diameter of 8dp, whatever size the parent allows. Callers must use
 * show() and hide(), because setVisibility always throws.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A solid dot view.
 */
public class MGJSolidDotView extends View {

    private static final int DOT_DIAMETER_IN_DP = 8;

    private int mDiameter;

    public MGJSolidDotView(Context context) {
        this(context, null);
    }

    public MGJSolidDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGJSolidDotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.uibase_red_dot);
        mDiameter = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DOT_DIAMETER_IN_DP, context.getResources().getDisplayMetrics());
    }

    /**
     * Replaces both incoming specs with EXACTLY mDiameter, so layout params cannot resize the dot.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(mDiameter, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(mDiameter, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVisibility(int visibility) {
        // Forces callers onto show() and hide(), which call the superclass directly.
        throw new RuntimeException("Call show() or hide()!");
    }

    public void show() {
        super.setVisibility(View.VISIBLE);
    }

    public void hide() {
        super.setVisibility(View.GONE);
    }
}
