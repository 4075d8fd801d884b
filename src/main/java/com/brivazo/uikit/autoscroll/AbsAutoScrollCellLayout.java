/*
 * Base for a carousel view. A subclass supplies the paging container through obtainContainer and
 * reports its page counts, while this class owns the auto-advance timer, the indicator dots and
 * the listeners. New data comes in through notifyDataSetChanged, which resets to getLoopStart and
 * rebuilds the dots. The subclass then reports each page it shows through onSelectionChanged,
 * which maps the page to a cell index, updates the dots and notifies the change listener. The
 * timer moves one page forward, or back to getLoopStart at the last page, then reposts itself;
 * touches and window attach and detach pause or restart it.
 */
package com.brivazo.uikit.autoscroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.R;

/**
 * A container of cells (T, from obtainContainer()) that moves to the next cell every few seconds,
 * with a row of indicator dots. With looping on, subclasses report a very large page count and
 * start at getLoopStart(); a page maps to cell page % getCellCount(). Attributes: styleable
 * MGAutoScroll.
 */
public abstract class AbsAutoScrollCellLayout<T extends View> extends RelativeLayout {

    public enum IndicatorGravity {
        LEFT, CENTER, RIGHT
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public interface OnChangeListener {
        void onChange(int previous, int current);
    }

    /**
     * Delay between automatic moves. Every move and every touch release restarts the full wait.
     */
    private static final long SCROLL_INTERVAL_MS = 3000;

    /**
     * Protected so that subclasses can read and change it.
     */
    protected boolean mEnableLoop;
    private final boolean mEnableAutoScroll;
    private final boolean mIndicatorEnable;
    private int mIndicatorDrawable;
    private int mIndicatorPadding;
    private final T mContainer;
    private final LinearLayout mIndicatorLayout;
    /**
     * Page position in the container, which can exceed the cell count when looping. mCurrentIndex
     * is this page reduced to a cell.
     */
    private int mCurrentPage;
    private int mCurrentIndex;
    private OnItemClickListener mOnItemClickListener;
    private OnChangeListener mOnChangeListener;

