/*
 * An auto-scrolling banner that, whichever constructor is used, sets the app's selector indicator
 * drawable and centres it, and can pad the bottom of its container by a value given in dp.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;
import com.brivazo.uikit.autoscroll.viewpager.AutoScrollBanner;

public class GDAutoScrollBanner extends AutoScrollBanner {

    public GDAutoScrollBanner(Context context) {
        this(context, null);
    }

    public GDAutoScrollBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDAutoScrollBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain into this one, so every instance gets the indicator
        // setup.
        initIndicator();
    }

    private void initIndicator() {
        setIndicatorDrawable(R.drawable.banner_selector_indicator);
        setIndicatorGravity(AbsAutoScrollCellLayout.IndicatorGravity.CENTER);
    }

    /**
     * The dp value is converted to pixels, and all four paddings are replaced, so left, top and
     * right become 0.
     */
    public void setPaddingBottom(int bottom) {
        getContainer().setPadding(0, 0, 0, ScreenTools.instance().dip2px(bottom));
    }
}
