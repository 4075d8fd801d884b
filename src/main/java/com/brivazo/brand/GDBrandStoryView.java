/*
 * Renders one brand story card, an image with a title and subtitle, from either an Image or a
 * NewsItem, and opens that story on tap. setData stores the item and fills the views according to
 * its type. onClick checks the stored item's type again to pick the route and sends the same click
 * event with city, tab and story ids. The image height is fixed to a share of screen width for
 * every card.
 */
package com.brivazo.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;

public class GDBrandStoryView extends RelativeLayout implements View.OnClickListener {
    /**
     * Computed once when the class loads as 64% of screen width; for example, a 1080 px wide
     * screen gives 691 px after truncation.
     */
    private static final int IMAGE_HEIGHT = (int) (ScreenTools.instance().getScreenWidth() * 0.64f);
    private GDImageView mImageView;
    private GDTextView mTitle;
    private GDTextView mSubTitle;
    private int mPosition;
    private Object mItem;

    public GDBrandStoryView(Context context) {
        this(context, null);
    }

    public GDBrandStoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDBrandStoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.brand_story_item, this);

        mImageView = (GDImageView) findViewById(R.id.image);
        mTitle = (GDTextView) findViewById(R.id.title);
        mSubTitle = (GDTextView) findViewById(R.id.subTitle);

        setOnClickListener(this);

        // Placeholder shown until the image URL has loaded.
        mImageView.setDefaultResId(R.drawable.imageview_place_4divide3);

        LayoutParams params = (LayoutParams) mImageView.getLayoutParams();
        params.height = IMAGE_HEIGHT;
        mImageView.setLayoutParams(params);
    }

    /**
     * Any other object type is still stored but leaves the views and mPosition unchanged, and a
     * tap on it does nothing.
     */
    public void setData(Object item, int position) {
        mItem = item;

        if(item instanceof Image) {
            Image image = (Image) item;
            mPosition = position;
            mImageView.setImageUrl(image.getImgUrl());
            mTitle.setText(image.getTitle());
            mSubTitle.setText(image.getSummary());
        } else if(item instanceof NewsItem){
            NewsItem newsItem = (NewsItem) item;
            mPosition = position;
            mImageView.setImageUrl(newsItem.getCoverImage());
            mTitle.setText(newsItem.getTitle());
            mSubTitle.setText(newsItem.getSummary());
        }
    }

    @Override
    public void onClick(View view) {
        if(mItem != null) {
            if(mItem instanceof Image) {
                Image image = (Image) mItem;
                // Image cards navigate to their own link and report getAndroid_url as the story
                // id; both card types send the brand id empty.
                GDRouter.toUriAct(view.getContext(), image.getLink());
                HashMap<String, Object> eventParams = new HashMap<>();
                eventParams.put("cityid", CityUtils.getLastCityId());
                eventParams.put("tableid", image.getTabId());
                eventParams.put("brandid", "");
                eventParams.put("storyid", image.getAndroid_url());
                GDVegetaglass.instance().event("000000077",eventParams);
            } else if (mItem instanceof NewsItem) {
                NewsItem newsItem = (NewsItem) mItem;
                // News cards build the route from the news id, which is also reported as the story
                // id.
                GDRouter.toUriAct(view.getContext(), "mogu://brandStory?newsId=" + newsItem.getId());
                HashMap<String, Object> eventParams = new HashMap<>();
                eventParams.put("cityid", CityUtils.getLastCityId());
                eventParams.put("tableid", newsItem.getTabId());
                eventParams.put("brandid", "");
                eventParams.put("storyid", newsItem.getId());
                GDVegetaglass.instance().event("000000077",eventParams);
            }
        }
    }
}
