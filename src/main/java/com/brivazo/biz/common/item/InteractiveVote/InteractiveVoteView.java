/*
 * Shows one vote or topic card in a list: a banner image, a type label and icon, the participant
 * count with a singular or plural caption, a date and a title. It either inflates its own layout
 * or, through the View constructor, binds to an existing one. In that case init must be called
 * afterwards to size the image and attach the click handler. A click logs a statistics event,
 * opens the interactive detail route for the bound news id and brand id, and raises the item's
 * local view count.
 */
package com.brivazo.biz.common.item.InteractiveVote;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;

public class InteractiveVoteView extends RelativeLayout {

    /**
     * These sizes are fixed once, at class load, from the screen width. On a 1080 px screen HEIGHT
     * is 400 (1080 * 0.37066665 = 400.3) and IMAGE_WIDTH is 532 (1080 * 370 / 750 = 532.8).
     */
    private static final int WIDTH = ScreenTools.instance().getScreenWidth();
    private static final int HEIGHT = (int) (WIDTH * 0.37066665f);
    private static final int IMAGE_WIDTH = (int) (WIDTH * 370.0f / 750.0f);
    private GDImageView mImage;
    private GDTextView mCount;
    private GDTextView mTitle;
    private ImageView mIcon;
    private GDTextView mType;
    private TextView mTime;
    private GDTextView mParticipateText;
    private NewsItem mData;
    private LayoutInflater inflater;
    private View mImageParent;
    private int mIndex;
    private boolean mIsLangFollowCity;
    private String mBrandId;
    private View mLayout;
    private boolean isNoInflate;

    /**
     * Binds to the given layout without inflating; inflater stays null and init is not called
     * here.
     */
    public InteractiveVoteView(View view) {
        super(view.getContext());
        isNoInflate = true;
        mLayout = view;
        initView();
    }

    public InteractiveVoteView(Context context, int type, String brandId) {
        this(context, type, false, brandId);
    }

    public InteractiveVoteView(Context context, int type, boolean isLangFollowCity) {
        this(context, type, isLangFollowCity, null);
    }

    /**
     * inflater must be set before initView, which uses it to inflate the layout into this view.
     */
    public InteractiveVoteView(Context context, int type, boolean isLangFollowCity, String brandId) {
        super(context);
        inflater = LayoutInflater.from(context);
        initView();
        init(type, isLangFollowCity, brandId);
    }

    public void init(int type, boolean isLangFollowCity, String brandId) {
        mIsLangFollowCity = isLangFollowCity;
        mBrandId = brandId;

        // Sets the image parent's height again and hands that same params object to mImage.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mImageParent.getLayoutParams();
        llp.height = HEIGHT;
        mImage.setLayoutParams(llp);
        // The listener reads mData when it is clicked, so setData must have bound a non-null item
        // first.
        mLayout.findViewById(R.id.vote_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("index", mIndex);
                hashMap.put("brandid", mBrandId);
                hashMap.put("id", mData.getId());
                hashMap.put("cityid", CityUtils.getLastCityId());
                hashMap.put("tableid", mData.getTabId());
                GDVegetaglass.instance().event("000000046", hashMap);

                GDRouter.toUriAct(getContext(), "mogu://interactiveDetail?newsId=" + mData.getId() + "&brandId=" + mBrandId);
                // Only the in-memory count changes; nothing on screen is refreshed here.
                mData.setViews(mData.getViewsCount() + 1);
            }
        });
    }

    private void initView() {
        if(!isNoInflate) {
            mLayout = inflater.inflate(R.layout.channel_activity_vote_item_layout, this, true);
        }
        mImage = (GDImageView) mLayout.findViewById(R.id.image);
        mImageParent = mLayout.findViewById(R.id.image_parent);

        mCount = (GDTextView) mLayout.findViewById(R.id.participate_count);
        mTitle = (GDTextView) mLayout.findViewById(R.id.title);
        mIcon = (ImageView) mLayout.findViewById(R.id.icon);
        mType = (GDTextView) mLayout.findViewById(R.id.type);
        mTime = (TextView) mLayout.findViewById(R.id.time);
        mParticipateText = (GDTextView) mLayout.findViewById(R.id.participate_text);

        // Changes the params in place, giving the image area a width of IMAGE_WIDTH and a height
        // of HEIGHT.
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mImageParent.getLayoutParams();
        llp.height = HEIGHT;
        llp.width = IMAGE_WIDTH;
    }

    /**
     * Writes through to mData, so setData must run before setIndex.
     */
    public void setIndex(int index) {
        mIndex = index;
        mData.setIndex(index);
    }

    public void setData(NewsItem data) {
        mData = data;
        if (mData != null) {
            // A missing list, an empty list or a null first image all clear the image with a null
            // URL.
            if (mData.getImageList() != null && mData.getImageList().size() > 0) {
                Image image = mData.getImageList().get(0);
                if (image != null) {
                    mImage.setImageUrl(image.getImgUrl());
                } else {
                    mImage.setImageUrl(null);
                }
            } else {
                mImage.setImageUrl(null);
            }

            // Show type 5 marks a topic; any other value is labelled and given an icon as a vote.
            if (mIsLangFollowCity) {
                mType.setText(data.getShowType() == 5 ? R.string.channel_activity_topic_text : R.string.channel_activity_vote_text);
            } else {
                mType.setText(data.getShowType() == 5 ? R.string.channel_activity_topic_text : R.string.channel_activity_vote_text);
            }
            int count = 0;
            if (mData.getInteractive() != null) {
                count = mData.getInteractive().getInteractiveUserCount();
            }
            mCount.setText(Integer.toString(count));
            setParticipateText(count);
            // A date of 0 means there is no date and leaves the time text empty.
            if (mData.getDate() != 0) {
                mTime.setText(TimeUtils.dateYmdToMdy(mData.getDate()));
            } else {
                mTime.setText("");
            }
            mIcon.setImageResource(mData.getShowType() == 5 ? R.drawable.channel_activity_topic_icon : R.drawable.channel_activity_vote_icon);
            mTitle.setText(mData.getTitle());
        }
    }

    /**
     * Picks the caption by show type and count: topic strings for type 5 and vote strings
     * otherwise, singular only when the count is exactly 1. It needs mData set, which setData
     * guarantees.
     */
    private void setParticipateText(int count) {
        int defaultId;
        if (mData.getShowType() == 5) {
            if (count == 1) {
                defaultId = R.string.brand_activity_interact_participate_text;
            } else {
                defaultId = R.string.brand_activity_interact_participate_plural_text;
            }
        } else {
            if (count == 1) {
                defaultId = R.string.brand_activity_vote_participate_text;
            } else {
                defaultId = R.string.brand_activity_vote_participate_plural_text;
            }
        }

        mParticipateText.setText(defaultId);
    }
}
