/*
 * A news row in search results that inflates a layout with a thumbnail, title, source name, date
 * and two counters, fills them from a NewsItem, and highlights the search keyword in the title. A
 * tap on the inner layout opens the item's detail page, records an analytics event with the row
 * position, and bumps the item's local view count. setData can be called again on the same view,
 * and any field it skips keeps whatever it showed before.
 */
package com.brivazo.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.biz.utils.GDDetailHelper;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.utils.GDSearchStringUtil;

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
    private NewsItem mItem;
    /**
     * Row index in the result list, sent only as the event's location value.
     */
    private int mPosition;
    private RelativeLayout mLayout;
    private String mKeyword;
    private GDTextView mFromIcon;
    private View mLine;

    public GDSearchItemView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public GDSearchItemView(Context context, NewsItem item, String keyword,int position) {
        super(context);
        this.mContext = context;
        this.mItem = item;
        this.mPosition = position;
        initView();
        setData(mItem,keyword,mPosition);
    }

    private void initView() {
        LayoutInflater li = LayoutInflater.from(mContext);
        li.inflate(R.layout.search_item,this,true);
        mImg = (GDImageView) findViewById(R.id.search_img_head);
        mTitle = (GDTextView) findViewById(R.id.search_title);
        mFrom = (GDTextView) findViewById(R.id.search_from);
        mDate = (GDTextView) findViewById(R.id.search_data);
        mIconLike = (GDImageView) findViewById(R.id.search_icon_like);
        mLikeNum = (GDTextView) findViewById(R.id.search_like_num);
        mIconComment = (GDImageView) findViewById(R.id.search_icon_comment);
        mCommentNum = (GDTextView) findViewById(R.id.search_comment_num);
        mLayout = (RelativeLayout)findViewById(R.id.search_layout);
        mFromIcon = (GDTextView)findViewById(R.id.search_tv_from);
        mLine = findViewById(R.id.search_line);
        mLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any item is set are ignored.
                if(mItem != null) {
                    GDDetailHelper.toNewsDetail(mContext, mItem);
                    Map<String,Object> map = new HashMap<String, Object>();
                    // The position is sent as text, so row 3 is recorded as "3".
                    map.put("location",""+mPosition);
                    map.put("newsid",mItem.getId());
                    map.put("rcm",mItem.getRcm());
                    GDVegetaglass.instance().event("000010049", map);
                    // A negative view count is left as it is, so only known counts are
                    // incremented; the new value appears on screen only when setData runs again,
                    // since nothing is redrawn here.
                    if(mItem.getViewsCount() >=0){
                        mItem.setViews(mItem.getViewsCount() + 1);
                    }
                }
            }
        });
    }

    public void setData(NewsItem item,String keyword,int position) {
        this.mItem = item;
        this.mKeyword = keyword;
        this.mPosition = position;
        if(this.mItem != null) {
             // The first image is the thumbnail; an item with no images leaves the image as it was.
             if(item.getImageList() != null && !item.getImageList().isEmpty() && !TextUtils.isEmpty(item.getImageList().get(0).getImgUrl())) {
                 mImg.setImageUrl(item.getImageList().get(0).getImgUrl());
             }
            if(!TextUtils.isEmpty(item.getTitle())){
                // Highlighting runs only for a non-empty keyword; an empty title leaves the
                // previous title text in place.
                if(TextUtils.isEmpty(keyword)){
                    mTitle.setText(item.getTitle());
                }else{
                    mTitle.setText(GDSearchStringUtil.getSearchString(item.getTitle(),keyword));
                }
            }
            // The source label, its icon and the separator line are shown or hidden together, so a
            // row never shows the line without a name.
            if(item.getBlogger() != null && !TextUtils.isEmpty(item.getBlogger().getName())){
                mFromIcon.setVisibility(View.VISIBLE);
                mFrom.setVisibility(View.VISIBLE);
                mLine.setVisibility(View.VISIBLE);
                mFrom.setText(item.getBlogger().getName());
            }else{
                mFromIcon.setVisibility(View.GONE);
                mFrom.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
            }
            // A date of zero or less sets nothing, so a reused view keeps the date of its previous
            // item.
            if(item.getDate() > 0){
                mDate.setText(TimeUtils.dateYmdToMdy(item.getDate()));
            }
            // The like icon is reset on every bind.
            mIconLike.setBackgroundDrawable(getResources().getDrawable(R.drawable.search_unlike_icon));
            mLikeNum.setText(CountUtils.getCountContent(item.getLikesCount()));
            // The second counter shows the view count, which is the value the click handler
            // increments.
            mCommentNum.setText(CountUtils.getCountContent(item.getViewsCount()));
        }
    }
}
