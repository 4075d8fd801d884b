/*
 * Shows a like toggle as an icon plus a formatted count, and flips it on click. loadData seeds the
 * state, count, feed id and operation type, and paints both views. onClick asks
 * GDFeatureAssistant.switchFeature for the opposite state. Only in the success callback does it
 * store the new state, swap the icon and move the count by one. loadData has to run before a
 * click, because the click passes mType and mFeedId as they stand.
 */
package com.brivazo.channel.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gduikit_text.GDTextView;

public class GDLikeView extends LinearLayout implements View.OnClickListener{

	private ImageView mImageView;
	private GDTextView mTextView;
	/**
	 * setLike only stores this flag. The icon and count are repainted only by loadData or by a
	 * successful switch.
	 */
	private boolean mIsLike = false;
	private int mLikeCount = 0;
	private int mLikeIconId = R.drawable.single_product_like;
	private int mUnlikeIconId = R.drawable.single_product_unlike;
	private String mFeedId;
	private GDFeatureAssistant.OperationType mType;

	public GDLikeView(Context context,AttributeSet attri,int defStyle) {
		super(context, attri, defStyle);
		initView(context);
	}

	public GDLikeView(Context context) {
		this(context, null);
	}

	public GDLikeView(Context context, AttributeSet attri) {
		this(context, attri, 0);
	}

	private void initView(Context context){
		inflate(context, R.layout.home_likeunlike_view, this);
		mImageView = (ImageView) findViewById(R.id.iv_like_icon);
		mTextView = (GDTextView) findViewById(R.id.tv_like_count);
		setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {

		// target is captured before the request, so the callback applies the state that was asked
		// for, not whatever mIsLike holds by the time it runs.
		final boolean target = !mIsLike;
		GDFeatureAssistant.switchFeature(
				mType, mFeedId, new GDFeatureAssistant.IFeatureListener() {

					@Override
					public void onFeatureSuccess(String feedId,
							GDFeatureAssistant.OperationType type) {
						// If an earlier success already brought mIsLike to target, returning here
						// keeps the icon and count from changing a second time.
						if (mIsLike == target) {
							return;
						}
						mIsLike = target;
						if(mIsLike) {
							mImageView.setImageResource(mLikeIconId);
							// The stored mLikeCount moves with each toggle, up by one here or
							// down by one below.
							mLikeCount++;
							mTextView.setText(CountUtils.getCountContent(mLikeCount));
						} else {
							mImageView
									.setImageResource(mUnlikeIconId);
							// Clamped at zero, so unliking with a stored count of 0 leaves it at 0
							// rather than -1.
							mLikeCount = mLikeCount > 0 ? mLikeCount - 1 : 0;
							mTextView
									.setText(CountUtils
											.getCountContent(mLikeCount));
						}
						
						
					}
					
					@Override
					public void onFeatureFailed(String feedId, GDFeatureAssistant.OperationType type) {
						
					}
				}, target, "goods");
	}
	
	
	public void setLike(boolean islike){
		mIsLike = islike;
	}

	public boolean getLike(){
		return mIsLike;
	}
	
	public void loadData(boolean isLike, int count, String feedId, GDFeatureAssistant.OperationType type) {
		mIsLike = isLike;
		// Zero or negative input is stored as 0, so a count of -3 is shown as 0.
		mLikeCount = count <= 0 ? 0 : count;
		mFeedId = feedId;
		mType = type;
		if (mIsLike) {
			mImageView.setImageResource(mLikeIconId);
		} else {
			mImageView.setImageResource(mUnlikeIconId);
		}
		mTextView.setText(CountUtils.getCountContent(mLikeCount));
	}
}
