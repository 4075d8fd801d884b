/*
 * Fills a shop row from a BrandStore, using the same layout as GDShopItemNewView: name, address,
 * opening and closing times, and a contact line. loadData stores the store and calls updateViews,
 * which calls each field setter in turn. Unlike GDShopItemNewView, this view reads the business
 * hours from its data. The arrow image is registered with this view as its click listener.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.common.data.BrandStore;
import com.brivazo.gduikit_text.GDTextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GDShopItemView extends RelativeLayout implements View.OnClickListener{

    /** mShopName */
    private GDTextView mShopName;
    /** mShopAd */
    private GDTextView mShopAd;
    /** mShopBusinessTime */
    private GDTextView mShopBusinessTime;
    /** mShopContact */
    private GDTextView mShopContact;
    /** mArrowImg */
    private ImageView mArrowImg;
    /** mContext */
    private Context mContext;
    /** mData */
    private BrandStore mData;
    /** mInflater */
    private LayoutInflater mInflater;
    
    public GDShopItemView(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    /**
     * init views
     */
    private void initViews() {
        // The inflated children are attached to this view before they are looked up by id.
        mInflater.inflate(R.layout.channel_products_shop_item, this, true);
        mArrowImg = (ImageView) findViewById(R.id.shop_item_business_arrow);
        mShopName = (GDTextView) findViewById(R.id.shop_item_name_txt);
        mShopAd = (GDTextView) findViewById(R.id.shop_item_ad_txt);
        mShopBusinessTime = (GDTextView) findViewById(R.id.shop_item_business_txt);
        mShopContact = (GDTextView) findViewById(R.id.shop_item_contact);
        // Arrow taps go to onClick, which matches them by the arrow's id.
        mArrowImg.setOnClickListener(this);
    }

    /**
     * @param data
     */
    public void loadData(BrandStore data) {
        if (null != mData) {
            mData = null;
        }
        mData = data;
        updateViews();
    }

    /**
     * updateViews
     */
    private void updateViews() {
        // Null data leaves all fields showing their earlier contents.
        if (null != mData) {
            updateShopName(mData.getName());
            updateShopLocation(mData.getAddress());
            // Both times come from BrandStore, so the hours line appears whenever at least one of
            // them is set.
            updateShopBusinessTime(mData.getOpeningTime(), mData.getClosingTime() );
            // The contact line gets a literal string, not a value from mData, so every store shows
            // the same contact text.
            updateShopContact("010-22222222");
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == mArrowImg.getId()) {
            
        }
        
    }
    /**
     * updateShopName
     * 
     * @param name
     */
    private void updateShopName(String name) {
        if (null != name) {
            mShopName.setText(name);
        }
    }

    /**
     * updateShopLocation
     * 
     * @param locaiton
     */
    private void updateShopLocation(String locaiton) {
        if (null != locaiton) {
            mShopAd.setText(locaiton);
        }
    }

    /**
     * updateShopBusinessTime
     * 
     * @param openTime
     * @param closeTime
     */
    private void updateShopBusinessTime(String openTime, String closeTime) {
        // The line is hidden only when both times are null. Opening "10:00" with no closing time
        // gives "10:00 - ", and both set gives "10:00 - 22:00", formatted into
        // detail_shop_open_time.
        if (null == openTime && null == closeTime) {
            mShopBusinessTime.setVisibility(View.GONE);
        }else {
            mShopBusinessTime.setVisibility(View.VISIBLE);
            StringBuilder businessTime = new StringBuilder();
            if (openTime != null) {
                businessTime.append(openTime);
            }
            businessTime.append(" - ");

            if (closeTime != null) {
                businessTime.append(closeTime);
            }

            mShopBusinessTime.setText(
                    getContext().getString(R.string.detail_shop_open_time, businessTime)
            );
        }
    }

    /**
     * updateShopContact
     * 
     * @param contact
     */
    private void updateShopContact(String contact) {
        // A null or empty contact hides the line. Any other text is formatted into
        // detail_shop_phone_number.
        if (null == contact || contact.length() == 0) {
            mShopContact.setVisibility(View.GONE);
        } else {
            mShopContact.setVisibility(View.VISIBLE);
            mShopContact.setText(
                    getContext().getString(R.string.detail_shop_phone_number,contact)
            );
        }
    }
    
    /**
     * Turns epoch milliseconds into an hour:minute AM/PM string, using the default locale and time
     * zone. The Long parameter is unboxed, so null throws.
     */
    private String getTime(Long timeStr){
        SimpleDateFormat sFormat = new SimpleDateFormat("h:mm a");
        Date date = new Date(timeStr);
        String tim = sFormat.format(date);
        return tim;
    }
}
