/*
 * Stacks three page layers in one RelativeLayout and shows one of them according to the current
 * page. setCurPage sets the visibility of each layer, and refreshViews forwards an offset to the
 * layer of the current page. Pages 0 and 1 have their own layers, and every other value goes to
 * the third layer, which is also given the page number.
 */
package com.brivazo.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MultiViews extends RelativeLayout {
    private FirstPageViews mFirstPageViews;
    private SecondPageViews mSecondPageViews;
    private ThirdPageViews mThirdPageViews;
    /**
     * Starts at 0, so the first layer is visible and receives offsets until setCurPage changes it.
     */
    private int mCurPage = 0;

    public MultiViews(Context context) {
        this(context, null);
    }

    public MultiViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiViews(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears any children first, so the three layers are the only children.
        removeAllViews();
        mFirstPageViews = new FirstPageViews(context);
        mSecondPageViews = new SecondPageViews(context);
        mSecondPageViews.setVisibility(GONE);
        mThirdPageViews = new ThirdPageViews(context);
        mThirdPageViews.setVisibility(GONE);
        // The first layer is added with default layout params; the other two fill the parent.
        addView(mFirstPageViews);
        addView(mSecondPageViews, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mThirdPageViews, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    /**
     * setCurPage should be called before this, so the offset reaches the visible layer.
     */
    public void refreshViews(float offset) {
        switch (mCurPage) {
            case 0:
                mFirstPageViews.freshViews(offset);
                break;
            case 1:
                mSecondPageViews.freshViews(offset);
                break;
            // Every page other than 0 and 1, including negative ones, goes here with its number.
            // For example page 3 with offset 0.5f calls freshViews(3, 0.5f).
            default:
                mThirdPageViews.freshViews(mCurPage, offset);
                break;
        }
    }

    public int getCurPage() {
        return mCurPage;
    }

    /**
     * Exactly one layer stays VISIBLE and the other two become GONE.
     */
    public void setCurPage(int curPage) {
        this.mCurPage = curPage;
        switch (curPage) {
            case 0:
                mFirstPageViews.setVisibility(VISIBLE);
                mSecondPageViews.setVisibility(GONE);
                mThirdPageViews.setVisibility(GONE);
                break;
            case 1:
                mFirstPageViews.setVisibility(GONE);
                mSecondPageViews.setVisibility(VISIBLE);
                mThirdPageViews.setVisibility(GONE);
                break;
            // Any value other than 0 or 1 shows the third layer.
            default:
                mFirstPageViews.setVisibility(GONE);
                mSecondPageViews.setVisibility(GONE);
                mThirdPageViews.setVisibility(VISIBLE);
                break;
        }
    }
}
