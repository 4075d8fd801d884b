/*
 * Shows a brand's logo, title, follower count, summary and like and own buttons. setData fills the
 * views only on the first call for a view, using a tag stored under the item layout id as the
 * marker. It also measures the summary to decide whether it must be cut to MAX_LINES lines, and it
 * reapplies the collapsed or expanded text on every call. Clicks toggle the summary or switch the
 * follow or owned state through GDFeatureAssistant. The state is changed in the view at once and
 * restored when the failure callback fires.
 */
package com.brivazo.brand.branddetail.itemview;

import android.content.Context;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

public class GDBrandDesView extends GDBrandBaseItemView {
    private static final int MAX_LINES = 4;
    private GDImageView logo;
    private GDTextView brandTitle;
    private GDTextView followCount;
    private GDTextView description;
    private ImageView showMore;
    private GDTextView myOwner;
    private GDTextView myLike;
    private GDTextView follow_des;
    private RelativeLayout likeRl;
    private ImageView likeImg;
    private RelativeLayout ownerRl;
    private ImageView ownerImg;
    /**
     * True while the summary is collapsed; each show-more click flips it.
     */
    private boolean mHaveHideDescrip = true;
    /**
     * True when the measured summary needs more than MAX_LINES lines.
     */
    private boolean mIsDescripHide = false;
    /**
     * Character offset where the fourth line ends; 0 means it could not be read, and the full
     * summary is shown instead.
     */
    private int mDesLineEnd = 0;

    public GDBrandDesView(Context context) {
        super(context);
    }

