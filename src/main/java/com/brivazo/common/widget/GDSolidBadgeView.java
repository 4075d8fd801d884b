/*
 * Red badge text view that shows a count. setCount hides the badge for counts of zero or less;
 * otherwise it stores the count, picks padding and text, and requests layout. onMeasure then fixes
 * the height at 10dp and gives single digits a 10dp-wide box, while wider counts size to their
 * text. Visibility must go through show and hide, and the badge starts hidden.
 */
package com.brivazo.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.utils.CountUtils;

public class GDSolidBadgeView extends TextView{

	private int mCount;
	private int mWidthInSingle;
	private int mHoriPadding;
	
	public GDSolidBadgeView(Context context) {
		this(context, null);
	}

	public GDSolidBadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GDSolidBadgeView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		int w;
		// The height spec uses the single-digit width, so the badge is always 10dp tall and square
		// for counts 1 to 9.
		int h = MeasureSpec.makeMeasureSpec(mWidthInSingle, MeasureSpec.EXACTLY);
		if (count < 10) {
			w = MeasureSpec.makeMeasureSpec(mWidthInSingle, MeasureSpec.EXACTLY);
		}else{
			// UNSPECIFIED lets the text view size to its text plus padding, e.g. 25 gets 5dp of
			// padding on each side.
			w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		super.onMeasure(w, h);
	};
	
	private void init() {
		// set default property
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		
		// calculate real property
		mWidthInSingle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		// Horizontal padding is only applied for counts of 10 and above.
		mHoriPadding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
		
		// set bg
		setBackgroundResource(R.drawable.red_dot_bg);
		
		// Stays GONE until setCount gets a positive value.
		hide();
	}
	
	public void setCount(int count) {
		if (count <= 0) {
			hide();
		}else{
			mCount = count;
			
			show();
			if (count < 10) {
				setPadding(0, 0, 0, 0);
				setText(String.valueOf(count));
			}else if (count < 1000) {
				setPadding(mHoriPadding, 0, mHoriPadding, 0);
				setText(String.valueOf(count));
			}else if (count >= 1000){
				setPadding(mHoriPadding, 0, mHoriPadding, 0);
				setText(CountUtils.getCountContent(count));
			}
			requestLayout();
		}
	}
	
	public int getCount() {
		return mCount;
	};
	
	@Override
	public void setVisibility(int visibility) {
		// Public visibility changes go through show and hide, which call super.setVisibility to
		// avoid this throw.
		throw new RuntimeException("Call show() or hide()!");
	}
	
	public void show() {
		super.setVisibility(View.VISIBLE);
	}
	
	public void hide() {
		super.setVisibility(View.GONE);
	}
}
