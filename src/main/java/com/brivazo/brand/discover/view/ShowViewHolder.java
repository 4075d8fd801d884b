/*
 * Binds one show entry into a two-column grid cell: the cover image, the brand title and the show
 * title. The constructor fixes the image height from the screen width once. Each bind sets outer
 * and inner margins by column and installs a click listener. That listener opens the show album
 * and records an event with city, tab, show and brand ids.
 */
package com.brivazo.brand.discover.view;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;

public class ShowViewHolder extends DefaultViewHolder<NewsItem> {

    public final View mView;
    public final GDImageView mImage;
    public final TextView mText;
    public final TextView mShowContent;
    private GridLayoutManager.LayoutParams params;

    public ShowViewHolder(View view) {
        super(view);
        mView = view;
        mImage = (GDImageView)view.findViewById(R.id.image);
        // Kept so setData can change margins in place. The view must already carry
        // GridLayoutManager.LayoutParams when the holder is built, or this cast fails.
        params = (GridLayoutManager.LayoutParams) mView.getLayoutParams();
        mText = (TextView)view.findViewById(R.id.text);
        mShowContent = (TextView)view.findViewById(R.id.show_content);
        int width = ScreenTools.instance().getScreenWidth() - ScreenTools.instance().dip2px(45);
        // Screen width minus 45dp, halved, then scaled by 4/3 for a portrait image. For example, a
        // 1080px screen at 3x density gives 945; integer division halves that to 472, and 472
        // times 1.3333334 truncates to 629px.
        mImage.getLayoutParams().height = (int) (width / 2 * 1.3333334f);
        mImage.setDefaultResId(R.drawable.imageview_place_show);
    }

    @Override
    public void setData(final NewsItem data, final int position, int type) {

        // Even positions get 20dp on the left and 4dp on the right, odd positions the mirror
        // image.
        if (position % 2 == 0) {
            params.leftMargin = ScreenTools.instance().dip2px(20);
            params.rightMargin = ScreenTools.instance().dip2px(4);
        }else {
            params.leftMargin = ScreenTools.instance().dip2px(4);
            params.rightMargin = ScreenTools.instance().dip2px(20);
        }
        if (!TextUtils.isEmpty(data.getCoverImage())) {
            mImage.setImageUrl(data.getCoverImage());
        }
        if (data.getBrandInfo() != null) {
            mText.setText(data.getBrandInfo().getTitle());
        } else {
            // Cleared so a recycled cell does not keep the previous item's brand title.
            mText.setText("");
        }
        mShowContent.setText(data.getTitle());
        // A new listener is set on each bind so that it captures the current item.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String albumId = data.getId();
                String title = data.getTitle();
                String url = "mogu://showAlbum" + "?" + "showId=" + albumId + "&" + "title=" + title;
                GDRouter.toUriAct(v.getContext(), url);

                HashMap<String, Object> mParamsMap = new HashMap<String, Object>();
                mParamsMap.put("cityid", CityUtils.getLastCityId());
                mParamsMap.put("tableid", data.getTabId());
                mParamsMap.put("showid", data
                        .getId());
                mParamsMap.put("cityid", CityUtils.getLastCityId());
                if (data.getBrandInfo() != null) {
                    mParamsMap.put("brandid",
                            data.getBrandInfo().getBrandId());
                }
                GDVegetaglass.instance().event("000000043", mParamsMap);
            }
        });

    }
}
