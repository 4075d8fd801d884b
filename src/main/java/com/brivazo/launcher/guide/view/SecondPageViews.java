/*
 * Animates the second page's layer, which receives offsets above 0.5 while arriving from the first
 * page and below 0.5 while leaving toward the third. On arrival, the small center image grows
 * slightly and the word fades in. On departure, the center view and word fade out, the small
 * center image grows and moves up and to the right, and a white image unfolds. Three edge images
 * slide in both cases.
 */
package com.brivazo.launcher.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivazo.R;

public class SecondPageViews extends FrameLayout {

	private ImageView mTop;
	private ImageView mLeft;
	private ImageView mRight;
	private ImageView mWhite;
	private ImageView mCenterSmall;
	private SecondPageCenterView mCenterView;
	private ImageView mSecondWord;

	public SecondPageViews(Context context) {
		this(context, null);
	}

	public SecondPageViews(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SecondPageViews(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.guide_secondpage_layout, this);
		mCenterSmall = (ImageView) findViewById(R.id.center_small);
		mCenterView = (SecondPageCenterView) findViewById(R.id.center);
		mTop = (ImageView) findViewById(R.id.second_top);
		mLeft = (ImageView) findViewById(R.id.second_left);
		mRight = (ImageView) findViewById(R.id.second_right);
		mWhite = (ImageView) findViewById(R.id.pic_white);
		mWhite.setVisibility(View.GONE);
		mSecondWord = (ImageView) findViewById(R.id.word_two);
	}

	public void freshViews(float positionOffset) {
		if (positionOffset > 0.5) {
			// Shifting by 1 maps the arrival range 0.5 to 1 onto -0.5 to 0, so (offset + 0.5) * 2
			// runs from 0 to 1. For example, 0.75 gives a scale of 1.1 and an alpha of 0.5.
			positionOffset -= 1;
			if (mWhite.getVisibility() == View.VISIBLE) {
				mWhite.setVisibility(View.GONE);
			}
			mCenterSmall.setScaleX(1 + (positionOffset + 0.5f) * 2 * 0.2f);
			mCenterSmall.setScaleY(1 + (positionOffset + 0.5f) * 2 * 0.2f);
			mSecondWord.setAlpha((positionOffset + 0.5f) * 2);
		} else {
			if (mWhite.getVisibility() == View.GONE) {
				mWhite.setVisibility(View.VISIBLE);
				// A pivot at the top-left corner makes the white image grow out from that corner.
				mWhite.setPivotX(0);
				mWhite.setPivotY(0);
			}
			mCenterView.setAlpha(1 - positionOffset * 2);
			mCenterSmall.setScaleX(1.2f + positionOffset * 2 * 0.5f);
			mCenterSmall.setScaleY(1.2f + positionOffset * 2 * 0.5f);
			// At 0.5 this reaches 240 px and -240 px, the same placement ThirdPageViews sets in
			// its constructor.
			mCenterSmall.setTranslationX(0 + 240f * positionOffset * 2);
			mCenterSmall.setTranslationY(0 - 240f * positionOffset * 2);
			mWhite.setTranslationX(0 + 155f * positionOffset * 2);
			mWhite.setTranslationY(0 - 160f * positionOffset * 2);
			mWhite.setScaleX(0.7f + 0.27f * positionOffset * 2);
			// The vertical scale and alpha rise from 0 to 1 as the offset goes from 0 to 0.5.
			mWhite.setScaleY(positionOffset * 2);
			mWhite.setAlpha(positionOffset * 2);
			mSecondWord.setAlpha(1 - positionOffset * 2);
		}

		// Shared by both branches. On arrival the offset is negative, so the images start
		// displaced and slide back to 0; for example, 0.75 puts the top image at -750 px.
		mTop.setTranslationY(0 + 1500f * positionOffset * 2);
		mLeft.setTranslationY(0 + 300f * positionOffset * 2);
		mLeft.setTranslationX(0 - 900f * positionOffset * 2);
		mRight.setTranslationY(0 + 250f * positionOffset * 2);
		mRight.setTranslationX(0 + 900f * positionOffset * 2);
	}
}
