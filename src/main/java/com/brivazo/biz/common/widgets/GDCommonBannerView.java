/*
 * Adds navigation and analytics to CommonBanner. initBanner makes this view the pager's click,
 * change and page listener. A tap opens the image's link and logs a click event, and each real
 * change of selection logs an exposure through mBannerExp, which is shut down when the view leaves
 * the window. Event ids and fields depend on mBannerType, and both paths read the filtered mData
 * kept by the parent.
 */
package com.brivazo.biz.common.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdstatistics.GDVegetaglassExp;
import com.brivazo.uikit.autoscroll.AbsAutoScrollCellLayout;

import java.util.HashMap;

public class GDCommonBannerView extends CommonBanner
        implements AbsAutoScrollCellLayout.OnItemClickListener, AbsAutoScrollCellLayout.OnChangeListener,
        ViewPager.OnPageChangeListener {

    private GDVegetaglassExp mBannerExp;
    public GDCommonBannerView(Context context, int bannerType) {
        super(context, bannerType);
        initBanner();
    }

    /**
     * Passes the item view's context to the inflating parent constructor, so a fresh common_banner
     * layout is built.
     */
    public GDCommonBannerView(View iteamView, int bannerType) {
        super(iteamView.getContext(), bannerType);
        initBanner();
    }

    private void initBanner() {
        // Exposure collector created once per view with a fixed event id; statistics adds entries
        // to it.
        mBannerExp = new GDVegetaglassExp("000010008");
        getmScrollBanner().setOnItemClickListener(this);
        // The parent already registered this object; setting it again keeps change events going to
        // the override below.
        getmScrollBanner().setOnChangeListener(this);
        getmScrollBanner().setOnPageChangeListener(this);
    }

    @Override
    public void onItemClick(int index) {
        HashMap<String,Object> event;
        if (mData != null) {
            // Folds the index into the list: with 3 images, an index of 7 becomes 7 % 3 = 1, which
            // is the second image.
            index = index % mData.size();
            Image item = mData.get(index);
            if (item != null) {
                event = new HashMap<String, Object>();
                // PRODUCT, CHANNEL and TAB banners open the image link and log tab id, URL,
                // location and index under different event ids. BRAND_DETAIL opens a brand story
                // URI built from the image id and logs the brand id instead. Navigation starts
                // before the event is sent.
                switch (mBannerType) {
                    case PRODUCT_BANNER:
                        GDRouter.toUriAct(mContext, item.getLink());
                        event.put("cityid", CityUtils.getLastCityId());
                        event.put("tableid", item.getTabId());
                        event.put("id", item.getAndroid_url());
                        event.put("location", mLocation);
                        event.put("index", index);
                        GDVegetaglass.instance().event("000010017", event);
                        break;

                    case CHANNEL_BANNER:
                    case TAB_BANNER:
                        GDRouter.toUriAct(mContext, item.getLink());
                        event.put("cityid", CityUtils.getLastCityId());
                        event.put("tableid", item.getTabId());
                        event.put("id", item.getAndroid_url());
                        event.put("location", mLocation);
                        event.put("index", index);
                        GDVegetaglass.instance().event("000010007", event);
                        break;

                    case BRAND_DETAIL:
                        GDRouter.toUriAct(mContext, "mogu://brandStory?newsId=" + item.getId());
                        event.put("cityid", CityUtils.getLastCityId());
                        event.put("index", index);
                        event.put("brandid", mBrandId);
                        event.put("id", item.getId());
                        GDVegetaglass.instance().event("000000040", event);
                        break;
                }

            }
        }
    }

    @Override
    public void onChange(int previousSelected, int currentSelected) {
        // The parent call refreshes the summary; an exposure is recorded only when the selection
        // actually moves.
        super.onChange(previousSelected, currentSelected);
        if (previousSelected != currentSelected) {
            statistics(currentSelected);
        }
    }

    /**
     * The page callbacks do no work; selection handling goes through onChange.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void statistics(int currentSelected) {
        // Without data or a collector, nothing is recorded.
        if (mData == null
                || mBannerExp == null) {
            return;
        }

        // Folds the index into the list the same way onItemClick does.
        currentSelected = currentSelected % mData.size();
        Image item = mData.get(currentSelected);
        if (item == null) return;
        HashMap<String,Object> keyMap;
        // Each type adds a key map under the image's Android URL. PRODUCT_BANNER sends the channel
        // id where CHANNEL and TAB send the tab id, and BRAND_DETAIL sends the brand id with no
        // type or location.
        switch (mBannerType) {
            case PRODUCT_BANNER: {
                keyMap = new HashMap<String, Object>();
                keyMap.put("cityid", CityUtils.getLastCityId());
                keyMap.put("channelid", mChannelId);
                keyMap.put("id", item.getAndroid_url());
                keyMap.put("type", "");
                keyMap.put("location", mLocation);
                keyMap.put("index", currentSelected);
                String uri = mData.get(currentSelected).getAndroid_url();
                mBannerExp.add(uri, keyMap);
            }
            break;
            case CHANNEL_BANNER: {
                keyMap = new HashMap<String, Object>();
                keyMap.put("cityid", CityUtils.getLastCityId());
                keyMap.put("tableid", item.getTabId());
                keyMap.put("id", item.getAndroid_url());
                keyMap.put("type", "");
                keyMap.put("location", mLocation);
                keyMap.put("index", currentSelected);
                String uri = mData.get(currentSelected).getAndroid_url();
                mBannerExp.add(uri, keyMap);
            }
            break;
            case BRAND_DETAIL: {
                keyMap = new HashMap<String, Object>();
                keyMap.put("cityid", CityUtils.getLastCityId());
                keyMap.put("index", currentSelected);
                keyMap.put("brandid", mBrandId);
                keyMap.put("id", item.getAndroid_url());
                String uri = mData.get(currentSelected).getAndroid_url();
                mBannerExp.add(uri, keyMap);
            }
            break;
            case TAB_BANNER: {
                keyMap = new HashMap<String, Object>();
                keyMap.put("cityid", CityUtils.getLastCityId());
                keyMap.put("tableid", item.getTabId());
                keyMap.put("id", item.getAndroid_url());
                keyMap.put("type", "");
                keyMap.put("location", mLocation);
                keyMap.put("index", currentSelected);
                String uri = mData.get(currentSelected).getAndroid_url();
                mBannerExp.add(uri, keyMap);
            }
            break;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the exposure collector once the view leaves the window.
        if(mBannerExp != null) {
            mBannerExp.shutdown();
        }
    }
}
