/*
 * Draws the tab row's background, a colored indicator bar under the current tab, a full-width
 * bottom border and vertical dividers between child tabs, on a horizontal LinearLayout whose
 * children are the tabs. A caller feeds pager scroll progress to onViewPagerPageChanged, which
 * stores position and offset and redraws. Page selection goes to onViewPagerPageSelected, which
 * moves the selected state from the old child to the new one. Colors come from a custom
 * TabColorizer when one is set, otherwise from the built-in SimpleTabColorizer, and both color
 * setters drop the custom one.
 */
package com.brivazo.channel.channel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;

public class GDSlidingTabStrip extends LinearLayout{

    private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;

    private static final int DEFAULT_SELECTED_INDICATOR_COLOR = Color.parseColor("#ffff5777");

    private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
    private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.WHITE;
    private static final int DEFAULT_BOTTOM_BORDER_COLOR = Color.parseColor("#999999");
    private static final float DEFAULT_BOTTOM_BORDER_THICKNESS_PX = 1f;

    protected static final int SELECT_POSITION_NONE = -1;

    protected final SimpleTabColorizer mDefaultTabColorizer;
    protected final float mBottomBorderThickness;
    protected final int mDefaultBottomBorderColor;
    protected final Paint mBottomBorderPaint;
    protected final int mDefaultBackgroundColor;

    protected int mSelectedIndicatorThickness;
    protected final Paint mSelectedIndicatorPaint;

    protected final float mDividerHeight;
    protected final Paint mDividerPaint;

    /**
     * Starts at SELECT_POSITION_NONE, so getChildAt(-1) returns null and no indicator is drawn
     * until the first page change.
     */
    protected int mIndicatorPosition = SELECT_POSITION_NONE;
    protected float mIndicatorOffset;

    /**
     * Child that currently carries the selected state, so only that one child is cleared when the
     * selection moves.
     */
    protected int mRecentPosition = SELECT_POSITION_NONE;

    protected GDSlidingTabLayout.TabColorizer mCustomTabColorizer;

    /**
     * Fixed indicator width in pixels, computed once when the class loads and used only while the
     * pager is mid-scroll.
     */
    private static int WIDTH = ScreenTools.instance().dip2px(23);

