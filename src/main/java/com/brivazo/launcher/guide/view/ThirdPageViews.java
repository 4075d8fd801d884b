/*
 * Animates the third page's layer and ends the guide. The constructor places the small center
 * image and the white image where SecondPageViews leaves them at mid-swipe, so the swap is
 * seamless. freshViews reveals the word, text and button over offsets 0.5 to 0.75, then grows the
 * cloth image from 0.75 to 1. The button opens GDIndexAct, reports an event and finishes the
 * hosting activity.
 */
package com.brivazo.launcher.guide.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.host.GDIndexAct;

public class ThirdPageViews extends FrameLayout {

	private ImageView mThirdCenterSmall;
	private ImageView mThirdWhite;
	private ImageView mWord;
	private ImageView mCloth;
	private ImageView mThreeWord;
	private ImageView mThreeButton;

	public ThirdPageViews(Context context) {
		this(context, null);
	}

	public ThirdPageViews(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ThirdPageViews(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflate(context, R.layout.guide_thirdpage_layout, this);
		mThirdCenterSmall = (ImageView) findViewById(R.id.third_center_small);
		// These equal SecondPageViews' values at offset 0.5: 240 * 0.5 * 2 = 240.
		mThirdCenterSmall.setTranslationX(240);
		mThirdCenterSmall.setTranslationY(-240);
		mThirdWhite = (ImageView) findViewById(R.id.third_pic_white);
		mThirdWhite.setPivotX(0);
		mThirdWhite.setPivotY(0);
		mThirdWhite.setTranslationX(155f);
		mThirdWhite.setTranslationY(-160f);
		mWord = (ImageView) findViewById(R.id.third_pic_word);
		mCloth = (ImageView) findViewById(R.id.third_cloth);
		mThreeWord = (ImageView) findViewById(R.id.word_three);
		mThreeButton = (ImageView) findViewById(R.id.button_three);
		mThreeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts GDIndexAct, reports an event through GDVegetaglass, then finishes the
				// hosting activity so the guide closes.
				Intent indexIntent = new Intent(getContext(), GDIndexAct.class);
	        	getContext().startActivity(indexIntent);
	        	GDVegetaglass.instance().event("000010039");
	        	finish();
			}
		});
	}

	public void freshViews(int postiton, float positionOffset) {
		// A page index of 3 closes the guide instead of animating.
		if (postiton == 3) {
			finish();
		} else if (positionOffset > 0.5 && positionOffset < 0.75) {
			if (mCloth.getVisibility() == View.VISIBLE) {
				mCloth.setVisibility(View.GONE);
			}
			// tmp * 4 runs from 0 to 1 across this quarter; for example, 0.625 gives an alpha of
			// 0.5 and a white scaleY of 1.6.
			float tmp = (float) (positionOffset - 0.5);
			mThirdWhite.setScaleY(1 + 1.2f * tmp * 4);
			mWord.setAlpha(tmp * 4);
			mThreeWord.setAlpha(tmp * 4);
			mThreeButton.setAlpha(tmp * 4);
		} else if (positionOffset > 0.75 && positionOffset < 1) {
			if (mCloth.getVisibility() == View.GONE) {
				mCloth.setVisibility(View.VISIBLE);
			}
			// For example, 0.875 gives a cloth scale of 0.5, and it reaches 1 as the offset nears
			// 1.
			float tmp = (float) (positionOffset - 0.75);
			mCloth.setScaleX(tmp * 4);
			mCloth.setScaleY(tmp * 4);
		}
	}

	/**
	 * Finishes only when the context is an Activity; otherwise it does nothing.
	 */
	private void finish() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

}
