/*
 * Banner block that pairs an AutoScrollBanner with title, subtitle, summary and divider views.
 * Views come either from inflating common_banner into this layout or from an existing item view,
 * and both paths run initViewsNoInflate, which sizes the block by banner type and registers for
 * page changes. setData drops null images, stores the remaining list in mData and feeds it to the
 * pager; each page change then shows that image's summary. Subclasses read mData, mBannerType,
 * mLocation, mChannelId and mBrandId.
 */
package com.brivazo.biz.common.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.common.data.Image;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;
import com.brivazo.uikit.autoscroll.model.ImageData;

import java.util.ArrayList;
import java.util.List;

public class CommonBanner extends RelativeLayout implements AbsAutoScrollCellLayout.OnChangeListener {
    /**
     * The banner type sets the block height in initViewsNoInflate and, in GDCommonBannerView,
     * which click and exposure events are sent.
     */
    public static final int PRODUCT_BANNER = 0; //商品详情页banner
    public static final int CHANNEL_BANNER = 1; // 列表页banner
    public static final int BRAND_DETAIL = 2;
    public static final int TAB_BANNER = 3;
    protected List<Image> mData;
    protected int mBannerType;
    protected String mChannelId = "";
    protected int mLocation = 0;
    private AutoScrollBanner mScrollBanner;
    public Context mContext;
    private GDTextView mBannerTitle;
    private GDTextView mSubTitle;
    private GDTextView mSummaryText;
    private View mLine;
    private LayoutInflater mInflater;

    public CommonBanner(Context context, int bannerType) {
        super(context);
        mContext = context;
        mBannerType = bannerType;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    /**
     * Uses the views already present in iteamView; nothing is inflated, and mInflater stays unset
     * on this path.
     */
    public CommonBanner(View iteamView, int bannerType) {
        super(iteamView.getContext());
        mContext = iteamView.getContext();
        mBannerType = bannerType;
        initViewsNoInflate(iteamView);
    }


    private void initViewsNoInflate(View view) {
        mLine = view.findViewById(R.id.channel_line);
        mScrollBanner = (AutoScrollBanner) view.findViewById(R.id.channel_banner);
        // Default cover is black at 0.3 alpha; setBrandStoryLayoutParams replaces it.
        mScrollBanner.setCoverBg(R.color.black, 0.3f);
        mSubTitle = (GDTextView) view.findViewById(R.id.banner_subtitle);
        mBannerLayout = view.findViewById(R.id.channel_banner_ll);

        // Height comes from the screen width: PRODUCT_BANNER uses 0.5333, so a 1080 px wide screen
        // gives 575 after truncation, and every other type uses 1.12, giving 1209 on the same
        // screen. CHANNEL_BANNER also shows the divider, and BRAND_DETAIL removes the block's top
        // margin.
        switch (mBannerType) {
            case PRODUCT_BANNER:
                mHeight = (int) (ScreenTools.instance().getScreenWidth() * 0.5333);
                break;
            case CHANNEL_BANNER:
                mHeight = (int) (ScreenTools.instance().getScreenWidth() * 1.12f);
                setShowLine(true);
                break;
            case TAB_BANNER:
                mHeight = (int) (ScreenTools.instance().getScreenWidth() * 1.12f);
                break;
            case BRAND_DETAIL:
                mHeight = (int) (ScreenTools.instance().getScreenWidth() * 1.12f);
                // The cast requires the block to sit in a RelativeLayout.
                LayoutParams layoutParams = (LayoutParams) mBannerLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                mBannerLayout.setLayoutParams(layoutParams);
                break;
            default:
                mHeight = (int) (ScreenTools.instance().getScreenWidth() * 1.12f);
                break;
        }
        // Writes the height straight into the existing params.
        mBannerLayout.getLayoutParams().height = mHeight;
        mBannerTitle = (GDTextView) view.findViewById(R.id.banner_title);
        mSummaryText = (GDTextView) view.findViewById(R.id.summaryText);
        // Registers this view for page changes so that onChange keeps the summary in step with the
        // current page.
        mScrollBanner.setOnChangeListener(this);
    }



    private int mHeight;
    private View mBannerLayout;


    /**
     * Overrides the type-based height chosen during setup.
     */
    public void updateBannarHeight(int height){
        ViewGroup.LayoutParams layoutParams = mBannerLayout.getLayoutParams();
        layoutParams.height = height;
        mBannerLayout.setLayoutParams(layoutParams);
    }

    private void initViews() {
        View view = mInflater.inflate(R.layout.common_banner, this);
        initViewsNoInflate(view);
    }

    /**
     * Passing true drops the pager's top margin and false sets it to 20 dp; the params object is
     * changed in place.
     */
    public void setMarginTop(boolean hide) {
        LayoutParams layoutParams = (LayoutParams) mScrollBanner.getLayoutParams();
        if (hide) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = ScreenTools.instance().dip2px(20);
        }
    }

