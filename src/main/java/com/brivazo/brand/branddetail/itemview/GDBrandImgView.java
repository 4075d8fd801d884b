/*
 * Shows the brand's large background image with an optional link to its show page. initView fixes
 * the image height, setData loads the background URL and decides whether the link is shown, and a
 * click on the link opens the show page and sends an event with the brand id. getImgView exposes
 * the image to callers.
 */
package com.brivazo.brand.branddetail.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.BrandItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.brand.branddetail.GDBrandHelper;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDBrandImgView extends GDBrandBaseItemView {
    private GDImageView mBrandBigImg;
    private ImageView mShaowView;
    private LinearLayout mShowViewll;
    private GDTextView mShowBtn;

    public GDBrandImgView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.channel_brand_detail_big_image_item, this);
        mShaowView = (ImageView) findViewById(R.id.bottom_shaow_view);
        mShowViewll = (LinearLayout) findViewById(R.id.show_view_ll);
        mShowBtn = (GDTextView) findViewById(R.id.show_btn);
        // Four-thirds of the screen width, the same resting height ZoomRecyleView computes; 1080
        // pixels gives 1440.
        int height = (int) (ScreenTools.instance().getScreenWidth() * 1.3333333333f);
        mBrandBigImg = (GDImageView) findViewById(R.id.brand_info_img);
        mBrandBigImg.getLayoutParams().height = height;
        mShowViewll.setOnClickListener(this);
    }

    @Override
    void clickEvent(View view) {
        if (view.getId() == mShowViewll.getId()) {
            if (mData != null) {
                // Opens the show page through a URI built from the brand id.
                GDRouter.toUriAct(mContext, "mogu://show?showId=" + mData.getId());
                Map<String, Object> args = new HashMap<String, Object>();
                String entryId = mData != null ? mData.getId() : "";
                args.put("brandid", entryId);
                GDVegetaglass.instance().event("000000056", "brandid", args);
            }
        }
    }

    public void setData(BrandItem data) {
        if(data != null) {
            mData = data;
            String url = data.getBackground();
            // A null background URL leaves whatever image was already loaded.
            if (url != null) {
                mBrandBigImg.setImageUrl(url);
            }
            if (!GDBrandHelper.isShowMoreLookBookView()) {
                // INVISIBLE keeps the space of the link and shadow in the layout, unlike GONE.
                mShowViewll.setVisibility(INVISIBLE);
                mShaowView.setVisibility(INVISIBLE);
            } else {
                mShowViewll.setVisibility(VISIBLE);
                mShaowView.setVisibility(VISIBLE);
                mShowViewll.setTag(data);
                mShowBtn.setText(R.string.city_lang_brand_detail_show_btn_info);
            }
        }
    }

    public GDImageView getImgView() {
        return mBrandBigImg;
    }
}
