/*
 * List row that shows a news item's cover image and, when the image is tapped, logs a click event
 * with city, tab, id, show type and index before opening the item's Android link through GDRouter.
 * Only the constructor that takes a root view looks up and sets up the image view.
 */
package com.brivazo.biz.common.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class DailyItemView extends RelativeLayout implements View.OnClickListener {
    private GDImageView mDailyImg;
    private NewsItem mNewsItem;
    private Context mContext;

    public DailyItemView(Context context) {
        super(context);
        mContext = context;
    }

    public DailyItemView(View rootView) {
        super(rootView.getContext());
        mContext = rootView.getContext();
        initView(rootView);
    }

    private void initView(View rootView) {
        mDailyImg = (GDImageView)rootView.findViewById(R.id.daily_img);
        mDailyImg.setOnClickListener(this);
        ViewGroup.LayoutParams params = mDailyImg.getLayoutParams();
        // The height is three quarters of the screen width, so a 1080 px screen gives an 810 px
        // tall image; the layout params are changed in place.
        params.height = (int)(0.75f * ScreenTools.instance().getScreenWidth());
    }

    public void setData(NewsItem newsItem) {
        // A null item is ignored, which keeps the previous item and image.
        if (newsItem != null) {
            mNewsItem = newsItem;
            mDailyImg.setImageUrl(newsItem.getCoverImage());
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any item is set do nothing.
        if (mNewsItem != null) {
            addEvent();
            GDRouter.toUriAct(mContext, mNewsItem.getAndroidUrl());
        }
    }

    private void addEvent() {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("cityid", CityUtils.getLastCityId());
        param.put("tableid", mNewsItem.getTabId());
        param.put("id", mNewsItem.getId());
        // The show type is sent as a string; every other value is put in the map as returned.
        param.put("type", String.valueOf(mNewsItem.getShowType()));
        param.put("index", mNewsItem.getIndex());
        GDVegetaglass.instance().event("000010025", param);
    }
}