    public void setShowLine(boolean showLine) {
        if (showLine) {
            mLine.setVisibility(VISIBLE);
        } else {
            mLine.setVisibility(GONE);
        }
    }

    /**
     * Turns the title into a 104 dp strip aligned to the pager's bottom, with 20 dp padding on
     * every side except the bottom and white text at size 16. The pager gets the brand story cover
     * at full alpha with the same height.
     */
    public void setBrandStoryLayoutParams() {
        int coverHeight = ScreenTools.instance().dip2px(104);
        int padding = ScreenTools.instance().dip2px(20);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                coverHeight);
        layoutParams.addRule(ALIGN_BOTTOM, mScrollBanner.getId());
        mBannerTitle.setLayoutParams(layoutParams);
        mBannerTitle.setPadding(padding, padding, padding, 0);
        mBannerTitle.setTextColor(Color.WHITE);
        mBannerTitle.setTextSize(16);
        mBannerTitle.setAlpha(1);
        mScrollBanner.setCoverBg(R.drawable.brand_story_cover, 1);
        mScrollBanner.setCoverHeight(coverHeight);
    }

    public AutoScrollBanner getmScrollBanner() {
        return mScrollBanner;
    }

    /**
     * Title and subtitle are hidden together when the image asks to hide its title or has no
     * title; otherwise both are shown, even when the subtitle is empty.
     */
    public void updateTitle(Image item) {
        if (item.isHideTitle()
                || TextUtils.isEmpty(item.getTitle())) {
            mBannerTitle.setText("");
            mBannerTitle.setVisibility(GONE);
            mSubTitle.setText("");
            mSubTitle.setVisibility(GONE);
        } else {
            mBannerTitle.setText(item.getTitle());
            mBannerTitle.setVisibility(VISIBLE);
            mSubTitle.setText(item.getSubTitle());
            mSubTitle.setVisibility(VISIBLE);
        }
    }


    /**
     * An empty summary only hides the view and leaves its old text in place.
     */
    public void updateSummary(Image item) {
        String sumary = item.getSummary();
        if (TextUtils.isEmpty(sumary)) {
            mSummaryText.setVisibility(GONE);
        } else {
            mSummaryText.setText(sumary);
            mSummaryText.setVisibility(VISIBLE);
        }
    }

    /**
     * The first image's summary is shown right away; later changes arrive through onChange.
     */
    private void updateBannerData(List<Image> data) {
        //大图模式的底部摘要
        if (data != null && !data.isEmpty() && data.get(0) != null)
            updateSummary(data.get(0));
        mScrollBanner.setData(data);
    }

    /**
     * A null list is ignored, and the earlier data and location stay.
     */
    public void setData(List<Image> data, int location) {
        if (data != null) {
            mData = data;
            mLocation = location;
            setBannerData(mData);
        }
    }

    public void setData(List<Image> data, String channel, int location) {
        if (data != null) {
            mData = data;
            mChannelId = channel;
            mLocation = location;
            setBannerData(mData);
        }
    }
    
    protected String mBrandId = "";

    public void setBrandId(String brandId)
    {
        mBrandId = brandId;
    }

    /**
     * Null entries are dropped before the list reaches the banner, and mData keeps the shown list.
     */
    private void setBannerData(List<Image> data) {
        List<ImageData> imgData = new ArrayList<ImageData>();
        List<Image> shown = new ArrayList<Image>();
        for (Image banner : data) {
            if (banner != null) {
                ImageData img = new ImageData();
                img.img = banner.getImgUrl();
                img.link = banner.getLink();
                imgData.add(img);
                shown.add(banner);
            }
        }

        mData = shown;
        updateBannerData(shown);
    }

    /**
     * j is the newly selected index; indices past the end of mData are ignored, and only the
     * summary is updated, not the title.
     */
    @Override
    public void onChange(int i, int j) {
        if (mData != null && mData.size() > j) {
            Image item = mData.get(j);
            if (item != null) {
                updateSummary(item);
            }
        }
    }

}
