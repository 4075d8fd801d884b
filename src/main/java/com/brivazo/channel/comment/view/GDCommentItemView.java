/*
 * A list row that shows one comment: avatar, name, time, location, text with a view-more collapse,
 * like count, and an embedded quoted source comment. The constructor inflates the layout and gives
 * a GDCommentItemPresenter a like task and a report task. setCommentData binds a Comment and
 * redraws every part through updateViews. Taps on the like area send a like request, and the
 * presenter answers through the ICommentItemView methods, which update the Comment and redraw the
 * like area. A long press opens a report dialog, and content taps go to an outside listener.
 */
package com.brivazo.channel.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.utils.CountUtils;
import com.brivazo.biz.utils.TimeUtils;
import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.comment.LikeCommentResult;
import com.brivazo.channel.comment.LikeCommentTask;
import com.brivazo.channel.comment.ReportCommentTask;
import com.brivazo.channel.comment.ReportResult;
import com.brivazo.channel.comment.presenter.GDCommentItemPresenter;
import com.brivazo.common.ui.GDDialog;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDCommentItemView extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener,
        ICommentItemView {

    public Context mContext;
    protected LayoutInflater mInflater;
    protected Comment mData;
    private GDImageView mUserImg;
    private GDTextView mUserName;
    private GDTextView mPublishLocation;
    private GDTextView mPublishTime;

    private GDTextView mFavCount;
    private ImageView mFavImg;
    protected LinearLayout mFavLayout;

    private ImageView mLocationImg;
    private ImageView mViewMore;
    private LinearLayout mOtherComment;
    private RelativeLayout mContentView;
    protected GDTextView mCommentContent;
    private View mDot;

    /**
     * Width in dp used to measure the comment text off screen, so its line count is known before
     * layout; it is converted to px in measureCommentContent.
     */
    private static final int mContentWidth = 280;

    private GDDialog mDialog;
    private String mNewsId;

    private int mContentLineNum;
    // Id of the last comment whose content was clicked, shared by all items
    static String mCommentId = "";
    private GDCommentItemPresenter mItemPresenter;
    /**
     * Like state read when the like request was sent; the callbacks flip it or restore it from
     * this value.
     */
    private boolean mIsLiked;
    /**
     * True while a like request is in flight; it blocks a second request until setFavContent or a
     * failed result clears it.
     */
    private boolean mIsLiking;
    /**
     * Number of lines shown before the text is collapsed behind the view-more control.
     */
    private static final int mMaxContentNum = 5;

    public GDCommentItemView(Context context, String newsId) {
        super(context);

        mContext = context;
        mNewsId = newsId;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemPresenter = new GDCommentItemPresenter(this);

        // Order matters: GDCommentItemPresenter.setModel takes index 0 as the like model and index
        // 1 as the report model.
        GDRequestTask[] models = new GDRequestTask[2];
        models[0] = new LikeCommentTask();
        models[1] = new ReportCommentTask();
        mItemPresenter.setModel(models);
        initViews();
    }

    private void initViews() {

        mInflater.inflate(R.layout.channel_comment_list_item, this, true);

        mUserImg = (GDImageView) findViewById(R.id.img_user);
        mUserName = (GDTextView) findViewById(R.id.tv_user_name);
        mPublishLocation = (GDTextView) findViewById(R.id.tv_publish_location);
        mPublishTime = (GDTextView) findViewById(R.id.tv_publish_time);
        mDot = findViewById(R.id.dot_ll);

        mFavLayout = (LinearLayout) findViewById(R.id.ll_fav);
        mFavImg = (ImageView) findViewById(R.id.img_fav);
        mFavCount = (GDTextView) findViewById(R.id.tv_fav_count);

        mCommentContent = (GDTextView) findViewById(R.id.tv_comment_content);
        mLocationImg = (ImageView) findViewById(R.id.img_publish_location);
        mViewMore = (ImageView) findViewById(R.id.tv_view_more);
        mOtherComment = (LinearLayout) findViewById(R.id.ll_origin_comment_info);
        mContentView = (RelativeLayout) findViewById(R.id.rl_comment_content);
        mFavCount.setOnClickListener(this);
        mFavLayout.setOnClickListener(this);
        mViewMore.setOnClickListener(this);
        mContentView.setOnClickListener(this);
        mContentView.setOnLongClickListener(this);
    }

    public void setCommentData(Comment comment) {

        if (mData != null) {
            mData = null;
        }

        mData = comment;
        mContentView.setTag(mData.getId());
        updateViews();
    }

    /**
     * Redraws every part from mData; it does nothing while no comment is bound.
     */
    protected void updateViews() {

        if (mData != null) {
            updateUserImg(mData.getUserAvatar());
            updateUserName(mData.getName());
            updatePublishTime(mData.getDate());
            updatePublishLocation(mData.getLocation());
            updateCommentContent(mData.getContent(), mData.getIsDelete());
            updateFavUnFavCountAndColor(mData.getLikes(), mData.isLiked());
            setImgSelectStatus(mFavImg, mData.isLiked());

            Comment originComment = mData.getSourceComment();
            if (originComment != null) {
                // A new nested row is built on each update for the quoted source comment, and it
                // shares this row's content-click listener.
                GDNoFavCommentItemView originCommentView = new GDNoFavCommentItemView(mContext, mNewsId);
                originCommentView.setCommentData(originComment);
                originCommentView.setCommentContentClickListener(mListener);
                mOtherComment.setVisibility(View.VISIBLE);
                // Old nested rows are removed first, so rebinding this row shows only one quoted
                // comment.
                mOtherComment.removeAllViews();
                mOtherComment.addView(originCommentView);

            } else {
                mOtherComment.removeAllViews();
                mOtherComment.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment_content: {
                // Taps on a deleted comment do nothing.
                if (!mData.getIsDelete()) {
                    if (mListener != null) {
                        // selected is true when the last content tap in any row was on this same
                        // comment, so the listener gets true for a first tap and false for a
                        // repeat. Example: tapping A twice passes true then false; tapping B and
                        // then A passes true both times.
                        boolean selected = mCommentId.equals(mData.getId());
                        mListener.onCommentContentClick(mData, !selected);
                    }

                    mCommentId = mData.getId();
                    btnEvent("000022004");
                }
            }
            break;

            case R.id.ll_fav:
            case R.id.img_fav:
            case R.id.tv_fav_count: {
                // Only an unliked comment sends a request, so an existing like is never undone
                // here; mIsLiking stops rapid taps from sending more than one request.
                if (mData != null && !mIsLiking) {
                    mIsLiked = mData.isLiked();
                    if (!mIsLiked) {
                        mIsLiking = true;
                        mItemPresenter.requestLikeComment(mData.getId(), mData.getUserId());
                        btnEvent("000022002");
                    }
                }
            }
            break;

            case R.id.tv_view_more: {
                // The expanded flag is stored on the Comment, so updateCommentContent keeps the
                // text open when the row is rebound.
                mCommentContent.setMaxLines(Integer.MAX_VALUE);
                mData.setIsContentExtend(true);
                setViewMoreVisible(false);
                btnEvent("000022007");

            }
            break;

            default:
                break;
        }
    }

    public OnCommentContentClickListener mListener;

    public void setCommentContentClickListener(OnCommentContentClickListener listener) {
        mListener = listener;
    }

    protected void updateUserImg(String url) {
        // A null or invalid URL shows the default head icon; a valid one loads as a circle image
        // with the same icon as its fallback.
        if (url == null || !URLUtil.isValidUrl(url)) {
            mUserImg.setCircleImageUrl(null);
            mUserImg.setDefaultResId(R.drawable.home_mine_head_icon);
            mUserImg.setImageResource(R.drawable.home_mine_head_icon);
        } else {
            mUserImg.setDefaultResId(R.drawable.home_mine_head_icon);
            mUserImg.setCircleImageUrl(url);
        }

    }

    protected void updateUserName(String name) {

        if (name != null)
            mUserName.setGDText(name);
    }

    protected void updatePublishTime(long date) {
        // A negative date leaves the old text in place. A date under 60,000 ms old, or one in the
        // future, shows the just-now string; for example, 30 s old shows just now and 2 minutes
        // old shows the formatted date.
        if (date >= 0) {

            long tempTime = System.currentTimeMillis();
            if (tempTime - date < 1000 * 60) {
                mPublishTime.setText(R.string.city_lang_just_now);
            } else {
                mPublishTime.setText(TimeUtils.dateYmdToMdy(date));
            }
        }
    }

    protected void updatePublishLocation(String location) {
        // A null or empty location hides the location text, its dot and its icon together.
        if (location == null || location.equals("")) {
            mPublishLocation.setVisibility(View.GONE);
            mDot.setVisibility(View.GONE);
            mLocationImg.setVisibility(View.GONE);
        } else {
            mPublishLocation.setVisibility(View.VISIBLE);
            mDot.setVisibility(View.VISIBLE);
            mLocationImg.setVisibility(View.VISIBLE);
            mPublishLocation.setGDText(location);
        }

    }

    protected void measureCommentContent() {
        // Exact width and unbounded height make getLineCount reflect the full text wrapped at 280
        // dp, even before the view has been laid out.
        int width = MeasureSpec.makeMeasureSpec(ScreenTools.instance(mContext).dip2px(mContentWidth),
                MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED);
        mCommentContent.measure(width, height);
    }

    protected void updateCommentContent(String content, boolean isDelete) {
        if (isDelete) {
            mCommentContent.setText(R.string.city_lang_comment_delete);
        } else {
            if (content == null) {
                content = "";
            }
            mCommentContent.setGDText(content);
        }

        // Measuring before reading the line count makes the count reflect the text just set; the
        // deleted-comment placeholder goes through the same check.
        measureCommentContent();
        mContentLineNum = mCommentContent.getLineCount();
        // With 5 or more lines and not expanded, view-more is shown and the text is capped at 5
        // lines. If already expanded, all lines show. Below 5 lines the cap changes nothing. For
        // example, 7 collapsed lines show as 5 with view-more, while 3 lines show all 3.
        if (mContentLineNum >= mMaxContentNum && mData.getContentExtend() == false) {
            setViewMoreVisible(true);
            mCommentContent.setMaxLines(mMaxContentNum);
        } else if (mContentLineNum >= mMaxContentNum && mData.getContentExtend() == true) {
            setViewMoreVisible(false);
            mCommentContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            setViewMoreVisible(false);
            mCommentContent.setMaxLines(mMaxContentNum);
        }
    }

    /**
     * Redraws the like count, colour and icon from mData and clears mIsLiking, so another like can
     * be sent.
     */
    private void setFavContent() {
        updateFavUnFavCountAndColor(mData.getLikes(), mData.isLiked());
        setImgSelectStatus(mFavImg, mData.isLiked());
        mIsLiking = false;
    }

    private void updateFavUnFavCountAndColor(int favCount, boolean isLike) {
        String content = CountUtils.getCountContent(favCount);
        mFavCount.setText(content);

        int color;
        // Dark #333333 text marks a liked comment, lighter #999999 an unliked one.
        if (isLike) {
            color = Color.parseColor("#333333");
        } else {
            color = Color.parseColor("#999999");
        }

        mFavCount.setTextColor(color);
    }

    private void setImgSelectStatus(ImageView img, boolean flag) {

        img.setSelected(flag);
    }

    private void setViewMoreVisible(boolean isVisible) {
        if (mViewMore != null) {
            int visibility = isVisible ? View.VISIBLE : View.GONE;
            mViewMore.setVisibility(visibility);
        }

    }

    /**
     * Adds one when isLike is true, otherwise subtracts one, then passes the result through
     * CountUtils.getFormatCount; for example, 9 likes with isLike true gives getFormatCount(10).
     */
    private int getLikeCount(int count, boolean isLike) {
        if (isLike) {
            count = CountUtils.getFormatCount(count + 1);
        } else {
            count = CountUtils.getFormatCount(count - 1);
        }

        return count;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the content area has this listener; returning true consumes the press so no click
        // follows.
        btnEvent("000022008");
        GDDialog.DialogBuilder dialogBuilder = new GDDialog.DialogBuilder(mContext);

        dialogBuilder.setTitleText(getResources().getString(R.string.comment_dilog_title));
        dialogBuilder.setBodyText(getResources().getString(R.string.comment_dilog_content));
        dialogBuilder.setPositiveButtonText(getResources().getString(R.string.comment_dilog_ok));
        dialogBuilder.setNegativeButtonText(getResources().getString(R.string.comment_dilog_cancel));

        // Kept in mDialog so the report callbacks can close it later.
        mDialog = dialogBuilder.build();

        mDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {

            @Override
            public void onOKButtonClick(GDDialog dialog) {
                // The dialog stays open until reportCommentSuccess or reportCommentFail cancels
                // it.
                mItemPresenter.requestReportComment(mData.getId());

            }

            @Override
            public void onCancelButtonClick(GDDialog dialog) {
                mDialog.cancel();
            }
        });

        mDialog.show();

        return true;
    }

    @Override
    public void likeCommentSuccess(LikeCommentResult result) {

        // A null or false result leaves the like state as it is and only clears mIsLiking. On
        // success the state flips from the value saved at click time and the count moves by one;
        // for example, unliked with 4 likes becomes liked with getFormatCount(5).
        if (result != null && result.getResult()) {
            mData.setIsLike(!mIsLiked);
            mData.setLikes(getLikeCount(mData.getLikes(), !mIsLiked));
            setFavContent();
        } else {
            mIsLiking = false;
        }
    }

    @Override
    public void likeCommentFail() {
        // Failure restores the state saved at click time and writes the count back unchanged;
        // setFavContent then redraws and clears mIsLiking.
        mData.setIsLike(mIsLiked);
        mData.setLikes(mData.getLikes());
        setFavContent();
    }

    @Override
    public void reportCommentSuccess(ReportResult result) {

        // On a false result the dialog stays open and no message is shown.
        if (result.getResult()) {

            mDialog.cancel();

            GDToast.showMsg(mContext, mContext.getResources().getString(R.string.comment_report_success));
        }

    }

    @Override
    public void reportCommentFail() {
        mDialog.cancel();
    }

    /**
     * Every statistics event carries the comment id and the news id, so a comment must be bound
     * before any click handler runs.
     */
    private void btnEvent(String eventId) {
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("commentId",mData.getId());
        params.put("newsId",mNewsId);
        GDVegetaglass.instance().event(eventId,params);
    }

    /**
     * Receives the tapped comment and whether it is newly selected, as computed in onClick from
     * the shared last-clicked id.
     */
    public interface OnCommentContentClickListener {
        void onCommentContentClick(Comment comment, boolean selected);
    }
}
