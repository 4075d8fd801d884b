/*
 * Shows one news-flash card: a cover image sized from the screen width, plus a share icon. Both
 * constructors end in initView, which finds the two child views and makes this object their click
 * listener. setData then stores the item and its list position, and onClick reads both. Every tap
 * first sends one analytics event with the item's city, tab, id, show type and position, then
 * either opens the item through the router or starts sharing.
 */
package com.brivazo.biz.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.constant.GDVegetaGlassConstants;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.Map;

public class NewsFlashItemView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private GDImageView mShareBackImg;
    private ImageView mShareIcon;
    private NewsItem mData;
    private int mPosition = 0;

    public NewsFlashItemView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this as the parent puts the card's children inside this layout, so
        // initView finds them here.
        View flashItemView = View.inflate(mContext, R.layout.common_item_news_flash, this);
        initView(flashItemView);
    }

    /**
     * Wraps a card view inflated elsewhere: that view's children, not this layout's, are found and
     * wired up, and its context is used.
     */
    public NewsFlashItemView(View flashView) {
        super(flashView.getContext());
        mContext = flashView.getContext();
        initView(flashView);
    }

    private void initView(View view) {
        mShareBackImg = (GDImageView) view.findViewById(R.id.news_flash_img);
        mShareIcon = (ImageView) view.findViewById(R.id.share_img);
        int screenWidth = ScreenTools.instance().getScreenWidth();
        ViewGroup.LayoutParams layoutParams = mShareBackImg.getLayoutParams();
        // Height is the screen width divided by the 4:3 ratio, so a 1080 px wide screen gives an
        // 810 px tall cover, whatever width the image view itself gets.
        layoutParams.height = (int) (screenWidth / GDConstants.NEWS_FLASH_RATE);
        mShareBackImg.setLayoutParams(layoutParams);
        mShareBackImg.setDefaultDrawable(mContext.getResources().getDrawable(R.drawable.imageview_place_4divide3));
        // Both targets share this listener; onClick tells them apart by view id.
        mShareBackImg.setOnClickListener(this);
        mShareIcon.setOnClickListener(this);
    }

    public void setData(NewsItem data, int position) {
        // A null item is ignored, so the previous item and position stay in place for clicks.
        if (data == null) {
            return;
        }

        mData = data;
        mPosition = position;

        // An empty cover URL starts no new load, and whatever image the view showed before stays.
        if (!TextUtils.isEmpty(mData.getCoverImage())) {
            mShareBackImg.setImageUrl(mData.getCoverImage());
        }
    }

    @Override
    public void onClick(View v) {
        if (mData != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put(GDVegetaGlassConstants.KEY_CITY_ID, CityUtils.getLastCityId());
            params.put(GDVegetaGlassConstants.KEY_TABLE_ID, mData.getTabId());
            params.put(GDVegetaGlassConstants.KEY_ID, mData.getId());
            params.put(GDVegetaGlassConstants.KEY_TYPE, String.valueOf(mData.getShowType()));
            // mPosition is still 0 if setData has never been given a non-null item.
            params.put(GDVegetaGlassConstants.KEY_INDEX, mPosition);
            GDVegetaglass.instance().event("000010025", params);

            // The event is already sent, so a tap on either target is logged before it is handled.
            if (v.getId() == mShareBackImg.getId()) {
                GDRouter.toUriAct(mContext, mData.getJumpType(), mData);
            } else if (v.getId() == mShareIcon.getId()) {
                // The share image is preferred and the plain flash image is the fallback; if both
                // are empty nothing is shared, though the event above was still sent. The context
                // is cast to Activity here, so the card must be built from an Activity context.
                GDShareApiHelper shareApiHelper = new GDShareApiHelper();
                if(!TextUtils.isEmpty(mData.getFlashNewsShareImg())) {
                    shareApiHelper.toShare(4, mData.getId(), mData.getRcm(), (Activity) mContext, mData.getFlashNewsShareImg(), this);
                } else if(!TextUtils.isEmpty(mData.getFlashNewsImg())) {
                    shareApiHelper.toShare(4, mData.getId(), mData.getRcm(), (Activity) mContext, mData.getFlashNewsImg(), this);
                }
            }
        }
    }
}
