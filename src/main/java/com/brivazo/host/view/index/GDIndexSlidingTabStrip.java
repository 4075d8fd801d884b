/*
 * Draws a tab strip as a background fill, a fixed-width colored indicator under the selected
 * title, a bottom border and vertical separators between titles. The indicator is LINE_WIDTH wide
 * and centered inside the selected title when that title is wider. While scrolling, it slides
 * toward the next title and blends toward that title's indicator color. All paints, colors,
 * thicknesses and the indicator position and offset come from the GDSlidingTabStrip superclass.
 */
package com.brivazo.host.view.index;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.ixronex.utils.ScreenTools;
import com.brivazo.channel.channel.widget.GDSlidingTabLayout;
import com.brivazo.channel.channel.widget.GDSlidingTabStrip;

public class GDIndexSlidingTabStrip extends GDSlidingTabStrip {

    /**
     * The 23dp indicator width, converted to pixels once per strip.
     */
    private int LINE_WIDTH = ScreenTools.instance().dip2px(23);

    public GDIndexSlidingTabStrip(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The divider height fraction is clamped to 0..1 and scaled by the strip height; 0.5 on a
        // 48px strip gives 24px.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, mDividerHeight), 1f) * height);
        final GDSlidingTabLayout.TabColorizer tabColorizer = mCustomTabColorizer != null
                ? mCustomTabColorizer
                : mDefaultTabColorizer;
        canvas.drawColor(mDefaultBackgroundColor);


        // Thick colored underline below the current selection
        //每一项的width
        //如果 indicatorTab 的 width 比与线条的宽，则只截断左右两部分
        //顺道计算 截断后的left

        if (childCount > 0) {
            View selectedTitle = getChildAt(mIndicatorPosition);
            if(selectedTitle != null) {

                int selectedWidth = selectedTitle.getRight() - selectedTitle.getLeft();
                int ignoreWidth = 0;
                // Wide titles are trimmed equally on both sides. A 100px title with a 69px line
                // ignores (100-69)/2 = 15px per side, leaving 70px after integer division. Titles
                // not wider than LINE_WIDTH get an indicator as wide as the title.
                if(selectedWidth > LINE_WIDTH) {
                    ignoreWidth = (selectedWidth - LINE_WIDTH)/2;
                }
                int selectedLeft = selectedTitle.getLeft() + ignoreWidth;
                int selectedRight = selectedTitle.getRight() - ignoreWidth;
                int color = tabColorizer.getIndicatorColor(mIndicatorPosition);

                // Interpolation applies only mid-scroll and only when a next title exists to move
                // toward.
                if (mIndicatorOffset > 0f && mIndicatorPosition < (getChildCount() - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(mIndicatorPosition + 1);
                    if (color != nextColor) {
                        // Colors are blended only when the two indicator colors differ, weighted
                        // by the scroll offset.
                        color = blendColors(nextColor, color, mIndicatorOffset);
                    }

                    // Draw the selection partway between the tabs
                    View nextTitle = getChildAt(mIndicatorPosition + 1);
                    int nextWidth = nextTitle.getRight() - nextTitle.getLeft();
                    int nextIgnore = 0;
                    if(nextWidth > LINE_WIDTH) {
                        nextIgnore = (nextWidth - LINE_WIDTH)/2;
                    }
                    int nextLeft = nextTitle.getLeft() + nextIgnore;

                    // The left edge moves linearly between the two centered lefts: offset 0.25
                    // from 100 toward 300 gives 150. The right edge is then left plus LINE_WIDTH,
                    // so the moving indicator is always LINE_WIDTH wide.
                    selectedLeft = (int) (mIndicatorOffset * nextLeft +
                            (1.0f - mIndicatorOffset) * selectedLeft);
                    selectedRight = selectedLeft + LINE_WIDTH;
                }

                mSelectedIndicatorPaint.setColor(color);
                // The indicator fills the bottom mSelectedIndicatorThickness pixels of the strip.
                canvas.drawRect(selectedLeft, height - mSelectedIndicatorThickness, selectedRight,
                        height, mSelectedIndicatorPaint);
            }

            // Bottom border across the whole strip
            canvas.drawRect(0f, height - mBottomBorderThickness, getWidth(), height, mBottomBorderPaint);

            // Vertical separators between the titles
            int separatorTop = (height - dividerHeightPx) / 2;
            // childCount-1 separators sit on each title's right edge, so none is drawn after the
            // last title.
            for (int i = 0; i < childCount - 1; i++) {
                View child = getChildAt(i);
                mDividerPaint.setColor(tabColorizer.getDividerColor(i));
                canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                        separatorTop + dividerHeightPx, mDividerPaint);
            }
        }
    }
}
