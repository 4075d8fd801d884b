/*
 * Backs the country list with two row kinds: type 0 rows show a letter and are pinned as section
 * headers, and type 1 rows show a country name. getView reuses a convert view by holder type and
 * sets each country row's padding from its neighbours. A tap on a country row returns the
 * country's name and number to the hosting activity with result code COUNTRY_CODE and finishes it.
 * setData replaces the whole list at once.
 */
package com.brivazo.profile.myinfo.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.profile.myinfo.address.data.CountryInfo;
import com.brivazo.profile.widget.GDPinnedSectionListView;

import java.util.ArrayList;

public class GDSelectCountryAdapter extends BaseAdapter implements
		GDPinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Row type of letter rows. TYPE_MAX, one above it, is the country row type, and
	 * getViewTypeCount reports both.
	 */
	private static final int TYPE_NORMAL = 0;

	private static final int TYPE_MAX = TYPE_NORMAL + 1;

	private Context mContext = null;

	private ArrayList<CountryInfo> mCountryInfoList = new ArrayList<CountryInfo>();

	private String mSelectCountryCode;

	public GDSelectCountryAdapter(Context context) {
		mContext = context;
	}

	/**
	 * A null list is ignored and the old rows are kept.
	 */
	public void setData(ArrayList<CountryInfo> countryInfoList) {
		if (countryInfoList != null) {
			mCountryInfoList.clear();
			mCountryInfoList.addAll(countryInfoList);
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == TYPE_NORMAL ;
	}
	@Override
	public boolean isSectionNeedPinned(int viewType) {
		return viewType == TYPE_NORMAL;
	}

	@Override
	public int getCount() {
		return mCountryInfoList.size();
	}

	@Override
	public Object getItem(int pos) {
		if (pos < 0 || pos >= mCountryInfoList.size()) {
			return null;
		}
		return mCountryInfoList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public int getItemViewType(int position) {
		CountryInfo item = (CountryInfo) getItem(position);
		// Positions outside the list count as TYPE_NORMAL, which getShowTopAndBottomPadding relies
		// on when it looks one row above position 0.
		return item != null ? item.getType() : TYPE_NORMAL;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup partent) {
		int viewType = getItemViewType(position);
		ViewHolderAlphabet viewHolderAlphabet = null;
		ViewHolderCountry viewHolderCountry = null;
		LayoutInflater inflater = LayoutInflater.from(partent.getContext());
		if (convertView == null) {
			// Each holder is created for one view type, and ListView recycles views per type, so
			// the casts in the else branch match the stored tag.
			if (viewType == TYPE_NORMAL) {
				viewHolderAlphabet = new ViewHolderAlphabet();
				convertView = inflater.inflate(R.layout.login_item_alphabet,
						partent, false);
				viewHolderAlphabet.mAlphabet = (TextView) convertView
						.findViewById(R.id.alphabet_name);
				convertView.setTag(viewHolderAlphabet);
			} else if (TYPE_MAX == viewType) {
				viewHolderCountry = new ViewHolderCountry();
				convertView = inflater.inflate(R.layout.login_item_country,
						partent, false);
				viewHolderCountry.mCountryName = (TextView) convertView
						.findViewById(R.id.country_name);
				convertView.setTag(viewHolderCountry);
			}
		} else {
			if (viewType == TYPE_NORMAL) {
				viewHolderAlphabet = (ViewHolderAlphabet) convertView.getTag();
			} else if (TYPE_MAX == viewType) {
				viewHolderCountry = (ViewHolderCountry) convertView.getTag();
			}
		}
		final CountryInfo item = (CountryInfo) getItem(position);
		if (item != null) {
			if (viewType == TYPE_NORMAL && viewHolderAlphabet != null) {
				viewHolderAlphabet.mAlphabet.setText(item.getAlphabet());
			} else if (TYPE_MAX == viewType && viewHolderCountry != null) {
				viewHolderCountry.mCountryName.setText(item.getCountryName());
				int[] padding = getShowTopAndBottomPadding(position);
				int paddingHight = ScreenTools.instance().dip2px(12);
				int selectPadding = ScreenTools.instance().dip2px(35);
				int top = paddingHight;
				int bottom = paddingHight;
				if (padding[0] == 1) {
					top = selectPadding;
				}
				if (padding[1] == 1) {
					bottom = selectPadding;
				}
				viewHolderCountry.mCountryName.setPadding(0, top, 0, bottom);
				// mContext is cast to Activity here, so the adapter must be built with an
				// activity. The extras are read by GDCountryAndAreaActivity.onActivityResult.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						GDSelectCountryAdapter.this.notifyDataSetChanged();
						Intent intent = new Intent();
						intent.putExtra("selectCountry", item.getCountryName());
						intent.putExtra("selectCode", item.getCountryNum());
						((Activity) mContext).setResult(
								GDCountryAndAreaActivity.COUNTRY_CODE, intent);
						((Activity) mContext).finish();
					}
				});
			}
		}
		return convertView;
	}

	/**
	 * Returns {top, bottom} flags, set to 1 when a country row borders a letter row above or
	 * below; getView turns 1 into 35dp of padding and 0 into 12dp. Example: an A row, Afghanistan,
	 * Albania and then a B row give {1,0} for the first country and {0,1} for the second.
	 */
	public int[] getShowTopAndBottomPadding(int posotion) {
		int[] type = { 0, 0 };
		if (getItemViewType(posotion) != TYPE_NORMAL) {
			if (getItemViewType(posotion -  1) == TYPE_NORMAL) {
				type[0] = 1;
			}
			if (posotion < getCount() - 1
					&& getItemViewType(posotion + 1) ==  TYPE_NORMAL) {
				type[1] = 1;
			}
		}
		return type;
	}

	private static class ViewHolderAlphabet {

		public TextView mAlphabet;
	}

	private static class ViewHolderCountry {

		public TextView mCountryName;
	}

	public void setSelectCountryCode(String mSelectCountryCode) {
		this.mSelectCountryCode = mSelectCountryCode;
	}
}
