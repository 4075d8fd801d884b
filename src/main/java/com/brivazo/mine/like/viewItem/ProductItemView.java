/*
 * A product card in a liked-items list or a brand or product page shows the image, title, price,
 * struck-through original price and like count of a bound ProductItem. Once initViews has bound
 * the child views, init(from) records the page the card sits on; that one value then picks the
 * card width, photo size, colours, padding, whether the location icon shows and which statistics
 * event a tap sends. updateViews copies the item's fields into the views. onClick toggles the
 * like, opens the goods detail or the POI page.
 */
package com.brivazo.mine.like.viewItem;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.anim.LikeAnimationHelper;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.lbs.GDLocationManager;
import com.brivazo.biz.lbs.PoiActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.biz.utils.GDDetailHelper;
import com.brivazo.channel.product.ProductItem;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;

/**
 * The base class supplies mData, mContext, inflater, convertView and mLikeIcon; this class fills
 * them via initViews and reads the bound item from mData.
 */
public class ProductItemView extends MyLikesBaseItemView<ProductItem> implements View.OnClickListener {

    /**
     * Values for mFrom, passed to init. Any value not handled by name falls to the default
     * branches, which hide the location icon and use the half-screen width.
     */
    public static final int FROM_MINE = 0;
    public static final int FROM_IMAGE = 1;
    public static final int FROM_BRAND_DETAIL = 2;
    public static final int FROM_PRODUCT = 3;
    public static final int FROM_BRAND_DISCOVER = 4;
    public static final int FROM_BRAND_DETAIL_GOODS = 5;
    public static final int FROM_BRAND_HOT_PRODUCT = 6;

    protected GDImageView mPhoto;
    protected ImageView mProductLocationImg;
    protected GDTextView mTitle;
    protected GDTextView mPrice;
    protected GDTextView mOldPrice;
    protected GDTextView mLikeCount;
    protected RelativeLayout mRootLayout;
    protected LinearLayout mLikeLayout;
    /**
     * Mirrors mData.isLiked() after each update. During a click it holds the state the user is
     * moving to.
     */
    protected boolean mIsLiked;
    /**
     * Sent with the like request and with the image-page statistics events.
     */
    private String mNewsId;
    /**
     * Holds the value given to init. When init is never called it keeps the default 0, which is
     * FROM_MINE.
     */
    private int mFrom;
    /**
     * Position values set by the host and reported only in the brand-detail and product click
     * events.
     */
    private int mLocation;
    private int mIndex;
    private String mBrandId;

    public ProductItemView(Context context) {
        super(context);
    }

    /**
     * Binds to a view that is already inflated but does not call init, so the caller must call
     * init(from) before the first update.
     */
    public ProductItemView(View view) {
        super(view.getContext());
        initViews(view);
    }

    /**
     * Inflates the card layout into this view, binds the children and applies the page settings.
     * init must follow initViews because it uses mProductLocationImg.
     */
    public ProductItemView(Context context, int from) {
        super(context);
        View itemView = inflater.inflate(R.layout.mine_like_product_item, this);
        initViews(itemView);
        init(from);
    }

