/*
 * Sliding tab layout that draws with GDIndexSlidingTabStrip instead of the base strip and always
 * binds its ViewPager starting from index 0.
 */
package com.brivazo.host.view.index;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.brivazo.channel.channel.widget.GDSlidingTabLayout;
import com.brivazo.channel.channel.widget.GDSlidingTabStrip;

public class GDIndexSlidingTabLayout extends GDSlidingTabLayout{
    public GDIndexSlidingTabLayout(Context context) {
        super(context);
    }

    public GDIndexSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDIndexSlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected GDSlidingTabStrip obtainTabStrip(Context context, int theme) {
        // Superclass factory hook; the returned strip does the indicator, border and separator
        // drawing.
        return new GDIndexSlidingTabStrip(context, theme);
    }

    @Override
    public void setViewPager(ViewPager viewPager, int index) {
        // The requested index is discarded and 0 is passed instead.
        super.setViewPager(viewPager, 0);
    }
}