    @Override
    void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.channel_brand_detail_info_des_item, this);
        logo = (GDImageView) findViewById(R.id.logo);
        brandTitle = (GDTextView) findViewById(R.id.brand_title);
        followCount = (GDTextView) findViewById(R.id.brand_follow_count);
        myLike = (GDTextView) findViewById(R.id.mylike_btn);
        myOwner = (GDTextView) findViewById(R.id.myowner_btn);
        description = (GDTextView) findViewById(R.id.description);
        showMore = (ImageView) findViewById(R.id.show_more);
        follow_des = (GDTextView) findViewById(R.id.followers_des);
        likeRl = (RelativeLayout) findViewById(R.id.mylike_rl);
        likeImg = (ImageView) findViewById(R.id.mylike_img);
        ownerRl = (RelativeLayout) findViewById(R.id.my_owner_rl);
        ownerImg = (ImageView) findViewById(R.id.my_owner_img);
        ownerRl.setOnClickListener(this);
        ownerImg.setOnClickListener(this);
        likeRl.setOnClickListener(this);
        likeImg.setOnClickListener(this);
        myLike.setOnClickListener(this);
        myOwner.setOnClickListener(this);
        showMore.setOnClickListener(this);
    }

    @Override
    void clickEvent(View view) {
        // Show-more reads the brand from the tag set on first bind rather than from mData, so it
        // does nothing before setData has run.
        if(view.getId() == showMore.getId()) {
            BrandItem data = null;
            if (getTag(R.layout.channel_brand_detail_info_des_item) != null) {
                data = (BrandItem) getTag(R.layout.channel_brand_detail_info_des_item);
            }
            if (data != null) {
                mHaveHideDescrip = (!mHaveHideDescrip);
                if (mHaveHideDescrip) {
                    if (mDesLineEnd != 0) {
                        // The last three characters before the fourth line's end give way to the
                        // ellipsis: an end of 120 keeps characters 0 to 116 plus "...". This needs
                        // mDesLineEnd to be at least 3.
                        String text = data.getSummary().substring(0, mDesLineEnd - 3);
                        description.setGDText(text + "...");
                    } else {
                        description.setGDText(data.getSummary());
                    }
                    showMore.setImageResource(R.drawable.channel_products_dropdown);
                } else {
                    description.setGDText(data.getSummary());
                    showMore.setImageResource(R.drawable.channel_products_dropup);
                }
            }
        } else if (view.getId() == myLike.getId() || view.getId() == likeRl.getId() || view.getId() ==  likeImg.getId()) {
            // The old value is captured for the failure callback to restore.
            final boolean isLiked = mData.getFollowStatus();
            // The requested state is the opposite of the current one. A true result flips the
            // local state and the view at once, before the outcome is known.
            boolean result = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.SUBSCRIBEBRAND, mData.getId(),
                    new GDFeatureAssistant.IFeatureListener() {
                        @Override
                        public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType operationType) {
                        }

                        @Override
                        public void onFeatureFailed(String id, GDFeatureAssistant.OperationType operationType) {
                            // Restoring goes through updateLikeView, which also moves the follower
                            // count by one, so a failed like from "10" goes to 11 and back to 10.
                            mData.setFollowStatus(isLiked);
                            updateLikeView(mData.getFollowStatus());
                        }
                    }, !mData.getFollowStatus(), "brand");
            if (result) {
                mData.setFollowStatus(!isLiked);
                updateLikeView(mData.getFollowStatus());
            }
            // The event is sent whether or not the switch call returned true.
            GDVegetaglass.instance().event("000000057", "brandid", mData.getId());
        } else if (view.getId() == myOwner.getId()||view.getId() == ownerRl.getId()||view.getId() ==  ownerImg.getId()) {
            // Same flow as the like branch, but updateMyOwnView changes no count.
            final boolean isOwered = mData.getCollectionStatus();
            boolean operation = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.HAVEBRAND, mData.getId(),
                    new GDFeatureAssistant.IFeatureListener() {
                        @Override
                        public void onFeatureSuccess(String id, GDFeatureAssistant.OperationType operationType) {
                        }

                        @Override
                        public void onFeatureFailed(String id, GDFeatureAssistant.OperationType operationType) {
                            mData.setCollectionStatus(isOwered);
                            updateMyOwnView(mData.getCollectionStatus());
                        }
                    }, !mData.getCollectionStatus(), "brand");

            if (operation) {
                mData.setCollectionStatus(!isOwered);
                updateMyOwnView(mData.getCollectionStatus());
            }
            GDVegetaglass.instance().event("000000063", "brandid", mData.getId());
        }
    }

    public void setData(BrandItem data) {
        if (data != null) {
            this.mData = data;
            // A null tag marks the first bind for this view; later calls skip the full fill and
            // only reapply the collapsed state.
            boolean isSetData = getTag(R.layout.channel_brand_detail_info_des_item) == null;
            if (isSetData) {
                setTag(R.layout.channel_brand_detail_info_des_item, data);
                logo.setDefaultDrawable(mContext.getResources().getDrawable(
                        R.drawable.imageview_place_squal));
                logo.setImageUrl(data.getLogo());
                description.setGDText(data.getSummary());
                brandTitle.setGDText(data.getTitle());
                String count = data.getFollowers();
                // The follower count must be a decimal integer string, or parseInt throws; zero
                // and negative values are shown as "0".
                if (Integer.parseInt(count) <= 0) {
                    count = "0";
                }
                followCount.setGDText(count);
                follow_des.setText(R.string.city_lang_brand_detail_like);
                if (data.getFollowStatus()) {
                    myLike.setText(R.string.city_lang_brand_detail_btn_liked_info);
                    myLike.setGravity(Gravity.CENTER_VERTICAL);
                    likeRl.setSelected(true);
                    likeImg.setVisibility(VISIBLE);
                } else {
                    myLike.setText(R.string.city_lang_brand_detail_btn_like_info);
                    myLike.setGravity(Gravity.CENTER);
                    likeRl.setSelected(false);
                    likeImg.setVisibility(GONE);
                }

                if (data.getCollectionStatus()) {
                    myOwner.setText(R.string.city_lang_brand_detail_btn_myowed_info);
                    myOwner.setGravity(Gravity.CENTER_VERTICAL);
                    ownerImg.setVisibility(VISIBLE);
                    ownerRl.setSelected(true);
                } else {
                    myOwner.setText(R.string.city_lang_brand_detail_btn_myowers_info);
                    myOwner.setGravity(Gravity.CENTER);
                    ownerImg.setVisibility(GONE);
                    ownerRl.setSelected(false);
                }

                // The summary is measured at the screen width minus 15 dp on each side, with
                // unbounded height, so the line count is known before layout. For example, if
                // dip2px(15) returns 45 on a 1080-pixel screen, the width is 990.
                description.measure(View.MeasureSpec
                                .makeMeasureSpec(ScreenTools.instance().getScreenWidth()
                                                - ScreenTools.instance().dip2px(15) * 2,
                                        View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                if (description.getLineCount() > MAX_LINES) {
                    mIsDescripHide = true;
                } else {
                    mIsDescripHide = false;
                }

                if (mIsDescripHide) {
                    Layout layout = description.getLayout();
                    if (layout != null) {
                        // Index 3 is the fourth line, since Layout counts lines from zero.
                        mDesLineEnd = layout.getLineEnd(3);
                    }
                }
            }

            if (mIsDescripHide) {
                if (mHaveHideDescrip) {
                    if (mDesLineEnd != 0) {
                        String text = data.getSummary().substring(0, mDesLineEnd - 3);
                        description.setGDText(text + "...");
                    } else {
                        description.setGDText(data.getSummary());
                    }
                    showMore.setImageResource(R.drawable.channel_products_dropdown);
                } else {
                    description.setGDText(data.getSummary());
                    showMore.setImageResource(R.drawable.channel_products_dropup);
                }
            } else {
                // When the summary fits within MAX_LINES lines, the show-more toggle is hidden.
                showMore.setVisibility(GONE);
            }
        }
    }


    /**
     * Updates the like views and moves the stored follower count by one in the given direction.
     */
    public void updateLikeView(boolean isFollow) {
        if (this.mData != null) {

            int strContentId = R.string.city_lang_brand_detail_btn_liked_info;
            if (isFollow) {
                strContentId = R.string.city_lang_brand_detail_btn_liked_info;
                myLike.setText(strContentId);

                likeRl.setSelected(true);
                // The count is incremented here without a guard, and mData is updated so a later
                // unlike starts from the new value.
                int currentCount = Integer.parseInt(mData.getFollowers()) + 1;
                followCount.setGDText(String.valueOf(currentCount));
                likeImg.setVisibility(VISIBLE);
                myLike.setGravity(Gravity.CENTER_VERTICAL);
                mData.setFollowers(String.valueOf(currentCount));
            } else {
                strContentId = R.string.city_lang_brand_detail_btn_like_info;
                likeRl.setSelected(false);
                int currentCount = Integer.parseInt(mData.getFollowers()) - 1;
                // Unliking never goes below zero: "0" becomes -1, which is clamped to 0.
                if (currentCount < 0) {
                    currentCount = 0;
                }
                myLike.setGravity(Gravity.CENTER);
                likeImg.setVisibility(GONE);
                followCount.setGDText(String.valueOf(currentCount));
                mData.setFollowers(String.valueOf(currentCount));
            }
            myLike.setText(strContentId);
        }
    }

    /**
     * Switches the owned views between their selected and plain looks; this changes no count.
     */
    public void updateMyOwnView(boolean isOwered) {
        if (this.mData != null) {
            if (isOwered) {
                ownerRl.setSelected(true);
                ownerImg.setVisibility(VISIBLE);
                myOwner.setGravity(Gravity.CENTER_VERTICAL);
                myOwner.setText(R.string.city_lang_brand_detail_btn_myowed_info);
            } else {
                ownerRl.setSelected(false);
                ownerImg.setVisibility(GONE);
                myOwner.setGravity(Gravity.CENTER);
                myOwner.setText(R.string.city_lang_brand_detail_btn_myowers_info);
            }
        }
    }
}
