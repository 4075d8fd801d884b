package com.brivazo.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MGJNumCountView extends LinearLayout implements View.OnClickListener {

    private static final int NUM_SCREEN_MAX_COUNT = 999;

    /**
     * The interface listener to get the changes of the number.
     */
    public interface NumCountListener {
        /**
         * The number has change
         * 
         * @param oldNum
         * @param newNum
         */
        public void onNumChange(int oldNum, int newNum);

        /**
         * Reach the top limit.
         */
        public void onReachTopLimit();

        /**
         * Reach the bottom limit.
         */
        public void onReachBottomLimit();
    }

    private int mNumTopLimit = NUM_SCREEN_MAX_COUNT;
    private int mNumBottomLimit = 1;
    private int mFixedHeight;
    private NumCountListener mListener;
    private View mMinusButton;
    private View mIncreaseButton;
    private TextView mNumScreen;

    public MGJNumCountView(Context context) {
        this(context, null);
    }

    public MGJNumCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGJNumCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's width spec is ignored and width is measured unconstrained. Height is always
        // forced to 24 dp.
        int widthMeasureSpecTmp = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        int heightMeasureSpecTmp = MeasureSpec.makeMeasureSpec(mFixedHeight,
                MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpecTmp, heightMeasureSpecTmp);
    }

    private void init() {
        // 24 dp in pixels, for example 72 px at density 3.
        mFixedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

        setBackgroundResource(R.drawable.uibase_num_count_bg);
        setOrientation(LinearLayout.HORIZONTAL);

        inflate(getContext(), R.layout.view_num_count, this);
        mMinusButton = findViewById(R.id.num_count_minus);
        mIncreaseButton = findViewById(R.id.num_count_increase);
        mNumScreen = (TextView) findViewById(R.id.num_count_screen);
        // Starts by showing the bottom limit, 1 by default.
        mNumScreen.setText(String.valueOf(mNumBottomLimit));

        // Both buttons stay disabled until switchTo or enableNumCount runs.
        mMinusButton.setEnabled(false);
        mIncreaseButton.setEnabled(false);

        mMinusButton.setOnClickListener(this);
        mIncreaseButton.setOnClickListener(this);
    }

    /**
     * Switch to the new number and change the number screen.
     * 
     * @param newNum The new number.
     */
    public void switchTo(int newNum) {
        // Clamps to the limits, so clicks past a limit re-show the same number.
        if (newNum > mNumTopLimit) {
            newNum = mNumTopLimit;
        } else if (newNum < mNumBottomLimit) {
            newNum = mNumBottomLimit;
        }

        int oldNum = getCurrentCount();
        mNumScreen.setText(String.valueOf(newNum));
        // The listener fires only on a real change. A clamped click at a limit reports none.
        if (mListener != null && oldNum != newNum) {
            mListener.onNumChange(oldNum, newNum);
        }

        // Button state is refreshed even when the number did not change.
        enableNumCount();
    }

    /**
     * Whether to enable the button.
     */
    public void enableNumCount() {
        final int currentCount = getCurrentCount();
        // The top limit is checked first. The limit callbacks fire on every call made while at a
        // limit, not only on first reaching it.
        if (currentCount == mNumTopLimit) {
            mIncreaseButton.setEnabled(false);
            mMinusButton.setEnabled(true);
            if (mListener != null) {
                mListener.onReachTopLimit();
            }
        } else if (currentCount == mNumBottomLimit) {
            mIncreaseButton.setEnabled(true);
            mMinusButton.setEnabled(false);
            if (mListener != null) {
                mListener.onReachBottomLimit();
            }
        } else {
            mIncreaseButton.setEnabled(true);
            mMinusButton.setEnabled(true);
        }
    }

    /**
     * Disable the button.
     */
    public void diableNumCount() {
        mIncreaseButton.setEnabled(false);
        mMinusButton.setEnabled(false);
    }

    /**
     * @return The number which is shown on the screen now.
     */
    public int getCurrentCount() {
        // The displayed text is the only stored count, and it is set only by this class to
        // numbers.
        return Integer.valueOf((String) mNumScreen.getText());
    }

    /**
     * Perform the minus.
     */
    public void performMinus() {
        int current = getCurrentCount();
        switchTo(current - 1);
    }

    /**
     * Perform the increase.
     */
    public void performIncrease() {
        int current = getCurrentCount();
        switchTo(current + 1);
    }

    /**
     * Set the top limit of the number to be increased. The default top is 999.
     * 
     * @param topLimit
     * @note If this method is used, it must be called before the
     *       {@link #switchTo(int)} or {@link #setNumBottomLimit(int)} , because
     *       the number which is binded with the {@link #switchTo(int)} might
     *       cross the line.
     */
    public void setNumTopLimit(int topLimit) {
        // Does not re-clamp or refresh the shown number. Call switchTo afterwards to apply it.
        mNumTopLimit = topLimit;
    }

    /**
     * Set the bottom limit of the number to be decreased. The default bottom is
     * 1.
     * 
     * @param bottomLimit
     * @note If this method is used, it must be called before the
     *       {@link #switchTo(int)} or {@link #setNumTopLimit(int)}, because the
     *       number which is binded with the {@link #switchTo(int)} might cross
     *       the line.
     */
    public void setNumBottomLimit(int bottomLimit) {
        // Like the top limit, this takes effect only at the next switchTo or enableNumCount.
        mNumBottomLimit = bottomLimit;
    }

    public void setNumCountListener(NumCountListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.num_count_minus) {
            performMinus();
        }
        else if (id == R.id.num_count_increase) {
            performIncrease();
        }
    }

}
