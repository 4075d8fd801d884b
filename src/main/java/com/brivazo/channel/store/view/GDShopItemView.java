/*
 * Shows one brand store as a row built from the shared shop-item layout, filling name, address,
 * opening hours and a contact line from a BrandStore. The constructor inflates the layout, caches
 * the child views and registers this view as the arrow image's click listener. loadData then
 * stores the store and refreshes every field. Name and address keep their old text when the new
 * value is null, while the hours and contact rows are hidden when they have nothing to show.
 */
package com.brivazo.channel.store.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.channel.store.BrandStore;
import com.brivazo.gduikit_text.GDTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GDShopItemView extends RelativeLayout implements View.OnClickListener {
	private Context mContext;
	private BrandStore mData;
	private LayoutInflater mInflater;
	
	private ImageView mArrowImg;
	
	private GDTextView mShopName;
	private GDTextView mShopAd;
	private GDTextView mShopBusinessTime;
	private GDTextView mShopContact;
	
	public GDShopItemView(Context context) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initViews();
	}

	private void initViews() {
		mInflater.inflate(R.layout.channel_products_shop_item, this, true);
		
		mArrowImg = (ImageView) findViewById(R.id.shop_item_business_arrow);
		
		mShopName = (GDTextView) findViewById(R.id.shop_item_name_txt);
		mShopAd = (GDTextView) findViewById(R.id.shop_item_ad_txt);
		mShopBusinessTime = (GDTextView) findViewById(R.id.shop_item_business_txt);
		mShopContact = (GDTextView) findViewById(R.id.shop_item_contact);
		
		// Clicks on the arrow image are routed to onClick below, which compares view ids to
		// recognise the arrow.
		mArrowImg.setOnClickListener(GDShopItemView.this);
	}
	
	public void loadData(BrandStore data){
		if (mData != null){
			mData = null;
		}
		mData = data;
		updateViews();
	}

	private void updateViews() {
		if (mData != null) {
			updateShopName(mData.getName());
			updateShopLocation(mData.getAddress());
			updateShopBusinessTime(mData.getOpeningTime(), mData.getClosingTime());
			updateShopContact("010-22222222");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == mArrowImg.getId()) {
			
		}
	}
	private void updateShopName(String name) {
		if (name != null) {
			mShopName.setText(name);
		}
	}

	private void updateShopLocation(String location) {
		if (location != null) {
			mShopAd.setText(location);
		}
	}

	private void updateShopBusinessTime(String openTime, final String closeTime) {
		// The row is hidden only when both times are null; either one alone is enough to show it.
		if (openTime == null && closeTime == null) {
			mShopBusinessTime.setVisibility(View.GONE);
		} else {
			mShopBusinessTime.setVisibility(View.VISIBLE);
			StringBuilder businessTime = new StringBuilder();
			if (openTime != null) {
				businessTime.append(openTime);
			}
			// The separator is appended even when one side is null, so an open time of "9:00" with
			// a null close time becomes "9:00 - " before it is formatted into
			// detail_shop_open_time.
			businessTime.append(" - ");
			if (closeTime != null) {
				businessTime.append(closeTime);
			}
			mShopBusinessTime.setText(getContext().getString(
					R.string.detail_shop_open_time, businessTime));
		}
	}

	private void updateShopContact(String contact) {
		if (contact == null || contact.length() == 0) {
			mShopContact.setVisibility(View.GONE);
		} else {
			mShopContact.setVisibility(View.VISIBLE);
			mShopContact.setText(getContext().getString(
					R.string.detail_shop_phone_number, contact));
		}
	}
	
	private String getTime(Long timeStr){
		 SimpleDateFormat sFormat = new SimpleDateFormat("h:mm a");
		 Date date = new Date(timeStr);
		 String tim = sFormat.format(date);
		 return tim;
	}
}