    protected GDSlidingTabStrip(Context context, int themeId) {
        super(context);
        // LinearLayout skips onDraw by default, so without this none of the strip's drawing would
        // happen.
        setWillNotDraw(false);
        final float density = getResources().getDisplayMetrics().density;

        final TypedArray a = context.obtainStyledAttributes(themeId, R.styleable.slidingTabStrip);
        mDefaultTabColorizer = new SimpleTabColorizer();

        // The styled color at index 8 becomes the single indicator color, falling back to the
        // default when absent.
        int normalTextColor = a.getColor(8, DEFAULT_SELECTED_INDICATOR_COLOR);
        mDefaultTabColorizer.setIndicatorColors(normalTextColor);
        mDefaultTabColorizer.setDividerColors(Color.TRANSPARENT);

        mBottomBorderThickness = DEFAULT_BOTTOM_BORDER_THICKNESS_PX;
        mDefaultBottomBorderColor = a.getColor(9, DEFAULT_BOTTOM_BORDER_COLOR);
        mBottomBorderPaint = new Paint();
        mBottomBorderPaint.setColor(mDefaultBottomBorderColor);


        // A missing or zero dimension falls back to 2 dip, e.g. 6 px at density 3.
        mSelectedIndicatorThickness = (int) a.getDimension(2, 0);
        if (mSelectedIndicatorThickness == 0) {
            mSelectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
        }
        mSelectedIndicatorPaint = new Paint();

        mDefaultBackgroundColor = a.getColor(10, DEFAULT_BACKGROUND_COLOR);

        // Every styled value is read before this, because the array cannot be used after
        // recycling.
        a.recycle();

        mDividerHeight = DEFAULT_DIVIDER_HEIGHT;
        mDividerPaint = new Paint();
        mDividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     * <p/>
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    protected void setCustomTabColorizer(GDSlidingTabLayout.TabColorizer customTabColorizer) {
        mCustomTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    protected void setSelectedIndicatorColors(int... colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    /**
     * Sets the colors to be used for tab dividers. These colors are treated as a circular array.
     * Providing one color will mean that all tabs are indicated with the same color.
     */
    protected void setDividerColors(int... colors) {
        // Make sure that the custom colorizer is removed
        mCustomTabColorizer = null;
        mDefaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    protected void onViewPagerPageChanged(int position, float positionOffset) {
        mIndicatorPosition = position;
        mIndicatorOffset = positionOffset;
        invalidate();
    }

    protected void onViewPagerPageSelected(int position) {
        // Repeating the current position does nothing, so the selected state is not toggled twice.
        if (mRecentPosition != position) {
            if (SELECT_POSITION_NONE != mRecentPosition) {
                View oldChild = getChildAt(mRecentPosition);
                if (oldChild != null) {
                    oldChild.setSelected(false);
                }
            }

            View newChild = getChildAt(position);
            if (newChild != null) {
                newChild.setSelected(true);
            }

            mRecentPosition = position;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawColor(mDefaultBackgroundColor);

        final int height = getHeight();
        final int childCount = getChildCount();
        // The divider height fraction is clamped to [0, 1] and scaled by the view height, e.g. 0.5
        // × 48 px = 24 px, then cast down to whole pixels.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, mDividerHeight), 1f) * height);
        final GDSlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer : mDefaultTabColorizer;

        if (childCount > 0) {
            View selectedTitle = getChildAt(mIndicatorPosition);

            if (selectedTitle != null) {
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(mIndicatorPosition);

                // While scrolling toward a following tab, the color blends toward the next tab's
                // color and the bar shrinks to WIDTH centered on the current tab. With left 100,
                // right 300 and WIDTH 69, center 200 gives 166..234. At rest (offset 0) or on the
                // last tab it spans the whole tab.
                if (mIndicatorOffset > 0f && mIndicatorPosition < getChildCount() - 1) {
                    int nextColor = tabColorizer.getIndicatorColor(mIndicatorPosition + 1);
                    if (color != nextColor) {
                        // Arguments are ordered so offset 0.25 gives 25% of the next color and 75%
                        // of the current one.
                        color = blendColors(nextColor, color, mIndicatorOffset);
                    }
                    View nextTitle = getChildAt(mIndicatorPosition + 1);
                    int center = (left + right) / 2;
                    left = center - WIDTH / 2;
                    right = center + WIDTH / 2;
                }

                mSelectedIndicatorPaint.setColor(color);

                canvas.drawRect(left, height - mSelectedIndicatorThickness, right,
                        height, mSelectedIndicatorPaint);
            }

            // Drawn after the indicator, so the 1 px border paints over the indicator's bottom
            // pixel row.
            canvas.drawRect(0, height - mBottomBorderThickness, getWidth(), height,
                    mBottomBorderPaint);

            int separatorTop = (height - dividerHeightPx) / 2;

            // There is one divider per gap, at the right edge of every child except the last. The
            // default divider color is transparent, so they stay invisible until setDividerColors
            // is called.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mDividerPaint.setColor(tabColorizer.getDividerColor(i));
                canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                        separatorTop + dividerHeightPx, mDividerPaint);
            }
        }
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     *              0.0 will return {@code color2}.
     */
    protected static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Each channel is truncated to an int and alpha is dropped, so the result is always
        // opaque; red 200 and 100 at ratio 0.25 give 125.
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Treats each color array as circular, so position 5 with two colors uses index 1. Each array
     * needs at least one color, because an empty array makes the modulo throw ArithmeticException.
     */
    private static class SimpleTabColorizer implements GDSlidingTabLayout.TabColorizer {

        private int[] mIndicatorColors;
        private int[] mDividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            return mIndicatorColors[position % mIndicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return mDividerColors[position % mDividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            mIndicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            mDividerColors = colors;
        }
    }
}
