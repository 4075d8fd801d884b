/*
 * Header banner for a topic: a background image with a frame on top of it, a title, an optional
 * subtitle and an optional description block. The constructor inflates the layout into this view,
 * sizes the image and the frame from the screen width, and chooses the title font by language.
 * setData fills or hides the parts from the given strings.
 */
package com.brivazo.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.utils.LangByCityUtils;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gduikit_text.GDTypeFace;

public class GDTopicHeadView extends LinearLayout {
    private GDImageView mIvbg;
    private Context mContext;
    private GDTextView mTvTitle;
    private GDTextView mTvSubTitle;
    private LinearLayout mLinearLayout;
    private GDTextView mDescribe;
    private View mFrame;

    public GDTopicHeadView(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    private void initview() {
        // Inflates the layout straight into this LinearLayout, so the lookups that follow search
        // inside it.
        inflate(mContext, R.layout.channel_topic_head_banner, this);
        mIvbg = (GDImageView) findViewById(R.id.home_list_item_banner_image);
        mFrame = findViewById(R.id.view_frame);
        mTvTitle = (GDTextView) findViewById(R.id.home_list_item_banner_title);
        mTvSubTitle = (GDTextView) findViewById(R.id.home_list_item_banner_sub_title);
        mLinearLayout = (LinearLayout) findViewById(R.id.layout_describe);
        mDescribe = (GDTextView) findViewById(R.id.view_describe);
        int width = ScreenTools.instance().getScreenWidth();
        // The image height is two thirds of the screen width, e.g. 1080 px wide gives 720.
        int height = (int) (2 * width / 3f);
        ViewGroup.LayoutParams layoutParams = mIvbg.getLayoutParams();
        layoutParams.height = height;
        mIvbg.setLayoutParams(layoutParams);
        // The frame gets the image's layout params object, so both use the same height.
        mFrame.setLayoutParams(layoutParams);
        // The title uses a Songti face in Chinese and Times New Roman otherwise.
        if (LangByCityUtils.isChinese()) {
            mTvTitle.setTypeFace(GDTypeFace.SONGTI.getName());
        } else {
            mTvTitle.setTypeFace(GDTypeFace.TIMES_NEW_ROMAN_REGULAR.getName());
        }
    }

    /**
     * An empty image URL or title leaves the current image or text in place.
     */
    public void setData(String imageurl, String title, String subTitle, String describe) {
        if (!TextUtils.isEmpty(imageurl)) {
            mIvbg.setImageUrl(imageurl);
        }
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        // An empty subtitle hides its view.
        if (!TextUtils.isEmpty(subTitle)) {
            mTvSubTitle.setText(subTitle);
        } else {
            mTvSubTitle.setVisibility(GONE);
        }

        // The description block is hidden when empty and shown with the text when not.
        if (TextUtils.isEmpty(describe)) {
            mLinearLayout.setVisibility(GONE);
        } else {
            mLinearLayout.setVisibility(VISIBLE);
            mDescribe.setText(describe);
        }
    }

    /**
     * Hides only the title; the subtitle and description are left as they are.
     */
    public void setHideTitle() {
        mTvTitle.setVisibility(GONE);
    }
}
