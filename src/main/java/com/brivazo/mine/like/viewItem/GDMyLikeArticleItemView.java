/*
 * Row view for a liked article. It inflates its layout on the first setData call with a non-null
 * item, then fills in the title (passed with mKeyword through GDSearchStringUtil), the first
 * image, the author and date line, and the view and like counts. Clicking the row opens the
 * article detail and increments the item's view count in memory. The delete icon stays hidden but
 * anchors a popup that initPopupWindow builds once, while showPop and dismiss slide that popup in
 * and out.
 */
package com.brivazo.mine.like.viewItem;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.data.NewsItem;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.biz.utils.GDDetailHelper;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.common.data.Image;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.search.utils.GDSearchStringUtil;

public class GDMyLikeArticleItemView extends LinearLayout implements View.OnClickListener {

    private Context mContext;

    private GDImageView mImageView;
    private GDTextView mTvTitle;
    private GDTextView mTvFrom;
    private GDTextView mTvSource;
    private GDTextView mTvWatchCount;
    private GDTextView mTvLikeCount;
    private ImageView mIvWatch;
    private ImageView mLikeView;
    private ImageView mIvDelete;
    private NewsItem mData;
    /**
     * Used only when loadData runs, so setKeyword must be called before setData for it to affect
     * the title.
     */
    private String mKeyword;

    private int mType;

    private GDTextView mTvContent;

    /**
     * Built once by initPopupWindow and then reused. showPop and dismiss dereference it, so
     * initPopupWindow must run before either of them.
     */
    protected PopupWindow mPopup = null;

    private Animation mShowAnimation;
    private Animation mDissAnimation;

    public GDMyLikeArticleItemView(Context context) {
        this(context, null);
    }

