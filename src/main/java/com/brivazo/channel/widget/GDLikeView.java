/*
 * Shows a like icon and a count and flips the like state of one item on each tap. loadData stores
 * the state, count, item id and operation type, and onClick passes that id and type to
 * GDFeatureAssistant.switchFeature. The icon and count change only when that call reports success.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivazo.R;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gduikit_text.GDTextView;

public class GDLikeView extends LinearLayout implements View.OnClickListener {
	private ImageView mImageView;
	private GDTextView mTextView;

	private boolean mIsLike = false;
	private String mFeedId;
	private int mLikeCount = 0;
	private int mLikeIconId = R.drawable.single_product_like;
	private int mUnlikeIconId = R.drawable.single_product_unlike;
	private GDFeatureAssistant.OperationType mType;

	public GDLikeView(Context context) {
		this(context, null);
	}

	public GDLikeView(Context context, AttributeSet attri) {
		this(context, attri, 0);
	}

	public GDLikeView(Context context, AttributeSet attri, int defStyle) {
		super(context, attri, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.home_likeunlike_view, this);
		this.mImageView = (ImageView) findViewById(R.id.iv_like_icon);
		this.mTextView = (GDTextView) findViewById(R.id.tv_like_count);
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The wanted state is captured at tap time. The success callback skips the update if
		// mIsLike already equals it, so a repeated success for the same target cannot change the
		// count twice.
		final boolean target = !mIsLike;
		GDFeatureAssistant.switchFeature(mType, mFeedId, new GDFeatureAssistant.IFeatureListener() {
			@Override
			public void onFeatureSuccess(String feedID, GDFeatureAssistant.OperationType type) {
				if (mIsLike == target) {
					return;
				}
				mIsLike = target;
				if (mIsLike) {
					mImageView.setImageResource(mLikeIconId);
					// mLikeCount follows the shown count: plus one on like, minus one with a
					// floor of 0 on unlike.
					mLikeCount = mLikeCount + 1;
					mTextView.setText(CountUtils.getCountContent(mLikeCount));
				} else {
					mImageView.setImageResource(mUnlikeIconId);
					mLikeCount = (mLikeCount > 0) ? (mLikeCount - 1) : 0;
					mTextView.setText(CountUtils.getCountContent(mLikeCount));
				}
			}

			// A failure leaves the icon, count and state unchanged.
			@Override
			public void onFeatureFailed(String feedID,GDFeatureAssistant.OperationType type) {

			}
		}, target, "goods");
	}

	/**
	 * Changes only the flag, not the icon or count; the next tap asks for the opposite of this
	 * value.
	 */
	public void setLike(boolean islike) {
		mIsLike = islike;
	}

	public boolean getLike() {
		return mIsLike;
	}

	public void loadData(boolean isLike, int count, String feedId, GDFeatureAssistant.OperationType type) {
		mIsLike = isLike;
		// Negative counts are clamped, so -3 becomes 0.
		mLikeCount = (count <= 0) ? 0 : count;
		mFeedId = feedId;
		mType = type;
		if(mIsLike){
			mImageView.setImageResource(mLikeIconId);
		}else {
			mImageView.setImageResource(mUnlikeIconId);
		}
		mTextView.setText(CountUtils.getCountContent(mLikeCount));
	}
}
