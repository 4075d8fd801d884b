/*
 * Stacks the three page animation layers in one RelativeLayout and shows only the layer for the
 * current page. setCurPage switches visibility, and refreshViews forwards the swipe offset to the
 * current layer. setCurPage must therefore be called with the right page before offsets arrive.
 * The current page starts at 0.
 */
package com.brivazo.launcher.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MultiViews extends RelativeLayout {

	private FirstPageViews mFirstPageViews;
	private SecondPageViews mSecondPageViews;
	private ThirdPageViews mThirdPageViews;
	private int mCurPage = 0;

	public MultiViews(Context context) {
		this(context, null);
	}

	public MultiViews(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MultiViews(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		removeAllViews();
		// Only the first layer starts visible, which matches the initial page 0.
		mFirstPageViews = new FirstPageViews(context);
		mSecondPageViews = new SecondPageViews(context);
		mSecondPageViews.setVisibility(View.GONE);
		mThirdPageViews = new ThirdPageViews(context);
		mThirdPageViews.setVisibility(View.GONE);
		addView(mFirstPageViews);
		addView(mSecondPageViews, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mThirdPageViews, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void refreshViews(float positionOffset) {
		switch (mCurPage) {
			case 0:
				mFirstPageViews.freshViews(positionOffset);
				break;
			case 1:
				mSecondPageViews.freshViews(positionOffset);
				break;
			// Any page index other than 0 or 1 goes to the third layer. It also receives the index
			// so it can react to index 3.
			default:
				mThirdPageViews.freshViews(mCurPage, positionOffset);
				break;
		}
	}

	public int getCurPage() {
		return mCurPage;
	}

	public void setCurPage(int mCurPage) {
		this.mCurPage = mCurPage;
		switch (mCurPage) {
			case 0:
				mFirstPageViews.setVisibility(View.VISIBLE);
				mSecondPageViews.setVisibility(View.GONE);
				mThirdPageViews.setVisibility(View.GONE);
				break;
			case 1:
				mFirstPageViews.setVisibility(View.GONE);
				mSecondPageViews.setVisibility(View.VISIBLE);
				mThirdPageViews.setVisibility(View.GONE);
				break;
			// Index 2 or higher shows the third layer, matching the routing in refreshViews.
			default:
				mFirstPageViews.setVisibility(View.GONE);
				mSecondPageViews.setVisibility(View.GONE);
				mThirdPageViews.setVisibility(View.VISIBLE);
				break;
		}
	}

}
