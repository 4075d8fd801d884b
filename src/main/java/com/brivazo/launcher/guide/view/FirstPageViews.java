/*
 * Animates the first page's layer: an inflated layout holding four corner images, a word image and
 * a FirstPageCenterView. freshViews maps the pager offset to a new transform for the center view.
 * It also sends the four images outward along diagonals and fades the word, so the first half of a
 * swipe plays the exit animation.
 */
package com.brivazo.launcher.guide.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivazo.R;

public class FirstPageViews extends FrameLayout {

	private ImageView mImgUp;
	private ImageView mImgLeft;
	private ImageView mImgRight;
	private ImageView mImgDown;
	private FirstPageCenterView mCenterView;
	private ImageView mFirstWord;
	/**
	 * Pixel distances per unit of offset: the first for the up and right images, the second for
	 * the left and down images.
	 */
	private int maxTranslation1 = 1800;
	private int maxTranslation2 = 1000;

	public FirstPageViews(Context context) {
		this(context, null);
	}

	public FirstPageViews(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FirstPageViews(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.guide_firstpage_layout, this);
		mImgLeft = (ImageView) findViewById(R.id.img_left);
		mImgUp = (ImageView) findViewById(R.id.img_up);
		mImgRight = (ImageView) findViewById(R.id.img_right);
		mImgDown = (ImageView) findViewById(R.id.img_down);
		mCenterView = (FirstPageCenterView) findViewById(R.id.content);
		mFirstWord = (ImageView) findViewById(R.id.word_one);
	}

	public void freshViews(float positionOffset) {
		// Folding keeps the value within 0 to 0.5, so every linear ramp below stays in its range;
		// for example, 0.7 becomes 0.2.
		if (positionOffset > 0.5) {
			positionOffset -= 0.5;
		}
		// At offset 0 these give the center view's defaults (0.6, 0.38, -1.6, 0.49, 90). At 0.5
		// they reach 1.0, 1.02, 0, 0 and 22.5 dp, which is almost exactly SecondPageCenterView's
		// fixed pose.
		mCenterView.setXscale(0.6f + 0.4f * positionOffset * 2);
		mCenterView.setYscale(0.38f + 0.64f * positionOffset * 2);
		mCenterView.setXskew(-1.6f + 1.6f * positionOffset * 2);
		mCenterView.setYskew(0.49f - 0.49f * positionOffset * 2);
		mCenterView.setXtran(90f - 90f * positionOffset * 1.5f);
		upImage(positionOffset);
		leftImage(positionOffset);
		rightImage(positionOffset);
		downImage(positionOffset);
		// Schedules onDraw so the new matrix parameters take effect.
		mCenterView.postInvalidate();
		// The word's alpha falls from 1 at offset 0 to 0 at 0.5.
		mFirstWord.setAlpha(1 - positionOffset * 2);
	}

	private void upImage(float positionOffset) {
		// For example, at 0.25 the up image moves 450 px right and 450 px up.
		mImgUp.setTranslationX(0 + maxTranslation1 * positionOffset);
		mImgUp.setTranslationY(0 - maxTranslation1 * positionOffset);
	}

	private void leftImage(float positionOffset) {
		mImgLeft.setTranslationX(0 - maxTranslation2 * positionOffset);
		mImgLeft.setTranslationY(0 - maxTranslation2 * positionOffset);
	}

	private void rightImage(float positionOffset) {
		mImgRight.setTranslationX(0 + maxTranslation1 * positionOffset);
		mImgRight.setTranslationY(0 + maxTranslation1 * positionOffset);
	}

	private void downImage(float positionOffset) {
		mImgDown.setTranslationX(0 - maxTranslation2 * positionOffset);
		mImgDown.setTranslationY(0 + maxTranslation2 * positionOffset);
	}

}