    /**
     * Selects the next page, wrapping at the end, then reposts itself through startScroll, so the
     * timer keeps running until its callback is removed.
     */
    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // For example, with 5 pages and the current page at 4, 4 + 1 is not below 5, so the
            // timer goes back to getLoopStart.
            if (mCurrentPage + 1 < getTotalCount()) {
                setSelectionInternal(mCurrentPage + 1, true);
            } else {
                // mCurrentPage changes only in onSelectionChanged. If the subclass does not call
                // it after moving, the next tick starts again from the same page.
                setSelectionInternal(getLoopStart(), true);
            }
            startScroll();
        }
    };

    public AbsAutoScrollCellLayout(Context context) {
        this(context, null);
    }

    public AbsAutoScrollCellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsAutoScrollCellLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // When an attribute is not set, the defaults are: dots on, looping on, auto-scroll on,
        // dots centered, no drawable, and zero padding and margins.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MGAutoScroll, defStyleAttr, 0);
        mIndicatorEnable = a.getBoolean(R.styleable.MGAutoScroll_AS_indicatorEnable, true);
        mIndicatorDrawable = a.getResourceId(R.styleable.MGAutoScroll_AS_indicatorDrawable, 0);
        mIndicatorPadding = a.getDimensionPixelSize(R.styleable.MGAutoScroll_AS_indicatorPadding, 0);
        mEnableLoop = a.getBoolean(R.styleable.MGAutoScroll_AS_loopEnable, true);
        mEnableAutoScroll = a.getBoolean(R.styleable.MGAutoScroll_AS_enableAutoScroll, true);
        int hMargin = a.getDimensionPixelSize(R.styleable.MGAutoScroll_AS_indicatorLayoutHMargin, 0);
        int vMargin = a.getDimensionPixelSize(R.styleable.MGAutoScroll_AS_indicatorLayoutVMargin, 0);
        int gravity = a.getInt(R.styleable.MGAutoScroll_AS_indicatorGravity, IndicatorGravity.CENTER.ordinal());
        Drawable background = a.getDrawable(R.styleable.MGAutoScroll_AS_indicatorLayoutBG);
        a.recycle();

        // obtainContainer runs inside the base constructor, before the subclass's own field
        // initializers have run, so it must not rely on them.
        mContainer = obtainContainer();
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Inflated with attachToRoot false, so the RelativeLayout params built below are the ones
        // used when the view is added.
        mIndicatorLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_autoscroll_indicator_layout, this, false);
        mIndicatorLayout.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The horizontal margin applies to both sides. The vertical margin applies only at the
        // bottom, because the dots align to the parent's bottom edge.
        params.setMargins(hMargin, 0, hMargin, vMargin);
        addView(mIndicatorLayout, params);
        // The gravity attribute is used as an index into IndicatorGravity.values(), so a value
        // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        setIndicatorGravity(IndicatorGravity.values()[gravity]);
    }

    /**
     * Called once, from the constructor. The returned view fills this layout, underneath the dots.
     */
    protected abstract T obtainContainer();

    /**
     * Page shown after notifyDataSetChanged, and the page the timer returns to after passing the
     * last page.
     */
    public abstract int getLoopStart();

    /** Pages the container has, loop copies included. */
    protected abstract int getTotalCount();

    /** Distinct cells. */
    protected abstract int getCellCount();

    /**
     * Jumps to a page. The subclass reports the page it ends up showing through
     * onSelectionChanged, which is what moves mCurrentPage.
     */
    protected abstract void setSelectionInternal(int position);

    /**
     * Timer moves pass smooth as true. This default ignores the flag, so a subclass overrides this
     * method to animate.
     */
    protected void setSelectionInternal(int position, boolean smooth) {
        setSelectionInternal(position);
    }

    public T getContainer() {
        return mContainer;
    }

    /** The cell now shown, 0 to getCellCount() - 1. */
    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    /** Each dot is an ImageView of this drawable; the current one is selected. */
    public void setIndicatorDrawable(int resId) {
        mIndicatorDrawable = resId;
        updateIndicator();
    }

    /**
     * All three horizontal rules are removed first because RelativeLayout keeps earlier rules, and
     * a leftover alignment would conflict with the new one.
     */
    public void setIndicatorGravity(IndicatorGravity gravity) {
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        params.removeRule(ALIGN_PARENT_LEFT);
        params.removeRule(CENTER_HORIZONTAL);
        params.removeRule(ALIGN_PARENT_RIGHT);
        params.addRule(gravity == IndicatorGravity.LEFT ? ALIGN_PARENT_LEFT
                : gravity == IndicatorGravity.RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        mIndicatorLayout.setLayoutParams(params);
    }

    /** Distance of the dots from the bottom; unit is a TypedValue.COMPLEX_UNIT_* constant. */
    public void setIndicatorLayoutVMargin(int margin, int unit) {
        LayoutParams params = (LayoutParams) mIndicatorLayout.getLayoutParams();
        // Only the bottom margin changes; the horizontal margins set from the attributes stay as
        // they are.
        params.bottomMargin = toPixels(margin, unit);
        mIndicatorLayout.setLayoutParams(params);
    }

    /** Gap between dots; unit is a TypedValue.COMPLEX_UNIT_* constant. */
    public void setIndicatorPadding(int padding, int unit) {
        mIndicatorPadding = toPixels(padding, unit);
        updateIndicator();
    }

    private int toPixels(int value, int unit) {
        // For example, 8 with COMPLEX_UNIT_DIP on a screen of density 2.0 gives 16 px.
        return Math.round(TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics()));
    }

    /**
     * Call after the container's adapter changed: rebuilds the dots, shows the first cell and
     * restarts the timer.
     */
    public void notifyDataSetChanged() {
        // The index is reset before updateIndicator runs, so the first dot is drawn selected.
        mCurrentIndex = 0;
        mCurrentPage = getLoopStart();
        updateIndicator();
        // With no pages there is nothing to select, so the selection is skipped. startScroll still
        // runs so that any pending move is cancelled.
        if (getTotalCount() > 0) {
            setSelectionInternal(mCurrentPage);
        }
        startScroll();
    }

    /** Subclasses call this when the container shows another page. */
    protected void onSelectionChanged(int position) {
        int previous = mCurrentIndex;
        mCurrentPage = position;
        // For example, 3 cells and page 301 give index 301 % 3 = 2. With zero cells the index is
        // 0, which avoids a division by zero.
        mCurrentIndex = getCellCount() > 0 ? position % getCellCount() : 0;
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            mIndicatorLayout.getChildAt(i).setSelected(i == mCurrentIndex);
        }
        // Both values passed to the listener are cell indices, not page positions.
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(previous, mCurrentIndex);
        }
    }

    /** (Re)starts the wait before the next automatic move; only with more than one cell. */
    protected void startScroll() {
        // Removing the callback first keeps at most one run pending, however often this method is
        // called.
        removeCallbacks(mScrollRunnable);
        // Nothing is posted while the view is detached. onAttachedToWindow calls this method again
        // once the view is attached.
        if (mEnableAutoScroll && getCellCount() > 1 && isAttachedToWindow()) {
            postDelayed(mScrollRunnable, SCROLL_INTERVAL_MS);
        }
    }

    protected void notifyOnItemClickListener(int index) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(index);
        }
    }

    private void updateIndicator() {
        mIndicatorLayout.removeAllViews();
        int count = getCellCount();
        // The dot row is hidden when there are fewer than two cells or when the attribute turns
        // dots off. Even when hidden, the dots are still built.
        mIndicatorLayout.setVisibility(mIndicatorEnable && count > 1 ? VISIBLE : GONE);
        // Without a drawable, no dots are added at all.
        for (int i = 0; mIndicatorDrawable != 0 && i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(mIndicatorDrawable);
            // Each dot gets padding on both sides, so neighbouring dots sit twice
            // mIndicatorPadding apart.
            dot.setPadding(mIndicatorPadding, 0, mIndicatorPadding, 0);
            dot.setSelected(i == mCurrentIndex);
            mIndicatorLayout.addView(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic move while a finger is on the cells.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mScrollRunnable);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A release or cancel restarts the full interval rather than resuming the interrupted
            // one.
            startScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending run on detach stops the timer from firing while the view is off
        // screen.
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }
}