    /**
     * Only FROM_PRODUCT shows the location icon. After that it sets the sizes and the price colour
     * for the page.
     */
    public void init(int from){
        mFrom = from;
        switch (from){
            case FROM_MINE:
                mProductLocationImg.setVisibility(View.GONE);
                break;
            case FROM_IMAGE:
                mProductLocationImg.setVisibility(View.GONE);
                break;
            case FROM_BRAND_DETAIL:
                mProductLocationImg.setVisibility(View.GONE);
                break;
            case FROM_PRODUCT:
                mProductLocationImg.setVisibility(View.VISIBLE);
                break;
            case FROM_BRAND_HOT_PRODUCT:
                mProductLocationImg.setVisibility(View.GONE);
                break;
            default:
                mProductLocationImg.setVisibility(View.GONE);
        }
        setItemWidth();
        setViewColorAndStyle();
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews(View contentView) {
        // Every lookup must find its view in the layout. The click listeners set at the end all
        // route to onClick.
        convertView = contentView;
        mRootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
        mPhoto = (GDImageView) convertView.findViewById(R.id.mylikes_product_item_photo);
        mProductLocationImg = (ImageView) convertView.findViewById(R.id.product_location_img);
        mTitle = (GDTextView) convertView.findViewById(R.id.mylikes_product_item_content);
        mPrice = (GDTextView) convertView.findViewById(R.id.mylikes_product_item_price);
        mOldPrice = (GDTextView) convertView.findViewById(R.id.mylikes_product_item_old_price_txt);
        // The strike-through flag marks the original price as replaced. Anti-aliasing smooths the
        // line.
        mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mOldPrice.getPaint().setAntiAlias(true);
        mLikeIcon = (ImageView) convertView.findViewById(R.id.mylikes_product_item_like);
        mLikeCount = (GDTextView) convertView.findViewById(R.id.mylikes_product_item_count);
        mLikeLayout = (LinearLayout) convertView.findViewById(R.id.mylikes_product_item_likelayout);

        mRootLayout.setOnClickListener(this);
        mLikeLayout.setOnClickListener(this);
        mProductLocationImg.setOnClickListener(this);
    }

    /**
     * Makes the photo square. The root layout width is set in place. Worked example on a 1080 px
     * screen at density 3: other pages get (1080 - 165) / 2 = 457 px for both the card and the
     * photo. FROM_BRAND_DETAIL gets a 540 px card with a 457 px photo, leaving room for its side
     * padding. FROM_PRODUCT gets a fixed 135 dp, which is 405 px.
     */
    private void setItemWidth(){

        int width;
        int height = 0;
        if(mFrom == FROM_PRODUCT){
            width = ScreenTools.instance().dip2px(135);
        } else if(mFrom  == FROM_BRAND_DETAIL) {
            width = ScreenTools.instance().getScreenWidth() / 2;
            height = (ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(55)) / 2;
        } else {
            width = (ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(55)) / 2;
        }
        if (mFrom == FROM_BRAND_DETAIL) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
            mPhoto.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            mPhoto.setLayoutParams(params);
        }
        // Changes the existing layout params instead of replacing them, so the parent's other
        // layout rules are kept.
        mRootLayout.getLayoutParams().width = width;
    }

