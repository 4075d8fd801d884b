/*
 * Displays one news search result: a thumbnail, the title with the keyword highlighted, the
 * blogger name, the date, and the like and view counts. setData fills the views from a NewsItem. A
 * tap on the main layout opens the news detail, logs a click event with the position and ids, and
 * bumps the local view count.
 */
package com.brivazo.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.channel.detail.model.GDDetailHelper;
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.common.data.Image;
import com.brivazo.common.data.NewsItem;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDSearchItemView extends LinearLayout {

    private Context mContext;

    private GDImageView mImg;

    private GDTextView mTitle;

    private GDTextView mFrom;

    private GDTextView mDate;

    private GDImageView mIconLike;

    private GDTextView mLikeNum;

    private GDImageView mIconComment;

    private GDTextView mCommentNum;

    private RelativeLayout mLayout;

    private GDTextView mFromIcon;

    private View mLine;

    private int mPosition;

    private NewsItem mItem;

    private String mKeyword;

    public GDSearchItemView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * initView runs before setData because setData writes into the views that initView looks up.
     */
    public GDSearchItemView(Context context, NewsItem item, String keyword, int position) {
        super(context);
        mContext = context;
        mItem = item;
        mPosition = position;
        initView();
        setData(mItem, keyword, mPosition);

    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.search_item, this, true);

        mImg = (GDImageView) findViewById(R.id.search_img_head);
        mTitle = (GDTextView) findViewById(R.id.search_title);
        mFrom = (GDTextView) findViewById(R.id.search_from);
        mDate = (GDTextView) findViewById(R.id.search_data);

        mIconLike = (GDImageView) findViewById(R.id.search_icon_like);
        mLikeNum = (GDTextView) findViewById(R.id.search_like_num);

        mIconComment = (GDImageView) findViewById(R.id.search_icon_comment);
        mCommentNum = (GDTextView) findViewById(R.id.search_comment_num);

        mLayout = (RelativeLayout) findViewById(R.id.search_layout);

        mFromIcon = (GDTextView) findViewById(R.id.search_tv_from);

        mLine = findViewById(R.id.search_line);
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any setData do nothing because mItem is still null.
                if(mItem != null) {
                    GDDetailHelper.toNewsDetail(mContext, mItem);

                    Map<String,Object> maps = new HashMap<String,Object>();
                    // The position is logged as a string, unlike the numeric positions the
                    // adapters put into their exposure maps.
                    maps.put("location", "" + mPosition);
                    maps.put("newsid", mItem.getId());
                    maps.put("rcm", mItem.getRcm());
                    GDVegetaglass.instance().event("000010049", maps);

                    // Only a non-negative count is incremented; a negative count is left as it is.
                    // The change applies only to this NewsItem object.
                    if (mItem.getViewsCount() >= 0) {
                        mItem.setViews(mItem.getViewsCount() + 1);
                    }
                }
            }
        });
    }

    /**
     * Missing fields leave the previous content in place, except the blogger line, which is hidden
     * as a whole. A recycled view can therefore keep an old image, title or date, while the like
     * and view counts are always rewritten.
     */
    public void setData(NewsItem item, String keyword, int position) {
        mItem = item;
        mKeyword = keyword;
        mPosition = position;

        if (mItem != null) {
            // The first entry of getImageList() must be an Image. A missing or empty list, like
            // an empty URL, keeps the previous image.
            if(mItem.getImageList() != null && !mItem.getImageList().isEmpty()
                    && !TextUtils.isEmpty(((Image) mItem.getImageList().get(0)).getImgUrl())) {
                mImg.setImageUrl(((Image) mItem.getImageList().get(0)).getImgUrl());
            }
            
            if (!TextUtils.isEmpty(mItem.getTitle())) {
                // With a keyword, GDSearchStringUtil builds the displayed title from the title and
                // the keyword; without one, the plain title is shown.
                if (TextUtils.isEmpty(keyword)) {
                    mTitle.setText(mItem.getTitle());
                } else {
                    mTitle.setText(GDSearchStringUtil.getSearchString(mItem.getTitle(), keyword));
                }
            }

            // The source icon, name and divider line are shown or hidden together, so a separator
            // never appears without a name.
            if (mItem.getBlogger() != null && !TextUtils.isEmpty(mItem.getBlogger().getName())) {
                mFromIcon.setVisibility(View.VISIBLE);
                mFrom.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mFrom.setText(mItem.getBlogger().getName());
            } else {
                mFromIcon.setVisibility(View.GONE);
                mFrom.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }

            // Dates of 0 or less are skipped, which leaves the old date text.
            if (mItem.getDate() > 0) {
                mDate.setText(TimeUtils.dateYmdToMdy(mItem.getDate()));
            }

            // The like icon is always reset to the unliked drawable, whatever the item's like
            // state.
            mIconLike.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_unlike_icon));

            mLikeNum.setText(CountUtils.getCountContent(mItem.getLikesCount()));

            mCommentNum.setText(CountUtils.getCountContent(mItem.getViewsCount()));
        }

    }

}