    public GDMyLikeArticleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDMyLikeArticleItemView(Context context, AttributeSet attrs, int
            defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * Null items are ignored and the previous content stays. mTvTitle also works as the inflated
     * flag: the layout is inflated on the first non-null item, and later calls only refill the
     * views.
     */
    public void setData(NewsItem item, int type) {
        if (item != null) {
            mData = item;
            mType = type;
            if (mTvTitle == null) {
                initView();
            }
            loadData();
        }
    }

    /**
     * Holds icon resource ids and show flags with defaults: like, comment and delete are shown,
     * GIF and video are hidden. Each setter returns the builder so calls can be chained.
     */
    public static class Builder {
        private int likeIconId = R.drawable.home_like_icon;
        private int unlikeIconId = R.drawable.home_unlike_icon;
        private int commentIconId = R.drawable.home_comment_icon;
        private int deleteIconId = R.drawable.channel_news_count_selector;
        private boolean isShowLike = true;
        private boolean isShowComment = true;
        private boolean isShowDelete = true;
        private boolean isShowGif = false;
        private boolean isShowVido = false;

        public Builder likeIcon(int resId) {
            likeIconId = resId;
            return this;
        }

        public Builder unlikeIcon(int resId) {
            unlikeIconId = resId;
            return this;
        }

        public Builder commentIcon(int resId) {
            commentIconId = resId;
            return this;
        }

        public Builder deleteIcon(int resId) {
            deleteIconId = resId;
            return this;
        }

        public Builder showLike(boolean show) {
            isShowLike = show;
            return this;
        }

        public Builder showComment(boolean show) {
            isShowComment = show;
            return this;
        }

        public Builder showDelete(boolean show) {
            isShowDelete = show;
            return this;
        }

        public Builder showVideo(boolean show) {
            isShowVido = show;
            return this;
        }

        public Builder showGif(boolean show) {
            isShowGif = show;
            return this;
        }

    }

    private void initView() {
        // Passing this as the root attaches the inflated views to this row, which lets the
        // findViewById calls below find them.
        inflate(mContext, R.layout.mine_my_like_article_list_item, this);
        mImageView = (GDImageView) this.findViewById(R.id
                .home_list_item_image);
        mTvTitle = (GDTextView) this.findViewById(R.id.home_list_item_title);
        mTvFrom = (GDTextView) this.findViewById(R.id.home_list_item_from);
        mTvSource = (GDTextView) this.findViewById(R.id.home_list_item_author);
        mTvWatchCount = (GDTextView) this.findViewById(R.id
                .home_list_item_watch_count);
        mTvLikeCount = (GDTextView) this.findViewById(R.id
                .home_list_item_like_count);
        mLikeView = (ImageView) findViewById(R.id.home_list_item_like);
        mIvDelete = (ImageView) this.findViewById(R.id
                .home_list_item_delete);
        // The delete icon is always hidden in this list, yet it is still the anchor for showPop.
        mIvDelete.setVisibility(View.GONE);
        mIvWatch = (ImageView) this.findViewById(R.id
                .home_list_item_watch);
        // The whole row is the click target; see onClick.
        setOnClickListener(this);
    }

    public String getKeyword() {
        return mKeyword;
    }

    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    private void loadData() {
        if (mData != null) {
            mTvTitle.setText(GDSearchStringUtil.getSearchString(mData.getTitle(),
                    mKeyword));
            // Only the first image is shown. This requires a non-empty image list whose first
            // element is an Image.
            mImageView.setImageUrl(((Image) mData.getImageList().get(0)).getImgUrl());
            // When there is a blogger name, the from label is shown and the source reads "name |
            // date"; otherwise the label is hidden and only the date is shown.
            if (mData.getBlogger() != null && !TextUtils.isEmpty(mData.getBlogger().getName())) {
                mTvFrom.setVisibility(View.VISIBLE);
                mTvSource.setText(mData.getBlogger().getName() + " | " + TimeUtils.dateYmdToMdy
                        (mData.getDate()));
            } else {
                mTvFrom.setVisibility(View.GONE);
                mTvSource.setText(TimeUtils.dateYmdToMdy(mData.getDate()));
            }
            // Both counts are formatted by CountUtils.getCountContent.
            mTvWatchCount.setText(CountUtils.getCountContent(mData
                    .getViewsCount()));
            mTvLikeCount.setText(CountUtils.getCountContent(mData
                    .getLikesCount()));

        }
    }


    /**
     * Builds the popup once at a fixed 250 x 80 pixels with a transparent background and outside
     * touches enabled, then shows it on every call.
     */
    protected void initPopupWindow(Context context) {
        if (mPopup == null) {
            mPopup = new PopupWindow(context);
            mPopup.setWidth(250);
            mPopup.setHeight(80);

            TextView tv = new TextView(context);
            tv.setText("不感兴趣");
            tv.setBackgroundColor(0xff000000);
            tv.setTextColor(0xffffffff);
            View contentView = LayoutInflater.from(context).inflate(R.layout
                    .home_news_lose_interesting_layout, null);

            mPopup.setContentView(contentView);
            mPopup.setBackgroundDrawable(new ColorDrawable(0));
            mPopup.setOutsideTouchable(true);
            mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }
        showPop();

    }

    protected void showPop() {
        // Does nothing while the popup is already showing. The show animation slides the content
        // from one full own width to the right (x from 1 to 0 of self) with acceleration over 200
        // ms, and it is built once.
        if (!mPopup.isShowing()) {
            if (mShowAnimation == null) {
                mShowAnimation = new TranslateAnimation(Animation
                        .RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation
                        .RELATIVE_TO_SELF, 0);
                mShowAnimation.setInterpolator(new AccelerateInterpolator());
                mShowAnimation.setDuration(200);
            }
            mPopup.getContentView().startAnimation(mShowAnimation);
            // The offsets match the popup size. An x offset of -250 puts the popup's right edge at
            // the anchor's left edge, and a y offset of -80 moves its top up from the anchor's
            // bottom by its own height, so the bottoms line up.
            mPopup.showAsDropDown(mIvDelete, -250, -80);
        }
    }

    protected void dismiss() {
        // The content slides up by its full height over 150 ms, and the window is dismissed only
        // in onAnimationEnd, so it stays up during the slide. The animation and its listener are
        // built once and reused.
        if (mPopup.isShowing()) {
            if (mDissAnimation == null) {
                mDissAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, -1);
                mDissAnimation.setDuration(150);
                mDissAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mPopup.dismiss();
                    }
                });
            }
            mPopup.getContentView().startAnimation(mDissAnimation);
        }

    }

    @Override
    public void onClick(View v) {
        // Opens the detail screen, then adds one to the item's view count when that count is
        // non-negative. The watch-count text changes only the next time loadData runs.
        if (mData != null) {
            GDDetailHelper.toNewsDetail(mContext, mData);
            if (mData.getViewsCount() >= 0) {
                mData.setViews(mData.getViewsCount() + 1);
            }
        }
    }
}
