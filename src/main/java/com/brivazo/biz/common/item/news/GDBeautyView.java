/*
 * Shows two images side by side. Each opens its own Android URL through GDRouter when tapped and
 * logs a statistics event carrying the side index. The view can inflate its own layout or, through
 * the View constructor, bind to a row that is already inflated. setData fills the images and URLs
 * from the first two list entries, and onClick reads those stored URLs, so a tap before setData
 * does nothing.
 */
package com.brivazo.biz.common.item.news;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDBeautyView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private GDImageView mleft;
    private GDImageView mRight;

    /**
     * Tap targets for the left and right images. A null or empty value makes a tap on that side do
     * nothing.
     */
    private String mLeftUrl;
    private String mRightURl;

    public GDBeautyView(Context context) {
        this(context, null);
    }

    public GDBeautyView(Context context, AttributeSet attri) {
        super(context, attri);
        this.mContext = context;
        initView(null);
    }

    public GDBeautyView(View layout) {
        super(layout.getContext());
        this.mContext = layout.getContext();
        initView(layout);
    }

    public void initView(View layout) {
        // The AttributeSet constructors pass null, so the layout is inflated into this view. The
        // View constructor reuses the given row instead.
        if (layout == null) {
            layout = inflate(mContext, R.layout.channel_news_beauty, this);
        }
        int SCREENWIDTH = ScreenTools.instance().getScreenWidth();
        // The height is 37% of the screen width, so a 1080 px screen gives 399 px.
        int height = (int)(SCREENWIDTH * 0.37);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        layout.setLayoutParams(layoutParams);
        mleft = (GDImageView)layout.findViewById(R.id.left_image);
        mRight = (GDImageView)layout.findViewById(R.id.right_image);
        mleft.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    public void setData(List<Image> imageUrls){
        // A null list or one with fewer than two images leaves the previous images and URLs in
        // place.
        if(imageUrls != null && imageUrls.size() > 1){
            mleft.setImageUrl(imageUrls.get(0).getImgUrl());
            mRight.setImageUrl(imageUrls.get(1).getImgUrl());
            mLeftUrl = imageUrls.get(0).getAndroid_url();
            mRightURl = imageUrls.get(1).getAndroid_url();
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are compared rather than view references. Only the tapped side, and only if its
        // URL is non-empty, logs the event and routes.
        if(v.getId() == mleft.getId() && !TextUtils.isEmpty(mLeftUrl)){
            addVegetaglassData(0);
            GDRouter.toUriAct(getContext(), mLeftUrl);
        } else if(v.getId() == mRight.getId() && !TextUtils.isEmpty(mRightURl)){
            addVegetaglassData(1);
            GDRouter.toUriAct(getContext(), mRightURl);
        }
    }

    /**
     * which is 0 for the left image and 1 for the right. It is sent as text along with the last
     * city id.
     */
    private void addVegetaglassData(int which) {
        Map<String, Object> params = new HashMap<>();
        params.put("cityid", CityUtils.getLastCityId());
        params.put("index", String.valueOf(which));
        GDVegetaglass.instance().event("000000078", params);
    }

}
