/*
 * Renders one comment row: avatar, name, time, location, text folded at five lines, like count,
 * and an optional nested row for the replied-to comment. setCommentData stores the Comment and
 * calls updateViews, which fills each part from it. Clicks select the comment, unfold it or start
 * a like, and a long press opens a report dialog. Like and report requests go through a
 * GDCommentItemPresenter built in the constructor. Its results come back through the
 * ICommentItemView methods, which update the stored Comment so a rebind shows the same state. The
 * handlers read mData, so data must be set before the row is used.
 */
package com.brivazo.channel.comment;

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
import com.brivazo.channel.utils.CountUtils;
import com.brivazo.common.api.task.LikeCommentTask;
import com.brivazo.common.api.task.ReportCommentTask;
import com.brivazo.common.data.Comment;
import com.brivazo.common.data.result.LikeCommentResult;
import com.brivazo.common.data.result.ReportResult;
import com.brivazo.framework.image.GDImageView;
import com.brivazo.framework.utils.GDDialog;
import com.brivazo.gdsdk.api.GDRequestTask;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdsdk.utils.TimeUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.HashMap;
import java.util.Map;

public class GDCommentItemView extends RelativeLayout implements View.OnClickListener,
        View.OnLongClickListener, ICommentItemView {

    /**
     * Read at click time. updateViews also hands it to the nested reply row, so set it before
     * setCommentData for the reply row to get it.
     */
    public OnCommentContentClickListener mListener;

    /**
     * Content measuring at least this many lines is clamped to it until expanded.
     */
    private static final int mMaxContentNum = 5;// 默认展开行数
    /**
     * Measuring width in dp; GDNoFavCommentItemView uses 215 instead.
     */
    private static final int mContentWidth = 280;
    public Context mContext;
    private int mContentLineNum;
    /**
     * Liked state captured when a like starts; the callbacks derive the new state and count from
     * it.
     */
    private boolean mIsLiked;
    /**
     * Set when a like request is sent and cleared by setFavContent in each callback path, so taps
     * in between are ignored.
     */
    private boolean mIsLiking;
    private String mNewsId;

    protected LayoutInflater mInflater;

    private GDImageView mUserImg;
    private GDTextView mUserName;
    private GDTextView mPublishLocation;
    private GDTextView mPublishTime;

    private View mDot;
    private GDTextView mFavCount;
    private ImageView mFavImg;
    private ImageView mLocationImg;
    private ImageView mViewMore;
    protected GDTextView mCommentContent;

    protected LinearLayout mFavLayout;
    private LinearLayout mOtherComment;
    private RelativeLayout mContentView;

    private GDCommentItemPresenter mItemPresenter;

    private GDDialog mDialog;
    protected Comment mData;

    /**
     * Static, so it is shared by every row: it holds the id of the comment last clicked, letting
     * the listener tell a repeated click on the same comment from a new one.
     */
    static String mCommentId = "";

    public GDCommentItemView(Context context, String newsId) {
        super(context);
        mContext = context;
        mNewsId = newsId;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemPresenter = new GDCommentItemPresenter(this);
        // Order matters: GDCommentItemPresenter.setModel takes the first task as the like model
        // and the second as the report model.
        GDRequestTask[] tasks = new GDRequestTask[]{
                new LikeCommentTask(),
                new ReportCommentTask()
        };
        mItemPresenter.setModel(tasks);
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

    public void setCommentData(Comment data) {
        if (mData != null) {
            mData = null;
        }
        mData = data;
        // The comment id is stored as the content view's tag.
        mContentView.setTag(mData.getId());
        updateViews();
    }

    protected void updateViews() {
        if (mData != null) {
            updateUserImg(mData.getUserAvatar());
            updateUserName(mData.getName());
            updatePublishTime(mData.getDate());
            updatePublishLocation(mData.getLocation());
            updateCommentContent(mData.getContent(), mData.getIsDelete());
            updateFavUnFavCountAndColor(mData.getLikes(), mData.isLiked());
            setImgSelectStatus(mFavImg, mData.isLiked());
            // A reply is rebuilt as a new child row on every bind, and removeAllViews runs first
            // so rebinds don't stack children. The child class overrides updateViews without this
            // branch, so nesting stops at one level.
            Comment reply = mData.getSourceComment();
            if (reply != null) {
                GDNoFavCommentItemView child = new GDNoFavCommentItemView(mContext, mNewsId);
                child.setCommentData(reply);
                child.setCommentContentClickListener(mListener);
                mOtherComment.setVisibility(View.VISIBLE);
                mOtherComment.removeAllViews();
                mOtherComment.addView(child);
            } else {
                mOtherComment.removeAllViews();
                mOtherComment.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_comment_content:
                // 删除的评论点击无效
                if (!mData.getIsDelete()) {
                    if (mListener != null) {
                        // Clicking comment A and then A again, in any row, passes false on the
                        // second click; clicking B after A passes true.
                        boolean temp = mCommentId.equals(mData
                                .getId());
                        mListener.onCommentContentClick(mData,
                                !temp);
                    }
                    mCommentId = mData.getId();
                    btnEvent("000022004");
                }
                break;
            case R.id.ll_fav:
            case R.id.img_fav:
            case R.id.tv_fav_count:
                // Only an unliked comment sends a request. A tap on a liked comment does nothing,
                // and mIsLiking blocks repeats until a callback returns.
                if (mData != null && !mIsLiking) {
                    mIsLiked = mData.isLiked();
                    if (!mIsLiked) {
                        mIsLiking = true;
                        mItemPresenter.requestLikeComment(mData.getId());
                        btnEvent("000022002");
                    }
                }
                break;
            case R.id.tv_view_more:
                // The expansion is remembered on the Comment so updateCommentContent keeps the
                // full text on later binds.
                mCommentContent.setMaxLines(Integer.MAX_VALUE);
                mData.setIsContentExtend(true);
                setViewMoreVisible(false);
                btnEvent("000022007");
                break;
        }
    }

    public void setCommentContentClickListener(OnCommentContentClickListener listener) {
        mListener = listener;
    }

    public interface OnCommentContentClickListener {
        void onCommentContentClick(Comment data, boolean isSelected);
    }

    protected void updateUserImg(String imgUrl) {
        // A valid URL loads as a circular image with the default head icon as fallback. Otherwise
        // the URL is cleared and the icon is set directly.
        if (imgUrl != null && URLUtil.isValidUrl(imgUrl)) {
            mUserImg.setDefaultResId(R.drawable.home_mine_head_icon);
            mUserImg.setCircleImageUrl(imgUrl);
        } else {
            mUserImg.setCircleImageUrl(null);
            mUserImg.setDefaultResId(R.drawable.home_mine_head_icon);
            mUserImg.setImageResource(R.drawable.home_mine_head_icon);
        }
    }

    protected void updateUserName(String userName) {
        if (userName != null) {
            mUserName.setGDText(userName);
        }
    }

    protected void updatePublishTime(long publishTime) {
        // A negative time leaves the existing text. Under a minute elapsed, e.g. 30000 ms, shows
        // the just-now strings; a time in the future also gives a difference under 60000 and lands
        // there.
        if (publishTime >= 0) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - publishTime < 60000) { // 时间不足一分钟
                mPublishTime.setLangsArray(R.array.city_lang_just_now);
            } else {
                mPublishTime.setGDText(TimeUtils.dateYmdToMdy(publishTime));
            }
        }
    }

    protected void updatePublishLocation(String publishLocation) {
        // A null or empty location hides the text, its dot and its icon together.
        if (publishLocation != null && !publishLocation.equals("")) {
            mPublishLocation.setVisibility(View.VISIBLE);
            mDot.setVisibility(View.VISIBLE);
            mLocationImg.setVisibility(View.VISIBLE);
            mPublishLocation.setGDText(publishLocation);
        } else {
            mPublishLocation.setVisibility(View.GONE);
            mDot.setVisibility(GONE);
            mLocationImg.setVisibility(GONE);
        }
    }

    /**
     * Measures the text at a fixed width in dp with unbounded height so getLineCount has a value
     * before the row is laid out.
     */
    protected void measureCommentContent() {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(ScreenTools.instance(mContext)
                .dip2px(mContentWidth), View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCommentContent.measure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void updateCommentContent(String commentContent, boolean isDataDeleted) {
        if (isDataDeleted) {
            mCommentContent.setLangsArray(R.array.city_lang_comment_delete);
        } else {
            // Null content shows as empty text.
            String content = commentContent == null ? "" : commentContent;
            mCommentContent.setGDText(content);
        }

        // Measures after the text is set so the line count below belongs to the new text.
        measureCommentContent();
        mContentLineNum = mCommentContent.getLineCount(); // 评论内容行数
        // Example: 7 lines not yet expanded shows the view-more arrow and clamps to 5 lines. 7
        // lines already expanded shows everything. 3 lines hides the arrow, and the 5-line cap has
        // no effect.
        if (mContentLineNum >= mMaxContentNum && !mData.getContentExtend()) {
            setViewMoreVisible(true);
            mCommentContent.setMaxLines(mMaxContentNum);
        } else if (mContentLineNum >= mMaxContentNum && mData.getContentExtend()) {
            setViewMoreVisible(false);
            mCommentContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            setViewMoreVisible(false);
            mCommentContent.setMaxLines(mMaxContentNum);
        }
    }

    /**
     * Redraws count, color and icon from the Comment and releases the mIsLiking guard; every like
     * callback ends here.
     */
    private void setFavContent() {
        updateFavUnFavCountAndColor(mData.getLikes(), mData.isLiked());
        setImgSelectStatus(mFavImg, mData.isLiked());
        mIsLiking = false;
    }

    /**
     * A liked count is drawn in #333333 and an unliked one in #999999.
     */
    private void updateFavUnFavCountAndColor(int count, boolean isChecked) {
        mFavCount.setText(CountUtils.getCountContent(count));
        int color;
        if (isChecked) {
            color = Color.parseColor("#333333");
        } else {
            color = Color.parseColor("#999999");
        }
        mFavCount.setTextColor(color);
    }

    private void setImgSelectStatus(ImageView img, boolean isChecked) {
        img.setSelected(isChecked);
    }

    private void setViewMoreVisible(boolean isShowView) {
        if (mViewMore != null) {
            int visibility = isShowView ? View.VISIBLE : GONE;
            mViewMore.setVisibility(visibility);
        }
    }

    /**
     * Adds or subtracts one before formatting, so a like on a count of 12 passes 13 to
     * CountUtils.getFormatCount.
     */
    private int getLikeCount(int count, boolean isAdd) {
        return isAdd ? CountUtils.getFormatCount(count + 1) : CountUtils.getFormatCount(count - 1);
    }

    /**
     * 举报对话框
     */
    private void openDialog() {
        // A new dialog is built on each long press and kept in mDialog, which the report callbacks
        // cancel. OK sends the report and leaves the dialog open until a callback arrives; cancel
        // closes it directly.
        GDDialog.DialogBuilder builder = new GDDialog.DialogBuilder(mContext);
        builder.setTitleText(getResources().getString(R.string.comment_dilog_title));
        builder.setBodyText(getResources().getString(R.string.comment_dilog_content));
        builder.setPositiveButtonText(getResources().getString(R.string.comment_dilog_ok));
        builder.setNegativeButtonText(getResources().getString(R.string.comment_dilog_cancel));

        mDialog = builder.build();
        mDialog.setOnButtonClickListener(new GDDialog.OnButtonClickListener() {

            @Override
            public void onOKButtonClick(GDDialog dialog) {
                mItemPresenter.requestReportComment(mData.getId());
            }

            @Override
            public void onCancelButtonClick(GDDialog dialog) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    @Override
    public boolean onLongClick(View v) {
        btnEvent("000022008");
        openDialog();
        // Returning true consumes the long press, so the click handler does not also fire.
        return true;
    }

    @Override
    public void likeCommentSuccess(LikeCommentResult result) {
        // On a true result the flag flips from the captured mIsLiked and the count moves up by
        // one, e.g. unliked with 12 becomes liked with 13. A false or null result only redraws and
        // releases the guard.
        if (result != null && result.getResult()) {
            mData.setIsLike(!mIsLiked);
            mData.setLikes(getLikeCount(mData.getLikes(), (mIsLiked ? false : true)));
            setFavContent();
        } else {
            setFavContent();
        }
    }

    @Override
    public void likeCommentFail() {
        // Restores the captured state and keeps the count as it was, then redraws and releases the
        // guard.
        mData.setIsLike(mIsLiked);
        mData.setLikes(mData.getLikes());
        setFavContent();
    }

    @Override
    public void reportCommentSuccess(ReportResult result) {
        // Only a true result closes the dialog and shows the success toast; otherwise the dialog
        // stays open.
        if (result.getResult()) {
            mDialog.cancel();
            GDToast.showMsg(mContext, mContext.getResources()
                    .getString(R.string.comment_report_success));
        }
    }

    @Override
    public void reportCommentFail() {
        mDialog.cancel();
    }

    /**
     * Logs the given event id through GDVegetaglass with this row's comment id and news id.
     */
    private void btnEvent(String evetnId) {
        Map<String, Object> eventParams = new HashMap<String, Object>();
        eventParams.put("commentId", mData.getId());
        eventParams.put("newsId", mNewsId);
        GDVegetaglass.instance().event(evetnId, eventParams);
    }
}
