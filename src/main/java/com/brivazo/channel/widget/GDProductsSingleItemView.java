/*
 * Shows one product card in a horizontal product list. loadData stores a ProductItem, sets the
 * root's side margins from the card's position, and then updateViews copies the title, prices,
 * image, source and like state into the inflated child views. A tap on the image opens the product
 * detail page and logs an event with location, index and id. A tap on the location area logs an
 * event and routes to a POI page for the brand in the current city. A tap on the like button flips
 * the like state locally at once, and the failure callback restores the earlier state.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.common.data.ProductItem;
import com.brivazo.common.utils.LikeAnimationHelper;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.framework.lbs.GDLocationManager;
import com.brivazo.framework.lbs.PoiActivity;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDProductsSingleItemView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout mRootView;
    private GDLikeView mLikeView;
    private RelativeLayout mLocationView;
    /** product mItemTitle */
    private GDTextView mItemTitle;
    /** product mItemPrice */
    private GDTextView mItemPrice;
    /** product mItemOldPrice */
    private GDTextView mItemOldPrice;
    /** product mItemImg */
    private GDImageView mItemImg;
    /** product mItemFrom */
    private GDTextView mItemFrom;

    /** mContext */
    private Context mContext;
    private LayoutInflater mInflater;
    private ProductItem mData;
    /**
     * mLocation and mIndex are set by loadData. Within this class they are read only as parameters
     * of the image-click event.
     */
    private int mLocation = 0;
    private int mIndex = 0;
    /**
     * Set to true once switchFeature has accepted a request, and set back to false by either
     * listener callback. While it is true, like() returns at once, so repeated taps cannot stack
     * requests.
     */
    private boolean mIsLiking;
    
    public GDProductsSingleItemView(Context context) {
        super(context);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    /**
     * init views
     */
    private void initViews() {
        // attachToRoot is true, so the layout's children become children of this view. The
        // findViewById calls that follow depend on that.
        mInflater.inflate(R.layout.channel_products_single_item, this, true);
        mRootView = (LinearLayout) findViewById(R.id.channel_products_root);
        mItemImg = (GDImageView)findViewById(R.id.channel_products_single_img);
        mLikeView = (GDLikeView)findViewById(R.id.channel_products_single_like_btn);
        mLocationView = (RelativeLayout)findViewById(R.id.channel_products_single_location_rl);
        mItemTitle = (GDTextView)findViewById(R.id.channel_products_single_des);
        mItemFrom = (GDTextView)findViewById(R.id.channel_products_single_from_txt);
        mItemPrice = (GDTextView)findViewById(R.id.channel_products_single_price_txt);
        mItemOldPrice = (GDTextView)findViewById(R.id.channel_products_single_old_price_txt);
        // setFlags replaces the whole flag set, which also clears anti-aliasing. The next line
        // turns anti-aliasing back on.
        mItemOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mItemOldPrice.getPaint().setAntiAlias(true);
        mItemImg.setOnClickListener(this);
        mLikeView.setOnClickListener(this);
        mLocationView.setOnClickListener(this);
    }

    /**
     * load the Data
     * 
     * @param data
     * @param isEnd
     * @param location
     * @param index
     */
    public void loadData(ProductItem data, boolean isEnd, int location, int index) {
        if (null != mData) {
            mData = null;
        }
        mData = data;
        // The cast needs the root's layout params to be RelativeLayout.LayoutParams. The params
        // object is changed in place.
        RelativeLayout.LayoutParams lp = (LayoutParams) mRootView.getLayoutParams();
        // The last card gets no right margin and every other card gets 10dp. Only index 0 gets a
        // 10dp left margin; other indexes leave leftMargin as it was. For example, in a three-card
        // list, card 0 has 10dp on both sides, card 1 has 10dp on the right, and card 2 has no
        // right margin.
        if (isEnd) {
            lp.rightMargin = 0;
        } else {
            lp.rightMargin = ScreenTools.instance().dip2px(10);
        }
        
        if (index == 0) {
            lp.leftMargin = ScreenTools.instance().dip2px(10);
        }
        mLocation = location;
        mIndex = index;
        updateViews();
    }

    /**
     * update the views
     */
    private void updateViews() {
        // With null data no child view is touched, so the card keeps whatever it showed before.
        if (null != mData) {
            updateItemLocation(mData.getClosestStoreDistance());
            updateItemTitle(mData.getTitle());
            updateItemPrice(mData.getPrice());
            updateItemOldPrice(mData.getOriginalPrice());
            // getImg() is dereferenced without a check, so every item must carry an image object.
            updateItemImg(mData.getImg().getImgUrl());
            updateItemFrom(mData.getSource());
            // The like view gets the product id as a string together with the LIKEPRODUCT type, so
            // it can handle the like for this item itself.
            updateItemLikeView(mData.isLiked(), mData.getLikesCount(),
                    String.valueOf(mData.getId()), GDFeatureAssistant.OperationType.LIKEPRODUCT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.channel_products_single_img:
                GDDetailHelper.toGoodDetail(mContext, mData.getLink(), mData.getId());
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("location", mLocation);
                map.put("index", mIndex);
                map.put("newsid", mData.getId());
                // The event carries the list location, the card index and the product id.
                GDVegetaglass.instance().event("000010019", map);
                break;
            case R.id.channel_products_single_location_rl:
                // The POI URI is built from the product's brand name, the city name from
                // GDLocationManager, and null as the third argument. The event is logged before
                // the routing call.
                String uriStr = PoiActivity.buildUri(mData.getBrandName(), GDLocationManager.get().getCityName(), null);
                Map<String , Object> param = new HashMap<>();
                param.put("newsid", mData.getId());
                param.put("source", "goods");
                GDVegetaglass.instance().event("000010043" , param);
                GDRouter.toUriAct(mContext, uriStr);
                break;
            case R.id.channel_products_single_like_btn:
                like();
                break;
        }
        
    }
    
    private void like() {
        if (mIsLiking)
            return;

        // The state before the toggle is captured in a final local so that the failure callback
        // can restore it after mData has been flipped.
        final boolean isLiked = mData.isLiked();
        // The request asks for !isLiked. A false return means nothing was started, so the local
        // state and the busy flag are left alone.
        boolean result = GDFeatureAssistant.switchFeature(
                GDFeatureAssistant.OperationType.LIKEPRODUCT, mData.getId(), new GDFeatureAssistant.IFeatureListener() {
                    @Override
                    public void onFeatureSuccess(String s, GDFeatureAssistant.OperationType operationType) {
                        mIsLiking = false;
                    }

                    @Override
                    public void onFeatureFailed(String s, GDFeatureAssistant.OperationType operationType) {
                        // Undoes the local flip. The count moves one step in the opposite
                        // direction: if the item was liked with a raw count of 5, the flip passed
                        // 5 and took one off, and this call passes that 4 and adds one back.
                        // updateViews then redraws the card.
                        mData.setLiked(isLiked);
                        mData.setLikesCount(getLikeCount(mData.getLikesCount(), isLiked));

                        mIsLiking = false;
                        updateViews();
                    }
                }, !isLiked,"goods");

        // The optimistic update runs only after switchFeature accepts the request. It marks the
        // view busy, flips the flag, moves the count one step, plays the toggle animation on the
        // like view and redraws.
        if (result) {
            mIsLiking = true;
            mData.setLiked(!isLiked);
            mData.setLikesCount(getLikeCount(mData.getLikesCount(), !isLiked));
            new LikeAnimationHelper(mContext).showToggleZanAni(mLikeView, !isLiked);
            updateViews();
        }
    }
    
    /**
     * Adds one when increase is true and subtracts one otherwise. The raw result goes through
     * CountUtils.getFormatCount before it is returned.
     */
    private int getLikeCount(int likeCount, boolean increase) {
        return increase ? CountUtils.getFormatCount(likeCount + 1) : CountUtils
                .getFormatCount(likeCount - 1);
    }


    /**
     * Product item like view
     * 
     * @param isLike
     * @param count
     * @param feedId
     * @param type
     */
    private void updateItemLikeView(boolean isLike, int count, String feedId, GDFeatureAssistant.OperationType type) {
        if (null != mLikeView) {
            mLikeView.loadData(isLike, count, feedId, type);
        }
    }

    /**
     * Product item image
     * 
     * @param url
     */
    private void updateItemImg(String url) {
        // A null URL leaves the previous image in place.
        if (null != url) {
            mItemImg.setImageUrl(url);
        }
    }

    /**
     * updateItemLocation
     * 
     * @param locaiton
     */
    private void updateItemLocation(String locaiton) {
    }

    /**
     * updateItemDescribes
     * 
     * @param title
     */
    private void updateItemTitle(String title) {
        // A null title keeps the old text. The two price setters below instead clear their text on
        // null.
        if (null != title) {
            mItemTitle.setText(title);
        }
    }

    /**
     * channel_product_single_item_price
     * 
     * @param price
     */
    private void updateItemPrice(String price) {
        if (null != price) {
            mItemPrice.setText(price);
        } else {
            mItemPrice.setText("");
        }
    }

    /**
     * Item original price
     * 
     * @param price
     */
    private void updateItemOldPrice(String price) {
        if (null != price) {
            mItemOldPrice.setText(price);
        } else {
            mItemOldPrice.setText("");
        }
    }

    /**
     * updateItemFrom
     * 
     * @param from
     */
    private void updateItemFrom(String from) {
        // A null source leaves the previous text in place.
        if (null != from) {
            mItemFrom.setText(from);
        }
    }

}
