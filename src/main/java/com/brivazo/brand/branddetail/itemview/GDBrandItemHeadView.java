/*
 * Draws the title row above one section of the brand detail page: a title and an optional "more"
 * link, both shaped by the section type given at construction. setData picks the title string,
 * link visibility and colour scheme from that type, and stores the type as the link's tag.
 * clickEvent reads the tag back to choose which page GDRouter opens and which statistics event is
 * sent. So setData must run before the link can be clicked, and mType should be one of the six
 * head constants from GDBrandDetailData.
 */
package com.brivazo.brand.branddetail.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.brand.branddetail.GDBrandHelper;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import static com.brivazo.brand.data.GDBrandDetailData.TYPE_BANNER_HEAD;
import static com.brivazo.brand.data.GDBrandDetailData.TYPE_BRAND_BANNER_HEAD;
import static com.brivazo.brand.data.GDBrandDetailData.TYPE_BRAND_LOCATION_HEAD;
import static com.brivazo.brand.data.GDBrandDetailData.TYPE_BRAND_STORE_HEAD;
import static com.brivazo.brand.data.GDBrandDetailData.TYPE_INTERACTIVIE_HEAD;
import static com.brivazo.brand.data.GDBrandDetailData.TYPE_PRODUCT_HEAD;

public class GDBrandItemHeadView extends GDBrandBaseItemView {

    private GDTextView mTitle;
    private GDTextView mDetail;
    private RelativeLayout mHead;

    /**
     * Stays -1 with the one-argument constructor, which matches no case in setData.
     */
    private int mType = -1;

    private Drawable mDrawable;

    public GDBrandItemHeadView(Context context) {
        super(context);
    }

    public GDBrandItemHeadView(Context context, int type) {
        super(context);
        mType = type;
        // Only the product head gets larger margins; since this runs in the constructor, mDetail
        // and mTitle must already be bound from the layout.
        if (mType == TYPE_PRODUCT_HEAD) {
            setProductsHeadMargin();
        }
    }

    @Override
    void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.channel_brand_detail_info_item_header, this);
        mTitle = (GDTextView) findViewById(R.id.title);
        mDetail = (GDTextView) findViewById(R.id.detail);
        mHead = (RelativeLayout) findViewById(R.id.head_rl);
        mDetail.setOnClickListener(this);
        mDrawable = getResources().getDrawable(R.drawable.more_white);
        // Bounds are set by hand because setCompoundDrawables, used in setData, draws the drawable
        // only with the bounds it already has.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    }

    @Override
    void clickEvent(View v) {
        if (v.getId() == mDetail.getId()) {
            // The tag is the section type stored by setData; before setData runs it is null and
            // this unboxing cast throws.
            int type = (Integer) v.getTag();
            if (type == TYPE_INTERACTIVIE_HEAD) {
                GDRouter.toUriAct(mContext, "mogu://moreInteractive?brandId=" + mData.getId());
                GDVegetaglass.instance().event("000000048", "brandid", mData != null ? mData.getId() : "");
            }else if(type ==TYPE_BRAND_LOCATION_HEAD){
                // Only this branch checks mData, so with no brand a tap on the location link does
                // nothing.
                if(mData != null){
                    GDRouter.toUriAct(mContext, "mogu://nearbyStores?brandId=" + mData.getId() + "&brandName=" + mData.getPoiKeyword());
                    GDVegetaglass.instance().event("000000058", "brandid", mData != null ? mData.getId() : "");
                }
            }else if(type == TYPE_PRODUCT_HEAD){
                GDRouter.toUriAct(mContext, "mogu://hotproductlist?brandId=" + mData.getId());
                GDVegetaglass.instance().event("000000051", "brandid", mData != null ? mData.getId() : "");
            }else if(type == TYPE_BRAND_STORE_HEAD){
                GDRouter.toUriAct(mContext, "mogu://moreStory?brandId=" + mData.getId());
            }
        }
    }

    public void setData(BrandItem data) {
        mData = data;
        //数据设置，设置加载統计信息tag
        mDetail.setTag(mType);
        // Stays 0 when mType matches none of the cases, and that 0 then reaches setText as the
        // string resource id.
        int strId = 0;
        switch(mType){
            case TYPE_BRAND_BANNER_HEAD:
                strId = R.string.city_lang_brand_detail_brand_series_tips;
                // GONE drops the link from the layout for the series and info heads, while the
                // story, interactive and product heads use INVISIBLE so the hidden link still
                // keeps its space.
                mDetail.setVisibility(View.GONE);
                break;
            case TYPE_BANNER_HEAD:
                strId = R.string.city_lang_brand_detail_brand_info_tips;
                mDetail.setVisibility(View.GONE);
                break;
            case TYPE_BRAND_STORE_HEAD:
                strId = R.string.city_lang_brand_detail_story;
                if(!GDBrandHelper.isShowMoreBrandStoryView()){
                    mDetail.setVisibility(View.INVISIBLE);
                }else {
                    mDetail.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_BRAND_LOCATION_HEAD:
                strId = R.string.city_lang_brand_detail_brand_location_tips;
                mDetail.setVisibility(View.VISIBLE);
                break;
            case TYPE_INTERACTIVIE_HEAD:
                strId =  R.string.city_lang_brand_detail_brand_interactive_tips;
                if(!GDBrandHelper.isShowInteractivesMoreView()){
                    mDetail.setVisibility(View.INVISIBLE);
                }else {
                    mDetail.setVisibility(View.VISIBLE);
                }

                break;
            case TYPE_PRODUCT_HEAD:
                strId =  R.string.city_lang_brand_detail_brand_product_titile;
                if(!GDBrandHelper.isShowMoreItemView()){
                    mDetail.setVisibility(View.INVISIBLE);
                    // Icon and visibility change together, so calling setData again always leaves
                    // the arrow in step with whether the link is shown.
                    mDetail.setCompoundDrawables(null, null, null, null);
                }else {
                    mDetail.setVisibility(View.VISIBLE);
                    mDetail.setCompoundDrawables(null, null, mDrawable, null);
                }
                break;
        }
        // Only the product head is dark with a white title; every other type gets a white row and
        // a dark grey title.
        if(mType == TYPE_PRODUCT_HEAD){
            mHead.setBackgroundColor(Color.parseColor("#333333"));
            mTitle.setTextColor(Color.WHITE);
        }else {
            mHead.setBackgroundColor(Color.WHITE);
            mTitle.setTextColor(Color.parseColor("#333333"));
        }
        mTitle.setText(strId);
    }


    private void setProductsHeadMargin(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDetail.getLayoutParams();
        // dip2px converts dp to pixels, so the 30, 17 and 25 dp margins scale with screen density;
        // the params objects are changed in place.
        params.topMargin = ScreenTools.instance().dip2px(30);
        params.bottomMargin = ScreenTools.instance().dip2px(17);

        RelativeLayout.LayoutParams paramst = (RelativeLayout.LayoutParams) mTitle.getLayoutParams();
        paramst.topMargin = ScreenTools.instance().dip2px(25);
    }
}
