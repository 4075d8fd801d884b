/*
 * Renders one news card inside a RelativeLayout. It picks one of three layouts by news type: 1 is
 * the big image, 11 is the wide exclusive card, and any other value uses the small card. It sizes
 * the image area from the screen width. A constructor inflates or adopts a view and initView binds
 * its children. setData then stores the item and runs loadData, which fills the tag, brand, column
 * label, title, image, author/date line and video icon. Clicks navigate or switch channel and
 * report an event built in addEvent, so setData must run before any click, since onClick and
 * addEvent read mData.
 */
package com.brivazo.biz.common.item;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.gdsdk.utils.GDMG2Uri;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class GDNewsItemView extends RelativeLayout implements View.OnClickListener {

    /**
     * Height-to-width ratio of the big card's image area: with a 1080px screen and no custom
     * width, the image area gets (int)(1080*0.7493)=809px.
     */
    private static final float BIG_IMAGE_SCALE = 0.7493f;

    /**
     * Applied after SMALL_IMAGE_WIDTH_SCALE, and the resulting image height also becomes the whole
     * small card's height.
     */
    private static final float SMALL_IMAGE_SCALE = 0.7514f;

    /**
     * Share of screen width used by the small card's image: 1080px gives (int)(1080*0.4933)=532px
     * wide, then (int)(532*0.7514)=399px high.
     */
    private static final float SMALL_IMAGE_WIDTH_SCALE = 0.4933f;

    /**
     * Share of screen width used both for a type-11 card and for that card's author-line width
     * budget.
     */
    private static final float EXCLUSIVES_WIDTH_SCALE = 0.8533f;

    private boolean mIsShowNoInterest = false;

    private View mLayout; // 整个容器背景

    private View mImageLayout;

    private GDImageView mImageView; // image

    private ImageView mIvVideo; // video icon

    private GDTextView mTxtTag;

    private GDTextView mTvTitle;

    private GDTextView mTxtAuthor;

    private LinearLayout mLayoutBrand;

    private GDTextView mTxtBrand;

    private NewsItem mData;

    /**
     * Reported as "index" in events, or as "location" for type 11.
     */
    private int mPosition = 0;

    private Context mContext;

    private GDTextView mColorfulTextView;

    /**
     * Layout selector; only type 2 binds the brand views and fixes the small-card sizes, even
     * though other unlisted types also inflate the small layout.
     */
    private int mNewsType = 2;

    /**
     * When false, loadData hides the tag and the brand whatever channel or brand info the item
     * carries.
     */
    private boolean mIsRecommend = true;

    private static SimpleDateFormat dateFormat;

    /**
     * Read once when the class loads; every size derived below uses this value.
     */
    private static int SCREEN_WIDTH = ScreenTools.instance().getScreenWidth();

    private static int SCREEN_HEIGHT = ScreenTools.instance().getScreenHeight();

    private static final float EXCLUSIVES_SCALE = 0.75f;

    /**
     * Width of a type-11 card: 1080px gives (int)(1080*0.8533)=921px, and the height below is
     * (int)(921*0.75)=690px.
     */
    public static final int EXCLUSIVE_ITEM_WIDHT = (int)(SCREEN_WIDTH * EXCLUSIVES_WIDTH_SCALE);

    public static final int EXCLUSIVE_ITEM_HEIGHT = (int)(EXCLUSIVE_ITEM_WIDHT * EXCLUSIVES_SCALE);

    /**
     * Big-card width from the caller, capped at the screen width; 0 means initView falls back to
     * the screen width.
     */
    private int mWidth = 0;

    private final int ENGLISH_LIMITED = 9;

    private final int CHINESE_LIMITED = 7;

    private int SOURCE_LIMITED = CHINESE_LIMITED;

    /**
     * Implemented by the hosting Context to switch channel in place; onClick checks for it when
     * the tag is tapped.
     */
    public interface OnChangeChannelListener {
        void changeChannel(String channelId);
    }

    public GDNewsItemView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GDNewsItemView(Context context, int newsType) {
        this(context, null, newsType, 0);
    }

    public GDNewsItemView(Context context, int newsType, int width) {
        this(context, null, newsType, width);
    }

    /**
     * Main constructor: a width of 1200 on a 1080 screen becomes 1080, and 0 or a negative width
     * leaves mWidth at 0.
     */
    private GDNewsItemView(Context context, AttributeSet attrs, int newsType, int width) {
        super(context, attrs);
        mContext = context;
        mNewsType = newsType;
        if (width > 0) {
            mWidth = width > SCREEN_WIDTH ? SCREEN_WIDTH : width;
        }
        inflateView();
    }

    /**
     * Adopts an already inflated view instead of inflating one; mContext is taken from that view
     * in initView. newsType must match the layout the view came from, since initView looks up ids
     * specific to it.
     */
    public GDNewsItemView(View view, int newsType) {
        super(view.getContext());
        mNewsType = newsType;
        initView(view);
    }

    /**
     * Inflation from XML defaults to the small type-2 card with the screen-derived width.
     */
    public GDNewsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 2, 0);
    }

    public void IsShowNoInterest(boolean isShowNoInterest) {
        mIsShowNoInterest = isShowNoInterest;
    }

    public void setData(NewsItem data, int pos) {
        setData(data, pos, true);
    }
    
    /**
     * A null item is ignored, so the previous data and the views bound from it stay as they were.
     */
    public void setData(NewsItem data, int pos, boolean isRecommend) {
        if (data != null) {
            mData = data;
            mIsRecommend = isRecommend;
            mPosition = pos;
            loadData();

        }
    }

    /**
     * Passing this as root attaches the layout to this view and returns this view, so initView
     * searches for ids beneath it.
     */
    private void inflateView() {
        View view = null;
        switch (mNewsType) {
            case 1: {// 大图
                view = inflate(mContext, R.layout.channel_news_big, this);
                break;
            }
            case 11: {// 优选
                view = inflate(mContext, R.layout.elaboration_news_big, this);
                break;
            }
            default: {
                view = inflate(mContext, R.layout.channel_news_small, this);
                break;
            }
        }
        initView(view);
    }

    /**
     * The image, the whole view and the tag share this listener; onClick tells the tag apart by
     * its id.
     */
    private void initView(View view) {
        if (mContext == null) {
            mContext = view.getContext();
        }
        mLayout = view.findViewById(R.id.channel_news_layout);
        mImageLayout = view.findViewById(R.id.news_image_layout);
        mImageView = (GDImageView)view.findViewById(R.id.news_item_image);
        mImageView.setDefaultDrawable(mContext.getResources().getDrawable(
                R.drawable.imageview_place_4divide3));
        mIvVideo = (ImageView)view.findViewById(R.id.news_item_video_icon);
        mTxtTag = (GDTextView) view.findViewById(R.id.news_item_tag);
        mColorfulTextView = (GDTextView) view.findViewById(R.id.news_colorful_title);
        mTvTitle = (GDTextView) view.findViewById(R.id.news_item_title);
        mTxtAuthor = (GDTextView) view.findViewById(R.id.news_item_author);

        mImageView.setOnClickListener(this);
        view.setOnClickListener(this);
        mTxtTag.setOnClickListener(this);

        // With mWidth 600, the card is set to 600 wide and the image area to (int)(600*0.7493)=449
        // high; with no width, the screen width is used and the card width is left to the layout.
        if (mNewsType == 1) {
            int width = 0;
            if (mWidth > 0 && mLayout != null) {
                width = mWidth;
                mLayout.getLayoutParams().width = width;
            } else {
                width = SCREEN_WIDTH;
            }
            ViewGroup.LayoutParams lp = mImageLayout.getLayoutParams();
            lp.height = (int)(width * BIG_IMAGE_SCALE);
            mImageLayout.setLayoutParams(lp);
        } else if (mNewsType == 2) {
            int newsImgWidth = (int)(SCREEN_WIDTH * SMALL_IMAGE_WIDTH_SCALE);
            int newsImgHeight = (int)(newsImgWidth * SMALL_IMAGE_SCALE);
            // The card height equals the image height, so the image fills the row.
            mLayout.getLayoutParams().height = newsImgHeight;
            View imageLayout = view.findViewById(R.id.channel_news_image_layout);
            ViewGroup.LayoutParams lp = imageLayout.getLayoutParams();
            lp.width = newsImgWidth;
            imageLayout.setLayoutParams(lp);
            mLayoutBrand = (LinearLayout)view.findViewById(R.id.news_item_brand_layout);
            mTxtBrand = (GDTextView) view.findViewById(R.id.news_item_brand);
            // A brand tap needs mData and its brand info; loadData shows this layout only when the
            // brand info is non-null.
            mLayoutBrand.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    GDRouter.toUriAct(mContext, "mogu://brandMuseum?brandId="
                            + mData.getBrandInfo().getId());
                    addEvent("000000083");
                }
            });
        } else if (mNewsType == 11) {
            // Type 11 uses the fixed static size, so the caller's width is ignored for it.
            mLayout.getLayoutParams().width = EXCLUSIVE_ITEM_WIDHT;
            mImageLayout.getLayoutParams().height = EXCLUSIVE_ITEM_HEIGHT;
        }
    }

    private void loadData() {
        if (mData != null) {
            // SOURCE_LIMITED switches to the English limit once a non-Chinese locale is seen and
            // is not switched back.
            if (!CityUtils.isChinese()) {
                SOURCE_LIMITED = ENGLISH_LIMITED;
            }
            // Only big cards take a per-item background: an empty color gives the default style,
            // and a color string that fails to parse is caught, leaving the card's previous style
            // in place.
            if (mNewsType == 1) {
                String color = mData.getBackgroundColor();
                boolean isEmpty = (TextUtils.isEmpty(color));
                try {
                    switchStyle(isEmpty, isEmpty ? Color.parseColor("#F8F8F8") : Color
                            .parseColor(color));
                } catch (Exception e) {
                }
            }
            // Tag and brand are exclusive: channel info wins, and the brand shows only on type-2
            // cards that have no channel.
            if (mIsRecommend) {
                if (mData.getChannelInfo() != null) {
                    mTxtTag.setVisibility(View.VISIBLE);
                    mTxtTag.setText(mData.getChannelInfo().getChannelName());
                    if (mNewsType == 2) {
                        mLayoutBrand.setVisibility(View.GONE);
                    }
                } else {
                    mTxtTag.setVisibility(View.GONE);
                    if (mNewsType == 2) {
                        if (mData.getBrandInfo() != null) {
                            mLayoutBrand.setVisibility(View.VISIBLE);
                            mTxtBrand.setText(mData.getBrandInfo().getTitle());
                        } else {
                            mLayoutBrand.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                mTxtTag.setVisibility(View.GONE);
                if (mNewsType == 2) {
                    mLayoutBrand.setVisibility(View.GONE);
                }
            }
            
            // Only layouts that contain the column label take part; an empty title or a bad color
            // keeps whatever text or color the view already had.
            if (mColorfulTextView != null) {
                NewsItem.ColumnInfo columnInfo = mData.getColumnInfo();
                if (columnInfo != null) {
                    mColorfulTextView.setVisibility(View.VISIBLE);
                    String title = columnInfo.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        mColorfulTextView.setText(title);
                    }
                    String color = columnInfo.getColor();
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            mColorfulTextView.setTextColor(Color.parseColor(color));
                        } catch (IllegalArgumentException e) {
                        }
                    }
                    
                } else {
                    mColorfulTextView.setVisibility(View.GONE);
                }
            }
            
            if (CityUtils.isChinese()) {
                mTvTitle.setMaxLines(2);
            } else {
                mTvTitle.setMaxLines(3);
            }
            // With tag, brand and column label all hidden, the title moves down to a 36dp top
            // margin instead of 10dp; this needs the small layout to contain the column label.
            if (mNewsType == 2) {
                LayoutParams lp = (LayoutParams) mTvTitle.getLayoutParams();
                if (mTxtTag.getVisibility() == View.GONE && 
                        mLayoutBrand.getVisibility() == View.GONE  && mColorfulTextView.getVisibility() == View.GONE) {
                    lp.topMargin = ScreenTools.instance().dip2px(36);
                } else {
                    lp.topMargin = ScreenTools.instance().dip2px(10);
                }
                mTvTitle.setLayoutParams(lp);
            }
            mTvTitle.setText(mData.getTitle());

            // Only the first image is shown; an empty list leaves the previous image in place.
            if (mData.getImageList() != null && mData.getImageList().size() > 0) {
                mImageView.setImageUrl(mData.getImageList().get(0).getImgUrl());
            }

            // "Just now" text takes priority over the date, and a date of 0 means there is no date
            // text.
            String dateStr = "";
            if (mData.isShowJustNow()) {
                dateStr = mContext.getResources().getString(R.string.city_lang_just_now);
            } else {
                if (mData.getDate() != 0) {
                    dateStr = TimeUtils.dateYmdToMdy(mData.getDate());
                }
            }
            if (mData.getBlogger() != null && !TextUtils.isEmpty(mData.getBlogger().getName())) {
                String strBloggerName = mData.getBlogger().getName();
                mTxtAuthor.setVisibility(View.VISIBLE);
                // The separator is prepended only when there is a date, so a name without a date
                // has no trailing bar.
                dateStr = TextUtils.isEmpty(dateStr) ? "" : "\b|\b" + dateStr;
                ScreenTools screenTool = ScreenTools.instance();
                int maxWidth;
                if(mNewsType == 2){
                    // Width budget per type: on a 1080px screen the small card allows
                    // (int)(1080*0.506)=546px minus 35dp.
                    maxWidth = (int) (screenTool.getScreenWidth() * 0.506f) - screenTool.dip2px(35);
                } else if (mNewsType == 1) {
                    maxWidth = screenTool.getScreenWidth() - screenTool.dip2px(40);   
                } else {
                    maxWidth = (int) (screenTool.getScreenWidth() * EXCLUSIVES_WIDTH_SCALE) - screenTool.dip2px(40);
                }
                String name = strBloggerName + dateStr;
                mTxtAuthor.setGDText(name);
                // An unspecified measure spec gives the text's natural width, which is compared
                // against the budget.
                mTxtAuthor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int curWidth = mTxtAuthor.getMeasuredWidth();
                // Drops one character at a time from the end and re-measures, stopping at the
                // first fit: a 10-character name tries 9, then 8, and so on. If nothing fits, the
                // loop ends with i=0 and only "..." plus the date remains.
                if (curWidth >= maxWidth) {
                    // shorten the name until name + date fits
                    int i;
                    for (i = strBloggerName.length() - 1; i >= 1; i --) {
                        String txt = strBloggerName.substring(0, i);
                        mTxtAuthor.setText(txt + "..." + dateStr);
                        mTxtAuthor.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        curWidth = mTxtAuthor.getMeasuredWidth();
                        if (curWidth < maxWidth) {
                            break;
                        }
                    }
                    // After a break, i is the length that fit, so this sets again the text that
                    // was last measured.
                    mTxtAuthor.setText(strBloggerName.substring(0, i) + "..." + dateStr);
                } else {
                    mTxtAuthor.setText(strBloggerName + dateStr);
                }
            } else {
                // Visibility follows the raw date, so an item marked just-now with a date of 0
                // shows no line.
                if (mData.getDate() == 0) {
                    mTxtAuthor.setVisibility(View.GONE);
                } else {
                    mTxtAuthor.setVisibility(View.VISIBLE);
                    mTxtAuthor.setText(dateStr);
                }
            }

            if(mData.getVideoInfo() != null){
                mIvVideo.setVisibility(View.VISIBLE);
            } else {
                mIvVideo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is visible only when channel info exists, which is why its fields are read
        // without a null check.
        if (v.getId() == mTxtTag.getId()) {
            if (!TextUtils.isEmpty(mData.getChannelInfo().getJumpUrl())) {
                if (mContext instanceof OnChangeChannelListener) {
                    // checkUri may rewrite an http(s) jump URL before the channelId query
                    // parameter is read from it.
                    String channelId = checkUri(mData.getChannelInfo().getJumpUrl())
                            .getQueryParameter("channelId");
                    ((OnChangeChannelListener) mContext).changeChannel(channelId);
                } else {
                    GDRouter.toUriAct(mContext,
                            mData.getChannelInfo().getJumpUrl());
                }
                addEvent("000000082");
            }
        } else {
            // The view count is raised locally before leaving; androidUrl, when present, takes
            // priority over routing by jump type.
            int viewCounts = mData.getViewsCount();
            viewCounts++;
            mData.setViews(viewCounts);
            addEvent("000010025");
            if (!TextUtils.isEmpty(mData.getAndroidUrl())) {
                GDRouter.toUriAct(mContext, mData.getAndroidUrl());
            } else {
                GDRouter.toUriAct(mContext, mData.getJumpType(), mData);
            }
        }
    }

    /**
     * Builds the event map from the city, the item and the position. Type-11 cards always report
     * under one fixed event id in place of the one passed in, with the position as "location" and
     * an index of 1.
     */
    private void addEvent(String eventId) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cityid", CityUtils.getLastCityId());
        param.put("tableid", mData.getTabId());
        param.put("id", mData.getId());
        param.put("type", String.valueOf(mData.getShowType()));
        String eId = eventId;
        if (mNewsType == 11) {
            param.put("location", mPosition);
            param.put("index", 1);
            eId = "000000068";
            param.put("type", String.valueOf(mData.getShowType()));
        } else {
            param.put("index", mPosition);
        }
        // Only the brand-tap event carries the brand id.
        if (eventId == "000000083") {
            param.put("brandid", mData.getBrandInfo().getBrandId());
        }
        GDVegetaglass.instance().event(eId, param);
    }

    /**
     * The default style uses the stock colors. A custom style pairs a fixed title and description
     * color with the item's own background color.
     */
    private void switchStyle(boolean isDefault, int color) {
        if (isDefault) {
            mTvTitle.setTextColor(getResources().getColor(R.color.default_title_color));
            mTxtAuthor.setTextColor(getResources().getColor(R.color.default_des_color));
            mLayout.setBackgroundColor(getResources().getColor(R.color.default_layout_bg));
        } else {
            mTvTitle.setTextColor(getResources().getColor(R.color.color_title_color));
            mTxtAuthor.setTextColor(getResources().getColor(R.color.color_des_color));
            mLayout.setBackgroundColor(color);
        }
    }

    private static Uri checkUri(String urlString) {
        Uri uri = Uri.parse(urlString.trim());
        String currentUrlScheme = uri.getScheme();
        String appScheme = GDMG2Uri.getAppScheme();
        if (!appScheme.equals(currentUrlScheme)
                && (("http".equals(currentUrlScheme) || "https".equals(currentUrlScheme)) && !TextUtils
                .isEmpty(appScheme))) {
            uri = Uri.parse(appScheme + "://web?url=" + Uri.encode(urlString));
        }
        return uri;
    }
}
