/*
 * Base for channel pages: onCreate reads the Channel stored under "Lable" in the arguments, which
 * must be set, and setUserVisibleHint tracks visibility in mIsFront. Each onResume calls loadData
 * with true on the first resume after onCreate and false afterwards, unless a subclass sets
 * mIsChange again.
 */
package com.brivazo.channel.channel;

import android.os.Bundle;

import com.brivazo.biz.base.GDBaseFragment;
import com.brivazo.biz.data.Channel;

public abstract class GDHomeFragment extends GDBaseFragment {
	protected final long mAnimationStartTime = 500;
	protected final long mAnimationEndTime = 500;
	protected boolean mIsFront = false;
	protected Channel mChannelLable;
	protected boolean mIsChange = true;
	protected int mListEmptyType = 7;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		mChannelLable = (Channel) args.get("Lable");
		mIsChange = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		mIsFront = isVisibleToUser;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadData(mIsChange);
		mIsChange = false;
	}

	public abstract void loadData(boolean isChange);
}
