/*
 * Shows one shop entry, built from a GDLocation, as a row of text views inflated from the shared
 * shop-item layout. The constructor inflates the layout and caches the child views. loadData then
 * stores the location and pushes its name, address and phone into those views. Business hours are
 * not taken from the location, so that row is hidden for every entry.
 */
package com.brivazo.channel.store.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.lbs.GDLocation;
import com.brivazo.gduikit_text.GDTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GDShopItemNewView extends RelativeLayout {
	private Context mContext;
	private GDLocation mData;
	private LayoutInflater mInflater;
	
	private ImageView mArrowImg;
	
	private GDTextView mShopName;
	private GDTextView mShopAd;
	private GDTextView mShopBusinessTime;
	private GDTextView mShopContact;
	
	public GDShopItemNewView(Context context) {
		super(context);
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// initViews must run here, before any loadData call, because the update methods
		// dereference the cached text views.
		initViews();
	}

	private void initViews() {
		// Passing true attaches the inflated layout as children of this RelativeLayout, so the
		// findViewById calls below find its views.
		mInflater.inflate(R.layout.channel_products_shop_item, this, true);
		
		mArrowImg = (ImageView) findViewById(R.id.shop_item_business_arrow);
		
		mShopName = (GDTextView) findViewById(R.id.shop_item_name_txt);
		mShopAd = (GDTextView) findViewById(R.id.shop_item_ad_txt);
		mShopBusinessTime = (GDTextView) findViewById(R.id.shop_item_business_txt);
		mShopContact = (GDTextView) findViewById(R.id.shop_item_contact);
	}
	
	public void loadData(GDLocation data){
		if (mData != null){
			mData = null;
		}
		mData = data;
		updateViews();
	}

	private void updateViews() {
		// Null data leaves the views showing whatever an earlier load put in them.
		if (mData != null) {
			updateShopName(mData.getPoiName());
			updateShopLocation(mData.getAddress());
			// Passing null for both times takes the branch that hides the business-time row.
			updateShopBusinessTime(null, null);
			updateShopContact(mData.getTel());
		}
	}

	private void updateShopName(String name) {
		// A null name leaves the previous text in place rather than clearing it; the address
		// update works the same way.
		if (name != null) {
			mShopName.setText(name);
		}
	}

	private void updateShopLocation(String locaiton) {
		if (locaiton != null) {
			mShopAd.setText(locaiton);
		}
	}

	private void updateShopBusinessTime(String openTime, final String closeTime) {
		if (openTime == null && closeTime == null) {
			mShopBusinessTime.setVisibility(View.GONE);
		} else {
			mShopBusinessTime.setVisibility(View.VISIBLE);
			StringBuilder businessTime = new StringBuilder();
			if (openTime != null) {
				businessTime.append(openTime);
			}
			businessTime.append(" - ");
			if (closeTime != null) {
				businessTime.append(closeTime);
			}
			mShopBusinessTime.setText(getContext().getString(
					R.string.detail_shop_open_time, businessTime));
		}
	}

	private void updateShopContact(String contact) {
		// A null or empty phone hides the row; otherwise the number is formatted into the
		// detail_shop_phone_number string resource.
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
