/*
 * Feeds a RecyclerView with the rows of a brand page: a brand header with a collapsible summary, a
 * nearest-store line, a brand banner, a horizontal series list, and rows that each hold two
 * products, shown either as square images or as images with price and like controls. Each
 * GDBrandDetailData row carries a type number, and getItemViewType and onBindViewHolder both
 * switch on it, so every row is bound by the overload that matches the holder built for it.
 * Adapter fields hold state shared by every row: the BrandItem set by setBrandItem, the nearest
 * store found for it, the header's collapse state, and a flag that allows only one like request at
 * a time. Clicks from the holders come back to this adapter's onClick, which reports events
 * through GDVegetaglass and opens pages through GDRouter.
 */
package com.brivazo.channel.brand;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.brand.data.GDBrandDetailData;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.common.data.BrandItem;
import com.brivazo.common.data.BrandSeries;
import com.brivazo.common.data.ProductItem;
import com.brivazo.common.utils.LikeAnimationHelper;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.framework.lbs.GDLocation;
import com.brivazo.framework.lbs.GDLocationManager;
import com.brivazo.framework.lbs.ILocationCallback;
import com.brivazo.framework.lbs.PoiActivity;
import com.brivazo.gdsdk.feature.operation.GDFeatureAssistant;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row types are 0 header, 1 location, 2 banner, 3 series list, 4 product image pair; any other
 * type, including the 5 that refreshLike checks, is a product price pair. Rows of types 4 and
 * other carry a two-slot ProductItem array in which either slot may be null; types 0 to 2 carry a
 * BrandItem and type 3 a List of BrandSeries.
 */
