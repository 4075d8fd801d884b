/*
 * Inflates a public-account news card, fills its image, title, like and read counts and publish
 * time from a NewsItem, and opens the news detail when any of five child views is clicked.
 * loadData must be called before the views show anything.
 */
package com.brivazo.profile.publicaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

public class GDPublicAccountItemView extends RelativeLayout implements View.OnClickListener {

	private GDImageView mItemBg;
	private GDTextView mTitle;
	private GDTextView mLikeCount;
	private GDTextView mReadCount;
	private GDTextView mPublishTime;
	private RelativeLayout mContent;
	private Context mContext;
	private NewsItem mData;

	public GDPublicAccountItemView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	/**
	 * The publish time view gets no click listener, so tapping it does nothing.
	 */
	private void initView() {
		LayoutInflater.from(mContext).inflate(R.layout.profile_public_account_item, this);
		mItemBg =(GDImageView) findViewById(R.id.item_view_bg);
		mTitle =(GDTextView) findViewById(R.id.title_txt);
		mLikeCount =(GDTextView)  findViewById(R.id.like_txt);
		mReadCount =(GDTextView)  findViewById(R.id.read_txt);
		mContent =(RelativeLayout) findViewById(R.id.item_rl);
		mPublishTime =(GDTextView)  findViewById(R.id.publish_time_txt);

		mItemBg.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		mLikeCount.setOnClickListener(this);
		mReadCount.setOnClickListener(this);
		mContent.setOnClickListener(this);
	}

	public void loadData(NewsItem data) {
		if (mData != null) {
			mData = null;
		}
		mData = data;
		updateViews();
	}

	/**
	 * After opening the detail, the item's view count is raised by one only when it is not
	 * negative. The read count shown on the card is not refreshed until loadData runs again.
	 */
	@Override
	public void onClick(View v) {
		if (mData != null) {
			GDDetailHelper.toNewsDetail(mContext, mData);		
			if (mData.getViewsCount() >=0) {
				mData.setViews(mData.getViewsCount() + 1);
			}
		}
	}

	/**
	 * Only the first image is used. When the list is empty or null, the image view keeps whatever
	 * it showed before.
	 */
	private void updateViews() {
		if (mData.getImageList() != null && mData.getImageList().size() > 0) {
			updateImage(((Image) mData.getImageList().get(0)).getImgUrl());
		}

		updateTitle(mData.getTitle());
		updateLikeCount(mData.getLikesCount());
		updateReadCount(mData.getViewsCount());
		updatePublishTime(mData.getDate());
	}

	private void updateImage(String url) {
		if (url != null) {
			mItemBg.setImageUrl(url);
		}
	}

	/**
	 * A Chinese locale uses the Songti face and any other locale uses Times New Roman. A null
	 * title leaves the previous text in place.
	 */
	private void updateTitle(String title) {
		if (title != null) {
			if(LangByCityUtils.isChinese()){
				mTitle.setTypeFace(GDTypeFace.SONGTI.getName());
			}
			else
			{
				mTitle.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
			}
			mTitle.setGDText(title);
		}
	}

	private void updateLikeCount(int likeCount) {
		mLikeCount.setText(CountUtils.getCountContent(likeCount));
	}

	private void updateReadCount(int readCount) {
		mReadCount.setText(CountUtils.getCountContent(readCount));
	}

	private void updatePublishTime(long publishTime) {
		mPublishTime.setText(getTime(Long.valueOf(publishTime)));
	}

	private String getTime(Long timeStr) {
		return TimeUtils.getDateWithLang(timeStr);
	}
}
