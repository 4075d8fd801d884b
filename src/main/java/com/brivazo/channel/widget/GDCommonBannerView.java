/*
 * Hosts an auto-scrolling image banner under a title line, sizing the banner from the screen width
 * by banner type and showing the title of the current image. setData stores the image list,
 * location and optional channel id, then setBannerData hands the scroller an ImageData copy of the
 * non-null images. The click, change and page listeners set up in initViews all read mData, so
 * they rely on setData having been called with a list first. Taps open the tapped image's link
 * through getShownItem and, like page changes, report statistics events whose fields depend on the
 * banner type.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;
import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;
import com.brivazo.uikit.autoscroll.model.ImageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GDCommonBannerView extends RelativeLayout {
    public static int PRODUCT_BANNER = 0;
    public static int CHANNEL_BANNER = 1;
    private GDAutoScrollBanner mScrollBanner;
    private int mHeight;
    private List<Image> mData;
    private View mLine;
    private GDTextView mBannerText;
    private RelativeLayout mLayout;
    /**
     * Sent as tableid only by channel banner clicks; it stays empty if the two-argument setData is
     * used.
     */
    private String mChannelId = "";
    /**
     * Location value reported with click and exposure events; it is set by setData and is 0 until
     * then.
     */
    private int mLocation = 0;

    /**
     * Exposure recorder, set only by the three-argument constructor; while it is null, page
     * changes add no exposures.
     */
    private GDVegetaglassExp mBannerExp;

    public Context mContext;
    private LayoutInflater mInflater;
    private int mBannerType;


    public GDCommonBannerView(Context context, int bannerType) {
        super(context);
        mContext = context;
        mBannerType = bannerType;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    public GDCommonBannerView(Context context, GDVegetaglassExp bannerExp, int bannerType) {
        super(context);
        mContext = context;
        mBannerExp = bannerExp;
        mBannerType = bannerType;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initViews();
    }

    private void initViews() {
        mInflater.inflate(R.layout.channel_products_topic_item, this,
                true);
        mLine = findViewById(R.id.channel_line);
        mScrollBanner = (GDAutoScrollBanner) findViewById(R.id.channel_banner);
        if (mBannerType == PRODUCT_BANNER) {
            // Any type other than PRODUCT_BANNER gets the taller ratio. On a 1080 px wide screen
            // the product banner is 576 px high and the channel banner 720 px.
            mHeight = (int) (ScreenTools.instance().getScreenWidth() * 0.53333336F);
        } else {
            mHeight = (int) (ScreenTools.instance().getScreenWidth() * 0.6666667F);
        }
        // The height is written into the existing layout params before the first layout pass, so
        // no setLayoutParams call is made here.
        mScrollBanner.getLayoutParams().height = mHeight;

        mBannerText = (GDTextView) findViewById(R.id.banner_title);

        if (LangByCityUtils.isChinese()) {
            mBannerText.setTypeFace(GDTypeFace.SONGTI.getName());
        }else {
            mBannerText.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
        }

        mLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        mScrollBanner.setOnItemClickListener(new AbsAutoScrollCellLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the non-null images, which is the list the scroller was
                // given, so getShownItem skips nulls to find the same image.
                GDRouter.toUriAct(mContext, getShownItem(position).getLink());
                HashMap<String, Object> eventParams = new HashMap<>();
                if (mBannerType == PRODUCT_BANNER) {
                    eventParams.put("location",mLocation);
                    // The reported index wraps by the full list size, e.g. position 7 with 3
                    // images gives "1".
                    eventParams.put("index",String.valueOf(position%mData.size()));
                    GDVegetaglass.instance().event("000010017",eventParams);
                }
                if (mBannerType == CHANNEL_BANNER) {
                    // Channel clicks always report index 0 and identify the image by its URL and
                    // the channel id instead.
                    eventParams.put("index",0);
                    eventParams.put("location",mLocation);
                    eventParams.put("tableid",mChannelId);
                    eventParams.put("url",getShownItem(position).getImgUrl());
                    GDVegetaglass.instance().event("000010007",eventParams);
                }
            }
        });
        mScrollBanner.setOnChangeListener(new AbsAutoScrollCellLayout.OnChangeListener() {
            @Override
            public void onChange(int newPosition, int oldPosition) {
                // The title is taken from the entry at oldPosition, read from the unfiltered list.
                if (mData != null && mData.get(oldPosition) != null) {
                    mBannerText.setText(mData.get(oldPosition).getTitle());
                }
                // Exposures are added only for product banners built with an exposure recorder,
                // keyed by the image id at newPosition.
                if (mBannerExp != null && mBannerType == PRODUCT_BANNER) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("location", mLocation);
                    map.put("index", String.valueOf(newPosition));
                    mBannerExp.add(mData.get(newPosition).getId(), map);
                }
            }
        });

        mScrollBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is reported only for product banners, always with location 0
                // rather than mLocation.
                if (mBannerType == PRODUCT_BANNER) {
                    HashMap<String,Object> map = new HashMap<>();
                    map.put("index",position%mData.size());
                    map.put("location",0);
                    GDVegetaglass.instance().event("000010018",map);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A null list is ignored, keeping the previous data and location; the channel id is left
     * unchanged.
     */
    public void setData(List<Image> data, int location) {
        if (data != null) {
            mData = data;
            mLocation = location;
            setBannerData(data);
        }
    }

    public void setData(List<Image> data, String channelId, int location) {
        if (data != null) {
            mData = data;
            mChannelId = channelId;
            mLocation = location;
            setBannerData(data);
        }
    }

    /**
     * Null entries are dropped from the scroller data, so scroller positions can differ from mData
     * indexes when the list holds nulls.
     */
    private void setBannerData(List<Image> data) {
        List<ImageData> imgData = new ArrayList<ImageData>();
        for (Image banner : data) {
            if (banner != null) {
                ImageData img = new ImageData();
                img.img = banner.getImgUrl();
                img.link = banner.getLink();
                imgData.add(img);
            }
        }
        if (data.size() == 1) {
            setMarginLineByNum(true);
        } else {
            setMarginLineByNum(false);
        }
        // An empty list leaves the title as it is.
        if (mData != null && !mData.isEmpty() && mData.get(0) != null) {
            mBannerText.setText(mData.get(0).getTitle());
        }

        mScrollBanner.setBannerData(imgData);
    }

    public void setShowLine(boolean isShow) {
    }

    /**
     * Walks mData counting only non-null images and returns the one whose count equals position;
     * for [A, null, B], position 1 gives B. Returns null when position is past the last non-null
     * image.
     */
    private Image getShownItem(int position) {
        int shown = 0;
        for (Image image : mData) {
            if (image != null && shown++ == position) {
                return image;
            }
        }
        return null;
    }

    /**
     * true removes the banner's top margin; false sets 20 dp converted to pixels. The params
     * object is changed in place.
     */
    public void setMarginTop(boolean shouldSet) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.mScrollBanner.getLayoutParams();
        if (shouldSet) {
            params.topMargin = 0;
        } else {
            params.topMargin = ScreenTools.instance().dip2px(20);
        }
    }

    private void setMarginLineByNum(boolean shouldSet) {
    }

    public GDAutoScrollBanner getmScrollBanner(){
        return mScrollBanner;
    }
}
