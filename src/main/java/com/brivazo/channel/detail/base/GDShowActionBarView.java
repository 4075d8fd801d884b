/*
 * Compound toolbar for a detail page with back, comment and share buttons, plus a badge that shows
 * the comment count. setShowData must be called first, because the comment route and the share
 * call read the id, title, content, icon and link it stores. Clicks are handled by one listener
 * that dispatches on the view id. The badge text comes from getCountResult, and updateCommentCount
 * increments the stored count and redraws the badge.
 */
package com.brivazo.channel.detail.base;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsharecomponent.helper.GDShareApiHelper;

public class GDShowActionBarView extends RelativeLayout implements View.OnClickListener{
    public static final String IMAGE_SAVE_FOLDER_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Mogu/transformer/Mogu/";

    private Context mContext;
    private View mLayoutBack;
    private View mLayoutComment;
    private View mLayoutShare;
    private TextView mTvCommentCount;

    private String mId, mRcm, mTitle, mContent, mIconUrl, mLink;
    private int mCommentCount;

    public GDShowActionBarView(Context context) {
        this(context, null);
    }

    public GDShowActionBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GDShowActionBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating with this view as the root puts the layout's children directly inside it, so
     * findViewById can resolve them. The single click listener is attached to all three buttons.
     */
    private void initView(Context context) {
        mContext = context;
        inflate(mContext, R.layout.show_layout_toolbar_include, this);
        mLayoutBack = findViewById(R.id.layout_back);
        mLayoutComment = findViewById(R.id.layout_comment);
        mLayoutShare = findViewById(R.id.layout_share);
        mTvCommentCount = (TextView) findViewById(R.id.tv_comment_count);

        mLayoutBack.setOnClickListener(this);
        mLayoutComment.setOnClickListener(this);
        mLayoutShare.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                ((Activity)mContext).finish();
                break;
            case R.id.layout_comment:
                // Builds the comments route URI by appending mId, which is whatever setShowData
                // last stored, or null before it is called.
                GDRouter.toUriAct(mContext, "mogu://comments?newsId=" + mId);
                break;
            case R.id.layout_share:
                toShare();
                break;
            default:
        }

    }

    private void toShare() {
        GDShareApiHelper gdShareApiHelper = new GDShareApiHelper();
        int source = 10;
        // Passes the same source value for both of the first two arguments and an empty string for
        // one field. The root view is passed along with the Activity taken from getContext().
        gdShareApiHelper.toShare(source, source, mId, mRcm, (Activity)getContext(), mTitle, mContent, "", mIconUrl, mLink, getRootView());
    }

    public void setShowData(String id, String rcm, String title, String content, String iconUrl, String link, int commentCount) {
        mId = id;
        mRcm = rcm;
        mTitle = title;
        mContent = content;
        mIconUrl = iconUrl;
        mLink = link;
        mCommentCount = commentCount;
        setCommentCount(mCommentCount);
    }

    /**
     * Counts of zero or below hide the badge with INVISIBLE, so it still takes up layout space.
     * The count is written back to the field so updateCommentCount can increment from it.
     */
    private void setCommentCount(int count) {
        if (count <= 0) {
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(getCountResult(count));
        }
        mCommentCount = count;
    }

    /**
     * For example, a count of 99 becomes 100, and the badge switches from "99" to "99+".
     */
    public void updateCommentCount() {
        mCommentCount++;
        setCommentCount(mCommentCount);
    }

    /**
     * Maps a count to badge text: zero or less gives "0", 1 to 99 gives the number itself, and 100
     * or more gives "99+" (so 150 shows "99+").
     */
    private String getCountResult(int count) {
        String countStr = "0";
        if (count <= 0) {
            countStr = "0";
        } else if (count < 100 && count > 0) {
            countStr = String.valueOf(count);
        } else {
            countStr = "99+";
        }
        return countStr;
    }
}