public class GDBrandDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Summaries longer than this many measured lines start collapsed, with an ellipsis and a
     * show-more arrow.
     */
    private static final int MAX_LINES = 5;
    /**
     * Height-to-width ratio of the images in price rows, applied to mProductItemWidth in the
     * constructor.
     */
    private static final float RATE = 0.45882353F;
    private Context mContext;
    private List<GDBrandDetailData> mList;
    /**
     * True when the measured summary runs past MAX_LINES; set on the header's first bind and read
     * on every later bind.
     */
    private boolean mIsDescripHide = false;
    /**
     * Collapse state of the summary, toggled by the show-more arrow; starts true, so a long
     * summary is first shown cut.
     */
    private boolean mHaveHideDescrip = true;
    /**
     * Set while a like request is in flight and cleared by either callback, so clicks on any like
     * control are ignored until then.
     */
    private boolean mIsLiking = false;
    /**
     * Character offset in the summary where line MAX_LINES ends; stays 0 when the layout was not
     * ready, in which case the full summary is shown even while collapsed.
     */
    private int mDesLineEnd = 0;
    private BrandItem mBrandItem;
    /**
     * Filled in asynchronously by the lookup in setBrandItem; null until a store is found, which
     * switches the location row to its "no stores" text.
     */
    private GDLocation mNearestStore;
    private int mProductItemWidth;
    private int mPriceItemHeight;
    private GDVegetaglassExp mBannerVg;
    private GDVegetaglassExp mProductVg;
    private IBrandView mBrandView;

    /**
     * Sizes are computed once from the screen width. Example: a 1080 px screen where 34 dp is 102
     * px gives (1080 - 102) / 2 = 489 px per product column and (int)(489 * RATE) = 224 px for
     * price-row image height.
     */
    public GDBrandDetailAdapter(Context context, IBrandView brandView) {
        mContext = context;
        mBrandView = brandView;
        mList = new ArrayList<>();
        mProductItemWidth = (ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(34)) / 2;
        mPriceItemHeight = (int)(mProductItemWidth * RATE);
        mBannerVg = new GDVegetaglassExp("000010033");
        mProductVg = new GDVegetaglassExp("000010035");
    }

    /**
     * Storing the item first matters because banner binding, click handling and event maps all
     * read mBrandItem. The store lookup uses the item's POI keyword; only the first non-null
     * result is kept, and a full refresh rebinds the location row with it. On failure nothing
     * changes and the row keeps its "no stores" text.
     */
    public void setBrandItem(BrandItem item) {
        mBrandItem = item;
        if (mBrandItem != null) {
            GDLocationManager.get().getNearestStoreByKeyword(mBrandItem.getPoiKeyword(), new ILocationCallback() {
                @Override
                public void onLocationDone(List<GDLocation> locationList) {
                    if (locationList != null && !locationList.isEmpty()) {
                        GDLocation nearestStore = locationList.get(0);
                        if (nearestStore != null) {
                            mNearestStore = nearestStore;
                            GDBrandDetailAdapter.this.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onLocationFailed(String tip) {

                }
            });
        }
    }

    /**
     * Replaces all rows; a null list is ignored and leaves the current rows as they were.
     */
    public void setData(List<GDBrandDetailData> data) {
        if (data != null) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends rows after the existing ones; a null list is ignored. A full data-set refresh
     * follows, not a range insert.
     */
    public void addData(List<GDBrandDetailData> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                final View headView = View.inflate(mContext, R.layout.channel_brand_detail_info_item, null);
                final GDTextView description = (GDTextView) headView.findViewById(R.id.description);
                final ImageView showMore = (ImageView)headView.findViewById(R.id.show_more);
                // The arrow's listener reads the BrandItem that the first bind stored as the
                // header's tag; before that bind the tag is null and a click does nothing.
                headView.findViewById(R.id.show_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BrandItem brandItem = null;
                        if (headView.getTag(R.layout.channel_brand_detail_info_item) != null) {
                            brandItem = (BrandItem) headView.getTag(R.layout.channel_brand_detail_info_item);
                        }
                        if (brandItem != null) {
                            // Collapsing also calls the page's initScroll before the text shrinks.
                            // The cut keeps the text up to three characters short of mDesLineEnd
                            // and appends "..."; for example, an end offset of 200 shows
                            // characters 0 to 196 followed by the ellipsis.
                            mHaveHideDescrip = !mHaveHideDescrip;
                            if (mHaveHideDescrip) {
                                if (mBrandView != null) {
                                    mBrandView.initScroll();
                                }
                                if (mDesLineEnd != 0) {
                                    description.setGDText(brandItem.getSummary().substring(0, mDesLineEnd - 3) + "...");
                                } else {
                                    description.setGDText(brandItem.getSummary());
                                }
                                showMore.setImageResource(R.drawable.channel_products_dropdown);
                            } else {
                                description.setGDText(brandItem.getSummary());
                                showMore.setImageResource(R.drawable.channel_products_dropup);
                            }
                        }
                    }
                });
                holder = new BrandItemHolder(headView);
                break;
            case 1:
                holder = new BrandLocationHolder(View.inflate(mContext, R.layout.channel_brand_detail_location_item, null));
                break;
            case 2:
                holder =  new BannerHolder(View.inflate(mContext, R.layout.channel_brand_detail_banner_item, null));
                break;
            case 3:
                holder = new BrandBannerHolder(View.inflate(mContext, R.layout.channel_brand_detail_brand_banner_item, null));
                break;
            case 4:
                holder = new ProductImageHolder(View.inflate(mContext, R.layout.channel_brand_detail_product_image_item, null));
                break;
            default:
                holder = new ProductPriceHolder(View.inflate(mContext, R.layout.channel_brand_detail_product_price_item, null));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Casts below rely on each row's data object matching its type; rows with a null data
        // object are skipped and keep whatever the recycled holder last showed.
        GDBrandDetailData data = getItem(position);
        if (data == null || data.getData() == null) return;
        switch (data.getType()) {
            case 0:
                onBindViewHolder((BrandItemHolder)viewHolder, (BrandItem)data.getData());
                break;
            case 1:
                onBindViewHolder((BrandLocationHolder)viewHolder, (BrandItem)data.getData());
                break;
            case 2:
                onBindViewHolder((BannerHolder)viewHolder, (BrandItem)data.getData());
                break;
            case 3:
                onBindViewHolder((BrandBannerHolder)viewHolder, (List<BrandSeries>)data.getData());
                break;
            case 4:
                onBindViewHolder((ProductImageHolder)viewHolder, (ProductItem[])data.getData());
                break;
            default:
                onBindViewHolder((ProductPriceHolder)viewHolder, (ProductItem[])data.getData());
                break;
        }
    }

    /**
     * Images, text and line measurement run only on the first bind of a holder, marked by the tag
     * being null; that tag also hands the BrandItem to the show-more listener. Later binds only
     * reapply the collapsed or expanded text from the shared fields.
     */
    private void onBindViewHolder(BrandItemHolder viewHolder, BrandItem data) {
        boolean isFrist = viewHolder.itemView.getTag(R.layout.channel_brand_detail_info_item) == null;
        if (isFrist) {
            viewHolder.itemView.setTag(R.layout.channel_brand_detail_info_item, data);
            viewHolder.background.setImageUrl(data.getBackground());
            viewHolder.logo.setCircleImageUrl(data.getLogo());
            viewHolder.description.setGDText(data.getSummary());
            // The summary is measured here at the screen width minus 12 dp on each side, with an
            // exact width and an unspecified height, so its Layout and line count exist before the
            // view is laid out on screen.
            viewHolder.description.measure(View.MeasureSpec.makeMeasureSpec(ScreenTools.instance().getScreenWidth() - 2 * ScreenTools.instance().dip2px(12), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
            mIsDescripHide = viewHolder.description.getLineCount() <= MAX_LINES ? false : true;
            if (mIsDescripHide) {
                Layout layout = viewHolder.description.getLayout();
                if (layout != null) {
                    // Line index MAX_LINES - 1 is the fifth line; getLineEnd gives the offset just
                    // past its last character.
                    mDesLineEnd = layout.getLineEnd(MAX_LINES - 1);
                }
            }
        }
        if (mIsDescripHide) {
            if (mHaveHideDescrip) {
                if (mDesLineEnd != 0) {
                    viewHolder.description.setGDText(data.getSummary().substring(0, mDesLineEnd - 3) + "...");
                } else {
                    viewHolder.description.setGDText(data.getSummary());
                }
                viewHolder.showMore.setImageResource(R.drawable.channel_products_dropdown);
            } else {
                viewHolder.description.setGDText(data.getSummary());
                viewHolder.showMore.setImageResource(R.drawable.channel_products_dropup);
            }
        } else {
            // Summaries of MAX_LINES lines or fewer have no arrow; the full text set on the first
            // bind stays.
            viewHolder.showMore.setVisibility(View.GONE);
        }
    }

    /**
     * The row looks only at mNearestStore, not at its data argument. When a store is known, its
     * address is shown underlined and clickable with the "more" link visible; otherwise a
     * localized no-stores message is shown, not clickable, with the link hidden but still taking
     * space.
     */
    private void onBindViewHolder(BrandLocationHolder viewHolder, BrandItem data) {
        if (mNearestStore != null) {
            // Paint.setFlags replaces the whole flag set, which clears anti-aliasing, so it is
            // turned back on right after.
            viewHolder.nearestStores.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.nearestStores.getPaint().setAntiAlias(true);
            viewHolder.nearestStores.setText(mNearestStore.getAddress());
            viewHolder.nearestStores.setClickable(true);
            viewHolder.moreAddress.setVisibility(View.VISIBLE);
        } else {
            viewHolder.nearestStores.getPaint().setFlags(0);
            viewHolder.nearestStores.getPaint().setAntiAlias(true);
            viewHolder.nearestStores.setText(mContext.getResources().getString(R.string.NO_STORES_NEARBY));
            viewHolder.nearestStores.setClickable(false);
            viewHolder.moreAddress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The series adapter is created only on the holder's first bind; later binds of the same
     * holder leave the existing adapter in place.
     */
    private void onBindViewHolder(BrandBannerHolder viewHolder, List<BrandSeries> data) {
        boolean isFrist = viewHolder.itemView.getTag(R.layout.channel_brand_detail_info_item) == null;
        if (isFrist) {
            viewHolder.itemView.setTag(R.layout.channel_brand_detail_info_item, data);
            viewHolder.brandBannerList.setAdapter(new GDBrandBannerAdapter(mContext, data, mBannerVg));
        }
    }

    /**
     * Runs once per holder, gated by the same tag check as the header. The banner image is loaded
     * only when a URL exists, and the event map takes id and letter from mBrandItem rather than
     * from the bound item, so setBrandItem must have been called before this row binds.
     */
    private void onBindViewHolder(BannerHolder viewHolder, BrandItem data) {
        boolean isFrist = viewHolder.itemView.getTag(R.layout.channel_brand_detail_info_item) == null;
        if (isFrist) {
            viewHolder.itemView.setTag(R.layout.channel_brand_detail_info_item, data);
            if (!TextUtils.isEmpty(data.getBrandImage())) {
                viewHolder.bannerImage.setImageUrl(data.getBrandImage());
            }
            viewHolder.bannerText.setText(data.getLetter());
            Map<String, Object> map = new HashMap<>();
            map.put("brandid", mBrandItem.getId());
            map.put("index", 0);
            map.put("location", 0);
            map.put("banner_name", mBrandItem.getLetter());
            GDVegetaglass.instance().event("000010033", map);
        }
    }

    /**
     * Either slot may be null, and an empty slot turns its image invisible so the row keeps its
     * two-column layout. The tag set here is what onClick reads to open the product; an item
     * without an image gets a null tag, so clicking it does nothing. Each bound item is also added
     * to mProductVg under its id together with brand id and rcm.
     */
    private void onBindViewHolder(ProductImageHolder viewHolder, ProductItem data[]) {
        viewHolder.leftImage.setVisibility(data[0] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightImage.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        if (data[0] != null) {
            if (data[0].getImg() != null) {
                viewHolder.leftImage.setImageUrl(data[0].getImg().getImgUrl());
                viewHolder.leftImage.setTag(data[0]);
            } else {
                viewHolder.leftImage.setImageUrl(null);
                viewHolder.leftImage.setTag(null);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("brandid", mBrandItem.getId());
            map.put("itemid", data[0].getId());
            map.put("rcm", mBrandItem.getRcm());
            mProductVg.add(data[0].getId(), map);
        }
        if (data[1] != null) {
            if (data[1].getImg() != null) {
                viewHolder.rightImage.setImageUrl(data[1].getImg().getImgUrl());
                viewHolder.rightImage.setTag(data[1]);
            } else {
                viewHolder.rightImage.setImageUrl(null);
                viewHolder.rightImage.setTag(null);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("brandid", mBrandItem.getId());
            map.put("itemid", data[1].getId());
            map.put("rcm", mBrandItem.getRcm());
            mProductVg.add(data[1].getId(), map);
        }
    }

    /**
     * Visibility follows the same per-slot rule as the image row, but here the ProductItem tag
     * goes on the image, like icon and like count, and only when the item has an image; without
     * one, all three tags are null and onClick ignores clicks on them. The like count text is the
     * formatted count from CountUtils.
     */
    private void onBindViewHolder(ProductPriceHolder viewHolder, ProductItem data[]) {
        viewHolder.leftImage.setVisibility(data[0] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.leftTitle.setVisibility(data[0] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.leftPrice.setVisibility(data[0] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.leftLikeImg.setVisibility(data[0] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.leftLikeCount.setVisibility(data[0] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightImage.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightTitle.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightPrice.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightOldPrice.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightLikeImg.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        viewHolder.rightLikeCount.setVisibility(data[1] == null ? View.INVISIBLE : View.VISIBLE);
        if (data[0] != null) {
            viewHolder.leftTitle.setText(data[0].getTitle());
            viewHolder.leftPrice.setText(data[0].getPrice());
            viewHolder.leftLikeImg.setSelected(data[0].isLiked());
            viewHolder.leftLikeCount.setText(Integer.toString(CountUtils.getFormatCount(data[0].getLikesCount())));
            viewHolder.leftOldPrice.setText(data[0].getOriginalPrice());
            if (data[0].getImg() != null) {
                viewHolder.leftImage.setTag(data[0]);
                viewHolder.leftLikeImg.setTag(data[0]);
                viewHolder.leftLikeCount.setTag(data[0]);
            } else {
                viewHolder.leftImage.setTag(null);
                viewHolder.leftLikeImg.setTag(null);
                viewHolder.leftLikeCount.setTag(null);
            }
        }
        if (data[1] != null) {
            viewHolder.rightTitle.setText(data[1].getTitle());
            viewHolder.rightPrice.setText(data[1].getPrice());
            viewHolder.rightOldPrice.setText(data[1].getOriginalPrice());
            viewHolder.rightLikeImg.setSelected(data[1].isLiked());
            viewHolder.rightLikeCount.setText(Integer.toString(CountUtils.getFormatCount(data[1].getLikesCount())));
            if (data[1].getImg() != null) {
                viewHolder.rightImage.setTag(data[1]);
                viewHolder.rightLikeImg.setTag(data[1]);
                viewHolder.rightLikeCount.setTag(data[1]);
            } else {
                viewHolder.rightImage.setTag(null);
                viewHolder.rightLikeImg.setTag(null);
                viewHolder.rightLikeCount.setTag(null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row type doubles as view type, so RecyclerView only recycles holders between rows of the
        // same type.
        return getItem(position).getType();
    }

    public GDBrandDetailData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Header holder; its arrow listener is attached in onCreateViewHolder instead of here because
     * it needs the header view's tag and the shared collapse fields.
     */
    class BrandItemHolder extends RecyclerView.ViewHolder {
        GDImageView background;
        GDImageView logo;
        GDTextView description;
        ImageView showMore;

        public BrandItemHolder(View itemView) {
            super(itemView);
            background = (GDImageView) itemView.findViewById(R.id.background);
            logo = (GDImageView) itemView.findViewById(R.id.logo);
            description = (GDTextView) itemView.findViewById(R.id.description);
            showMore = (ImageView) itemView.findViewById(R.id.show_more);
        }
    }

    /**
     * Three views send clicks to the adapter: the address and the location icon share one branch
     * in onClick, and the "more" link has its own.
     */
    class BrandLocationHolder extends  RecyclerView.ViewHolder {
        GDTextView nearestStores;
        GDTextView moreAddress;
        GDTextView tips;
        ImageView location;

        public BrandLocationHolder(View itemView) {
            super(itemView);
            nearestStores = (GDTextView) itemView.findViewById(R.id.nearest_stories);
            moreAddress = (GDTextView) itemView.findViewById(R.id.more_address);
            tips = (GDTextView) itemView.findViewById(R.id.tips);
            location = (ImageView) itemView.findViewById(R.id.location);
            moreAddress.setOnClickListener(GDBrandDetailAdapter.this);
            nearestStores.setOnClickListener(GDBrandDetailAdapter.this);
            location.setOnClickListener(GDBrandDetailAdapter.this);
            nearestStores.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            nearestStores.getPaint().setAntiAlias(true);
        }
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        GDImageView bannerImage;
        GDTextView bannerText;
        GDTextView bannerInfoText;

        public BannerHolder(View itemView) {
            super(itemView);
            bannerImage = (GDImageView) itemView.findViewById(R.id.banner_image);
            bannerText = (GDTextView) itemView.findViewById(R.id.banner_text);
            bannerInfoText = (GDTextView) itemView.findViewById(R.id.info_title);
            // Font choice depends on whether the phone language is Chinese; the same rule is
            // applied to the series title.
            if (GDPhoneInfoUtils.isPhoneChinese()) {
                bannerInfoText.setTypeFace(GDTypeFace.SONGTI.getName());
            } else {
                bannerInfoText.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
            }
            bannerImage.setOnClickListener(GDBrandDetailAdapter.this);
        }
    }

    class BrandBannerHolder extends RecyclerView.ViewHolder {
        GDTextView title;
        RecyclerView brandBannerList;

        /**
         * The series list scrolls horizontally; its adapter is attached later, on first bind.
         */
        public BrandBannerHolder(View itemView) {
            super(itemView);
            title = (GDTextView) itemView.findViewById(R.id.title);
            if (GDPhoneInfoUtils.isPhoneChinese()) {
                title.setTypeFace(GDTypeFace.SONGTI.getName());
            } else {
                title.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
            }
            brandBannerList = (RecyclerView) itemView.findViewById(R.id.brand_series_list);
            brandBannerList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    class ProductImageHolder extends RecyclerView.ViewHolder {
        GDImageView leftImage;
        GDImageView rightImage;

        /**
         * Both images are made square at the column width computed in the constructor.
         */
        public ProductImageHolder(View itemView) {
            super(itemView);
            leftImage = (GDImageView) itemView.findViewById(R.id.left_image);
            rightImage = (GDImageView) itemView.findViewById(R.id.right_image);
            leftImage.setDefaultResId(R.color.default_image_background_color);
            rightImage.setDefaultResId(R.color.default_image_background_color);
            ViewGroup.LayoutParams params = leftImage.getLayoutParams();
            params.height = mProductItemWidth;
            params.width = mProductItemWidth;
            params = rightImage.getLayoutParams();
            params.height = mProductItemWidth;
            params.width = mProductItemWidth;
            leftImage.setOnClickListener(GDBrandDetailAdapter.this);
            rightImage.setOnClickListener(GDBrandDetailAdapter.this);
        }
    }

    class ProductPriceHolder extends RecyclerView.ViewHolder {
        ImageView leftImage;
        GDTextView leftTitle;
        GDTextView leftPrice;
        GDTextView leftOldPrice;
        ImageView rightImage;
        GDTextView rightTitle;
        GDTextView rightPrice;
        GDTextView rightOldPrice;
        ImageView leftLikeImg;
        GDTextView leftLikeCount;
        ImageView rightLikeImg;
        GDTextView rightLikeCount;

        /**
         * Old prices are struck through by replacing the paint flags. Image size is the column
         * width by mPriceItemHeight. All six clickable views send clicks to the adapter, and the
         * two like views of a side find each other through the view tags set here.
         */
        public ProductPriceHolder(View itemView) {
            super(itemView);
            leftImage = (ImageView) itemView.findViewById(R.id.left_image);
            leftTitle = (GDTextView) itemView.findViewById(R.id.left_title);
            leftPrice = (GDTextView) itemView.findViewById(R.id.left_price);
            leftOldPrice = (GDTextView) itemView.findViewById(R.id.left_old_price);
            leftOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            rightImage = (ImageView) itemView.findViewById(R.id.right_image);
            rightTitle = (GDTextView) itemView.findViewById(R.id.right_title);
            rightPrice = (GDTextView) itemView.findViewById(R.id.right_price);
            rightOldPrice = (GDTextView) itemView.findViewById(R.id.right_old_price);
            rightOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            leftLikeImg = (ImageView) itemView.findViewById(R.id.left_like_img);
            leftLikeCount = (GDTextView) itemView.findViewById(R.id.left_like_count);
            rightLikeImg = (ImageView) itemView.findViewById(R.id.right_like_img);
            rightLikeCount = (GDTextView) itemView.findViewById(R.id.right_like_count);
            // Like image and like count point at each other so a click on either can update both.
            leftLikeImg.setTag(R.id.left_image, leftLikeCount);
            // The keys are only lookup keys: R.id.left_image on a like image points to its count
            // view, and R.id.right_image on a count view points to its like image. like() uses the
            // absence of a key to tell which of the two was clicked.
            rightLikeImg.setTag(R.id.left_image, rightLikeCount);
            leftLikeCount.setTag(R.id.right_image, leftLikeImg);
            rightLikeCount.setTag(R.id.right_image, rightLikeImg);
            leftImage.getLayoutParams().width = mProductItemWidth;
            rightImage.getLayoutParams().width = mProductItemWidth;
            leftImage.getLayoutParams().height = mPriceItemHeight;
            rightImage.getLayoutParams().height = mPriceItemHeight;
            leftImage.setOnClickListener(GDBrandDetailAdapter.this);
            rightImage.setOnClickListener(GDBrandDetailAdapter.this);
            leftLikeImg.setOnClickListener(GDBrandDetailAdapter.this);
            leftLikeCount.setOnClickListener(GDBrandDetailAdapter.this);
            rightLikeImg.setOnClickListener(GDBrandDetailAdapter.this);
            rightLikeCount.setOnClickListener(GDBrandDetailAdapter.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Both product holders use the same left_image and right_image ids, so one branch serves
        // image rows and price rows alike.
        switch (v.getId()) {
            case R.id.banner_image:
                // The brand news page opens only when the brand has a non-empty title, which is
                // passed twice in the URI query.
                if (mBrandItem != null && !TextUtils.isEmpty(mBrandItem.getTitle())) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("brandid", mBrandItem.getId());
                    map.put("index", 0);
                    map.put("location", 0);
                    map.put("banner_name", mBrandItem.getLetter());
                    GDVegetaglass.instance().event("000010032", map);
                    GDRouter.toUriAct(mContext, "mogu://brandNews?objectId=" + mBrandItem.getTitle() + "&mixTitle=" + mBrandItem.getTitle());
                }
                break;
            case R.id.nearest_stories:
            case R.id.location:
                Map<String, Object> adressmap = new HashMap<>();
                adressmap.put("brandid", mBrandItem.getId());
                GDVegetaglass.instance().event("000010031", adressmap);
                String uriStr;
                // With a known store, the POI page gets that store's coordinates, id and city,
                // falling back to the location manager's city when the store has none. Without a
                // store it gets the device's city and coordinates and a fixed numeric argument,
                // with no store id.
                if (mNearestStore != null) {
                    String city = mNearestStore.getCity();
                    if (TextUtils.isEmpty(city)) {
                        city = GDLocationManager.get().getCityName();
                    }
                    uriStr = PoiActivity.buildUri(mBrandItem.getPoiKeyword(), mNearestStore.getLatitude(), mNearestStore.getLongitude(), city, mNearestStore.getId());
                } else {
                    GDLocationManager loc = GDLocationManager.get();
                    uriStr = PoiActivity.buildUri(mBrandItem.getPoiKeyword(), loc.getCityName(), loc.getLatitude(), loc.getLongitude(), 100000, null);
                }
                GDRouter.toUriAct(mContext, uriStr);
                break;
            case R.id.more_address:
                // The event map reads mBrandItem here, before the null check below that guards
                // only the navigation.
                Map<String, Object> moremap = new HashMap<>();
                moremap.put("brandid", mBrandItem.getId());
                GDVegetaglass.instance().event("000010030", moremap);
                if (mBrandItem != null) {
                    GDRouter.toUriAct(mContext, "mogu://nearbyStores?brandId=" + mBrandItem.getId() + "&brandName=" + mBrandItem.getPoiKeyword());
                }
                break;
            case R.id.left_image:
            case R.id.right_image:
                // The event is sent for any tagged product, but the detail page opens only when
                // the product also has an image.
                if (v.getTag() != null) {
                    ProductItem product = (ProductItem)v.getTag();
                    Map<String, Object> map = new HashMap<>();
                    map.put("brandid", mBrandItem.getId());
                    map.put("itemid", product.getId());
                    map.put("rcm", mBrandItem.getRcm());
                    GDVegetaglass.instance().event("000010034", map);
                    if (product.getImg() != null) {
                        GDDetailHelper.toGoodDetail(mContext, product.getLink(), product.getId());
                    }
                }
                break;
            case R.id.left_like_img:
            case R.id.left_like_count:
            case R.id.right_like_img:
            case R.id.right_like_count:
                // A null tag, meaning an empty slot or an item without an image, makes the click a
                // no-op.
                if (v.getTag() != null) {
                    ProductItem product = (ProductItem)v.getTag();
                    like(v, product);
                }
                break;
        }
    }

    /**
     * Scans price rows (type 5) for the item whose id equals feedId. The loop stops before the row
     * after a match, so only the first row containing the id is used, and if both slots of that
     * row match, the right slot wins. It changes only the liked flag; it does not change the count
     * or notify the RecyclerView.
     */
    public void refreshLike(String feedId, boolean add) {
        ProductItem like = null;
        for (GDBrandDetailData data : mList) {
            if (like != null) {
                break;
            }
            if (data.getType() == 5) {
                ProductItem array[] = (ProductItem[])data.getData();
                if (isSpecificItem(feedId, array[0])) {
                    like = array[0];
                }
                if (isSpecificItem(feedId, array[1])) {
                    like = array[1];
                }
            }
        }
        if (like != null) {
            like.setLiked(add);
        }
    }

    /**
     * A null slot never matches; a non-null item's id is compared with equals.
     */
    private boolean isSpecificItem(String feedId, ProductItem item) {
        return item != null && item.getId().equals(feedId);
    }

    /**
     * Likes are applied optimistically. When switchFeature accepts the request, the flag flips,
     * the count moves by one, the count text and the animation update at once, and mIsLiking
     * blocks further clicks until a callback arrives. Success just refreshes and clears the flag.
     * Failure restores the old flag and moves the count back by one. Example: an unliked item with
     * 10 likes shows 11 right after the click; on failure getLikeCount(11, false) passes 10 to
     * CountUtils.getFormatCount.
     */
    private void like(final View v, final ProductItem itemData) {
        if (itemData != null &&  !mIsLiking) {
            final boolean isLiked = itemData.isLiked();
            boolean result = GDFeatureAssistant.switchFeature(GDFeatureAssistant.OperationType.LIKEPRODUCT, itemData.getId(), itemData.getBrandId(), itemData.getRcm(), new GDFeatureAssistant.IFeatureListener() {
                @Override
                public void onFeatureSuccess(String rcm, GDFeatureAssistant.OperationType operationType) {
                    GDBrandDetailAdapter.this.notifyDataSetChanged();
                    mIsLiking = false;
                }

                @Override
                public void onFeatureFailed(String rcm, GDFeatureAssistant.OperationType operationType) {
                    itemData.setLiked(isLiked);
                    itemData.setLikesCount(getLikeCount(itemData.getLikesCount(), isLiked));
                    // A missing R.id.left_image tag means v is itself the count view, so its own
                    // text is updated; otherwise the tag is the count view of the same side.
                    Object likeCountObj = v.getTag(R.id.left_image);
                    int likeCount = itemData.getLikesCount();
                    if (likeCountObj == null) {
                        ((TextView) v).setText(Integer.toString(likeCount));
                    } else {
                        ((TextView) likeCountObj).setText(Integer.toString(likeCount));
                    }
                    // A missing R.id.right_image tag means v is the like image itself; otherwise
                    // the tag leads from the count view to its image, so the animation always
                    // plays on the icon.
                    Object likeui = v.getTag(R.id.right_image);
                    View targetView = likeui == null ? v : (View) likeui;
                    // On failure the animation runs with the same direction the click used, and
                    // the full refresh then redraws the rows from the restored data.
                    new LikeAnimationHelper(mContext).showToggleZanAni(targetView, !isLiked);
                    GDBrandDetailAdapter.this.notifyDataSetChanged();
                    mIsLiking = false;
                }
            }, !isLiked, "brand");
            // When switchFeature returns false nothing changes and mIsLiking stays false, so the
            // next click can try again.
            if (result) {
                mIsLiking = true;
                itemData.setLiked(!isLiked);
                Object likeCountObj = v.getTag(R.id.left_image);
                int likeCount = getLikeCount(itemData.getLikesCount(), !isLiked);
                itemData.setLikesCount(likeCount);
                if (likeCountObj == null) {
                    ((TextView) v).setText(Integer.toString(likeCount));
                } else {
                    ((TextView) likeCountObj).setText(Integer.toString(likeCount));
                }
                Object likeui = v.getTag(R.id.right_image);
                View targetView = likeui == null ? v : (View) likeui;
                new LikeAnimationHelper(mContext).showToggleZanAni(targetView, !isLiked);
                GDBrandDetailAdapter.this.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds or removes one like and returns the result of CountUtils.getFormatCount; for example,
     * 10 with isLike true passes 11 to it.
     */
    private int getLikeCount(int likeCount, boolean isLike) {
        return isLike ? CountUtils.getFormatCount(likeCount + 1) : CountUtils.getFormatCount(likeCount - 1);
    }

    /**
     * Calls shutdown on both GDVegetaglassExp instances, the banner one created with the banner
     * event id and the product one that image rows add items to; either being null is skipped.
     */
    public void shutDown() {
        if (mBannerVg != null) {
            mBannerVg.shutdown();
        }
        if (mProductVg != null) {
            mProductVg.shutdown();
        }
    }
}
