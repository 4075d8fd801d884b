/*
 * Shows a round red count badge whose visibility follows the count. setCount picks the padding and
 * text, then requests a layout. onMeasure reads the stored count to choose between a fixed circle
 * and a width that grows with the text. The view must be shown or hidden through show() and
 * hide(), because setVisibility always throws.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * A solid badge view class.
 */
public class MGJSolidBadgeView extends TextView {

    /**
     * Last positive count passed to setCount; a zero or negative count hides the badge but leaves
     * this value unchanged.
     */
    private int mCount;
    /**
     * The side length of the single-digit circle, which is also the height for every count.
     */
    private int mWidthInSingle;
    private int mHoriPadding;

    public MGJSolidBadgeView(Context context) {
        this(context, null);
    }

    public MGJSolidBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGJSolidBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Counts below 10 get a square of mWidthInSingle on each side. Larger counts keep that height
     * but measure the width unconstrained, so the text plus horizontal padding sets the width,
     * giving a pill shape.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getCount();
        int wSpec = MeasureSpec.makeMeasureSpec(mWidthInSingle, MeasureSpec.EXACTLY);
        int hSpec = MeasureSpec.makeMeasureSpec(mWidthInSingle, MeasureSpec.EXACTLY);
        if(count < 10){
            super.onMeasure(wSpec, hSpec);
        }else {
            wSpec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
            super.onMeasure(wSpec, hSpec);
        }
    }

    private void init() {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        mWidthInSingle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17, getResources().getDisplayMetrics());
        mHoriPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());

        setBackgroundResource(R.drawable.uibase_red_badge_oval_bg);
        hide();
    }

    public void setCount(int count) {
        // Hides the badge without updating mCount.
        if(count <= 0) {
            hide();
        }else {
            mCount = count;
            show();
            // For example, 7 shows "7" with no padding, 42 shows "42" with 5dp side padding, and
            // 150 shows "99+".
            if(count < 10) {
                setPadding(0, 0, 0, 0);
                setText(String.valueOf(count));
            }else if(count < 100) {
                setPadding(mHoriPadding, 0, mHoriPadding, 0);
                setText(String.valueOf(count));
            }else {
                setPadding(mHoriPadding, 0, mHoriPadding, 0);
                setText("99+");
            }

            // Triggers a re-measure, because the width mode in onMeasure depends on the new count.
            requestLayout();
        }
    }

    public int getCount() {
        return mCount;
    }

    @Override
    public void setVisibility(int visibility) {
        // Blocks direct visibility changes; show() and hide() go through the superclass instead.
        throw new RuntimeException("Call show() or hide()!");
    }

    public void show() {
        super.setVisibility(View.VISIBLE);
    }

    public void hide() {
        super.setVisibility(View.GONE);
    }

}