    private void setViewColorAndStyle() {
        // Other pages keep the price colour set in the layout.
        if (mFrom == FROM_PRODUCT || mFrom == FROM_BRAND_HOT_PRODUCT || mFrom == FROM_MINE) {
            mPrice.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Needs mData to be bound, since the brand-detail branch reads getIsRightItem. Only
     * brand-detail cards get padding: 20 dp on the outer side and 8 dp on the side facing the
     * neighbouring column. They also get a 40 dp bottom gap.
     */
    private void setItemLayoutPadding(){
        if (mRootLayout != null) {
            ScreenTools st = ScreenTools.instance();
            if (mFrom == FROM_BRAND_DETAIL) {
                mRootLayout.setBackgroundColor(Color.parseColor("#333333"));
                if (mData.getIsRightItem()) {
                    mRootLayout.setPadding(st.dip2px(8), 0, st.dip2px(20), st.dip2px(40));
                } else {
                    mRootLayout.setPadding(st.dip2px(20), 0, st.dip2px(8), st.dip2px(40));
                }
            } else if (mFrom == FROM_BRAND_HOT_PRODUCT || mFrom == FROM_MINE || mFrom == FROM_PRODUCT) {
                mRootLayout.setBackgroundColor(Color.parseColor("#f8f8f8"));
            } else if (mFrom == FROM_IMAGE) {
                mRootLayout.setBackgroundColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    protected void updateViews() {

        // Runs the layout and visibility steps before filling the content, so a reused card first
        // loses the state of its previous item.
        setItemLayoutPadding();
        setLastItemViewStatus();
        // Fields are filled only when the item has an image. Without one, the views keep whatever
        // the card showed before.
        if (mData.getImg() != null) {
            String url = mData.getImg().getImgUrl();
            // The placeholder is shown while the URL loads.
            mPhoto.setDefaultDrawable(mContext.getResources().getDrawable(R.drawable.imageview_place_squal));
            mPhoto.setImageUrl(url);
            mTitle.setText(mData.getTitle());
            mPrice.setText(mData.getPrice());
            setOldPriceDataAndLikeLlLayout();
            mLikeCount.setText(CountUtils.getCountContent(mData.getLikesCount()));
            if (mData.isLiked()) {
                mIsLiked = true;
                mLikeIcon.setSelected(true);
            } else {
                mIsLiked = false;
                mLikeIcon.setSelected(false);
            }
        }
    }

    /**
     * Applies only on brand-detail pages. An item whose getIsBlackData is true leaves an empty
     * cell: its views are INVISIBLE, so they keep their space and the grid stays aligned.
     */
    private void setLastItemViewStatus(){
        if (mData != null && mFrom == FROM_BRAND_DETAIL) {
            boolean result = mData.getIsBlackData();
            if (result) {
                mPhoto.setVisibility(View.INVISIBLE);
                mTitle.setVisibility(View.INVISIBLE);
                mPrice.setVisibility(View.INVISIBLE);
                mOldPrice.setVisibility(View.INVISIBLE);
                mLikeLayout.setVisibility(View.INVISIBLE);
            }else {
                mPhoto.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                mPrice.setVisibility(View.VISIBLE);
                mOldPrice.setVisibility(View.VISIBLE);
                mLikeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A non-empty original price shows the struck-through text and pushes the like row down 31 dp
     * under it. Otherwise the old price becomes INVISIBLE, the margin is cleared and a 2 dp top
     * padding is used.
     */
    private void setOldPriceDataAndLikeLlLayout(){
        if (mData != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLikeLayout.getLayoutParams();
            if (mData.getOriginalPrice() != null && !mData.getOriginalPrice().equals("")) {
                lp.topMargin = ScreenTools.instance().dip2px(31);
                mOldPrice.setVisibility(View.VISIBLE);
                mLikeLayout.setPadding(0,0,0,0);
                mOldPrice.setText(mData.getOriginalPrice());
            }else{
                lp.topMargin = 0;
                mLikeLayout.setPadding(0,ScreenTools.instance().dip2px(2),0,0);
                mOldPrice.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the count one higher when the new state is liked and one lower otherwise, passed
     * through CountUtils.getFormatCount.
     */
    private int getLikeCount(int count,boolean add){
        if(add){
            return CountUtils.getFormatCount(count + 1);
        }else{
            return CountUtils.getFormatCount(count - 1);
        }
    }

    /**
     * Redraws only the count and the icon's selected state from mData, with no animation.
     */
    private void updateLikeView() {

        mLikeCount.setText(CountUtils.getCountContent(mData.getLikesCount()));
        if (mData.isLiked()) {
            mIsLiked = true;
            mLikeIcon.setSelected(true);
        } else {
            mIsLiked = false;
            mLikeIcon.setSelected(false);
        }
    }

    public GDImageView getPhoto() {
        return mPhoto;
    }

    public GDTextView getTitle() {
        return mTitle;
    }

    public GDTextView getPrice() {
        return mPrice;
    }

    public GDTextView getLikeCount() {
        return mLikeCount;
    }

    public void setNewsId(String newsId) {
        mNewsId = newsId;
    }

    public void setLocation(int loc){
        mLocation = loc;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    /**
     * Each branch is chosen by the id of the tapped view registered in initViews.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mylikes_product_item_likelayout:
                if (mData != null) {
                    // Starts from the item's stored state, not from the field, so earlier
                    // reversions cannot leave the toggle out of step.
                    mIsLiked = mData.isLiked();
                    boolean result;
                    // Asks for the opposite of the current state, with the source tag "photos".
                    // When the call returns true, the toggle is applied at once. If the failure
                    // callback comes afterwards, it flips the state again and moves the count
                    // back.
                    result= GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEPRODUCT,
                            mData.getId(), mNewsId, "",
                            new GDFeatureAssistant.IFeatureListener() {
                        @Override
                        public void onFeatureSuccess(String gdid, GDFeatureAssistant.OperationType type) {
                        }

                        @Override
                        public void onFeatureFailed(String gdid, GDFeatureAssistant.OperationType type) {
                            // Worked example: an unliked item with a count of 10 becomes liked
                            // with 11 on the click. A failure then sets liked to false and the
                            // count to getLikeCount(11, false), which is 10.
                            mIsLiked = !mIsLiked;
                            mData.setLiked(mIsLiked);
                            mData.setLikesCount(getLikeCount(mData.getLikesCount(), mIsLiked));
                            updateLikeView();
                        }
                    },!mIsLiked,"photos");
                    // On a false return nothing in the view changes.
                    if (result) {
                        mIsLiked = (mIsLiked) ? false : true;
                        // The count is adjusted with the new state, so liking adds one and
                        // unliking removes one.
                        mData.setLikesCount(getLikeCount(mData.getLikesCount(), mIsLiked));
                        mData.setLiked(mIsLiked);
                        updateLikeView();
                        LikeAnimationHelper animUtil = new LikeAnimationHelper(mContext);
                        animUtil.showToggleZanAni(mLikeIcon, mIsLiked);
                    }
                }
                break;

            case R.id.root_layout:
                if (mData != null) {
                    // Opens the goods detail from the item's link and id, then sends a click event
                    // with fields that depend on the page.
                    GDDetailHelper.toGoodDetail(getContext(),mData.getLink(),mData.getId());
                    if (mFrom == FROM_IMAGE) {
                        HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("newsid", mNewsId);
                        param.put("itemid", mData.getId());
                        GDVegetaglass.instance().event("000010061", param);
                    } else if(mFrom == FROM_BRAND_DETAIL){
                        HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("index", mIndex);
                        param.put("location", mLocation);
                        param.put("brandid", mData.getBrandId());
                        param.put("itemid", mData.getId());
                        GDVegetaglass.instance().event("000000050", param);
                    } else if(mFrom == FROM_PRODUCT){
                        HashMap<String, Object> param = new HashMap<String, Object>();
                        param.put("location", mLocation);
                        param.put("index", mIndex);
                        // On product pages the item id is sent under the key "newsid".
                        param.put("newsid", mData.getId());
                        GDVegetaglass.instance().event("000010019", param);
                    }
                }
                break;

            case R.id.product_location_img:
                // Builds a POI search URI from the item's brand name and the current city name,
                // then routes to it.
                String uri = PoiActivity.buildUri(mData.getBrandName(), GDLocationManager.get().getCityName(), null);
                GDRouter.toUriAct(mContext, uri);
                // Both branches send the same event id; the "source" value tells the image page
                // and the product page apart.
                if (mFrom == FROM_IMAGE) {
                    GDVegetaglass vegetaglass = GDVegetaglass.instance();
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("newsid", mNewsId);
                    param.put("itemid", mData.getId());
                    param.put("source", "photos");
                    vegetaglass.event("000010043", param);
                } else if (mFrom == FROM_PRODUCT) {
                    GDVegetaglass vegetaglass = GDVegetaglass.instance();
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("newsid", mData.getId());
                    param.put("source", "goods");
                    vegetaglass.event("000010043", param);
                }

                break;
            default:
                break;
        }
    }
}
