/*
 * Feeds a pinned-section list from a flat list of CountryInfo items, where each item's getType
 * value picks either an alphabet header row or a country row. Headers are the only pinned rows.
 * setData copies the caller's list and refreshes the view. setSelectCountryCode chooses which
 * country number shows the check image. Tapping a country row puts its name and number into a
 * result Intent with code 5 and finishes the hosting context, so that context must be an Activity.
 */
package com.brivazo.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.profile.data.CountryInfo;
import com.brivazo.profile.widget.GDPinnedSectionListView;

import java.util.ArrayList;

public class GDSelectCountryAdapter extends BaseAdapter implements GDPinnedSectionListView.PinnedSectionListAdapter {

    /**
     * Context used only in the click handler, where it is cast to Activity to set the result and
     * finish.
     */
    private Context mContext = null;

    /**
     * Adapter-owned list: setData refills it instead of keeping the caller's reference.
     */
    private ArrayList<CountryInfo> mCountryInfoList = new ArrayList<CountryInfo>();

    /**
     * Country number whose row shows the check image; null or empty marks no row.
     */
    private String mSelectCountryCode;

    public GDSelectCountryAdapter(Context context){
        mContext = context;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the old rows are replaced by
     * the new ones in the same order.
     */
    public void setData(ArrayList<CountryInfo> countryInfoList){
        if(countryInfoList != null){
            mCountryInfoList.clear();
            mCountryInfoList.addAll(countryInfoList);

            notifyDataSetChanged();
        }
    }
    // view type 0 is the alphabet header, 1 is a country row
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public boolean isSectionNeedPinned(int viewType) {
        return viewType == 0;
    }

    @Override
    public int getCount() {
        return mCountryInfoList.size();
    }

    @Override
    public Object getItem(int pos) {
        // Out-of-range positions yield null rather than throwing, and callers treat null as a
        // header or skip binding.
        if(pos >= 0 && pos < mCountryInfoList.size())
            return mCountryInfoList.get(pos);
        else
            return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        CountryInfo itemData = (CountryInfo)getItem(position);
         // Every CountryInfo.getType value must be 0 or 1 to stay inside the two view types
         // declared below; a missing item falls back to 0.
         return itemData==null?0:itemData.getType();
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps separate recycle pools per type, so this count must cover every value
        // getItemViewType can return.
        return 2;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        final int viewType = getItemViewType(position);
        ViewHolderCountry viewHolderCountry = null;
        ViewHolderAlphabet viewHolderAlphabet = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // A non-null convertView comes from the pool for the same view type, so its tag is the
        // matching holder and can be cast directly.
        if (convertView == null) {
            if(viewType == 0){
                viewHolderAlphabet = new ViewHolderAlphabet();
                convertView = inflater.inflate(R.layout.login_item_alphabet,parent, false);
                viewHolderAlphabet.mAlphabet =  (TextView)convertView.findViewById(R.id.alphabet_name);

                convertView.setTag(viewHolderAlphabet);
            }else if(1 == viewType){
                viewHolderCountry = new ViewHolderCountry();
                convertView = inflater.inflate(R.layout.login_item_country, parent, false);
                viewHolderCountry.mCountryName = (TextView)convertView.findViewById(R.id.country_name);
                viewHolderCountry.mCountrySelect = (ImageView)convertView.findViewById(R.id.country_select);

                convertView.setTag(viewHolderCountry);
            }
        }else{
            if(viewType == 0) {
                viewHolderAlphabet = (ViewHolderAlphabet) convertView.getTag();

            }else if(1 == viewType){
                viewHolderCountry = (ViewHolderCountry)convertView.getTag();
            }
        }

        final CountryInfo info = (CountryInfo)getItem(position);
        // Only out-of-range positions reach this early return, leaving the view unbound.
        if(info == null)
            return convertView;
        if(viewType == 0 && null != viewHolderAlphabet){
            viewHolderAlphabet.mAlphabet.setText(info.getAlphabet());
        }else if(1 == viewType && null != viewHolderCountry){
            viewHolderCountry.mCountryName.setText(info.getCountryName());
            // The check shows only when a non-empty selected code equals this row's number. For
            // example, a selected code "44" lights only the row whose getCountryNum is "44", while
            // a null code hides every check.
            if(!TextUtils.isEmpty(mSelectCountryCode) && mSelectCountryCode.equals(info.getCountryNum())){
                viewHolderCountry.mCountrySelect.setVisibility(View.VISIBLE);
            }else{
                viewHolderCountry.mCountrySelect.setVisibility(View.GONE);
            }

            // The listener is set again on each bind because a recycled row would otherwise still
            // report the country it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyDataSetChanged();

                    // The caller reads the name under "selectCountry" and the number under
                    // "selectCode" from result code 5.
                    Intent intent = new Intent();
                    intent.putExtra("selectCountry", info.getCountryName());
                    intent.putExtra("selectCode", info.getCountryNum());
                    ((Activity) mContext).setResult(5, intent);
                    ((Activity) mContext).finish();
                }
            });
        }
        return convertView;
    }

    /**
     * This does not refresh the list, so existing rows only show the new check after their next
     * getView or a data change.
     */
    public void setSelectCountryCode(String code){
        mSelectCountryCode = code;
    }


    /**
     * Country row views are cached in the row's tag so rebinding skips findViewById.
     */
    private static class ViewHolderCountry {
        public TextView mCountryName;
        public ImageView mCountrySelect;
    }


    /**
     * Caches the header row's letter view in the same way.
     */
    private static class ViewHolderAlphabet {
        public TextView mAlphabet;

    }

}
