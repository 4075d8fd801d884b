/*
 * Shows the comments of one news item and lets the user post a top-level comment or a reply.
 * onCreate reads the news id and an optional JSON comment from the launching Intent's data URI,
 * builds the views and wires the listeners. It then starts a paged load of GetCommentsTask through
 * GDPagePresenter, and when the load ends the editor opens if a comment came in. Posting goes
 * through GDCommentPresenter backed by AddCommentTask, which answers through releaseCommentSuccess
 * or releaseCommentFail. isTriggerByInputBtn and mSelectComment together decide whether a post is
 * a reply, and clicks and callbacks keep both updated.
 */
package com.brivazo.channel.comment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.base.handler.CommonHandler;
import com.brivazo.base.log.GDDebug;
import com.brivazo.base.threadpool.ThreadManager;
import com.brivazo.base.threadpool.UiThreadPoolTask;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.channel.comment.presenter.GDCommentPresenter;
import com.brivazo.channel.comment.view.GDCommentItemView;
import com.brivazo.channel.comment.view.GDEditCommentView;
import com.brivazo.channel.comment.view.ICommentView;
import com.brivazo.channel.comment.view.RootRelativeLayout;
import com.brivazo.gdsdk.feature.pagepresenter.GDCallback;
import com.brivazo.gdsdk.feature.pagepresenter.GDPagePresenter;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdsdk.widget.GDPageRecycleListView;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDCommentActivity extends GDBaseActivity implements View.OnClickListener,
        GDCommentItemView.OnCommentContentClickListener, ICommentView, CommonHandler.MessageHandler {
    private GDPageRecycleListView mRecycleView;
    private GDCommentPresenter mCommentPresenter;
    private GDPagePresenter<NewsCommentList> mPresenter;
    private String mNewsId;
    private GDEditCommentView mCommentEditV;
    private GDCommentAdapter mCommentAdapter;
    private ImageView mLeftBtn;
    private GDTextView mTitle;
    private RootRelativeLayout mRootView;
    private View mShadowView;
    private View mBottomView;
    /**
     * Sent as the comment id on release: "0" for a top-level comment or the selected comment's id
     * for a reply; it keeps its last value between posts.
     */
    private String mCommentId = "";
    /**
     * Author of the comment being replied to, set only when a reply is released.
     */
    private String mTargetUid = "";
    /**
     * The comment last tapped or passed in from the detail page; it is assigned but never set back
     * to null, so the reply target persists across posts.
     */
    private Comment mSelectComment;
    /**
     * Set when a detail-page comment arrived, so showKeybroad opens the editor when the list load
     * ends; showKeybroad resets it so this happens once.
     */
    private boolean isSHowKeybroad;
    /**
     * True makes the next release a top-level comment, false a reply to mSelectComment. Whenever a
     * comment is selected, cancel, a shadow tap, back and a failed release set it to false,
     * keeping the reply target. A successful release sets it back to true.
     */
    private boolean isTriggerByInputBtn = true;
    /**
     * Comment parsed from the Intent's data JSON on a worker thread; null when the parameter is
     * absent or the JSON is malformed.
     */
    private Comment commentFromDetail = null;
    /**
     * Total reported by the server, raised locally after each successful post so the title stays
     * current without a reload.
     */
    private int mCommentsCount;

    private CommonHandler mMainHandler;

    private static ArrayList<String> mKeys;

    /**
     * Without a data URI this returns early, leaving mNewsId null and mMainHandler unset.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        mNewsId = intent.getData().getQueryParameter("newsId");
        if (mNewsId == null) mNewsId = "";
        final String json = intent.getData().getQueryParameter("data");
        showProgress();
        // Main-looper handler handed to the UiThreadPoolTask below; onDestroy removes its
        // callbacks.
        mMainHandler = new CommonHandler(Looper.getMainLooper(), this);
        // parse the comment passed from the detail page off the UI thread, then open the editor for it
        ThreadManager.getInstance().addUiTask(new UiThreadPoolTask(new Runnable() {
            @Override
            public void run() {
                commentFromDetail = getDataFromGson(json);
            }
        }, mMainHandler) {
            @Override
            protected void performUi() {
                hideProgress();
                // Only flags the editor to open; showKeybroad acts on the flag when the list
                // request completes.
                if (commentFromDetail != null) {
                    isSHowKeybroad = true;
                    isTriggerByInputBtn = false;
                    mSelectComment = commentFromDetail;
                }
            }
        });
    }

    private void initViews() {
        setContentView(R.layout.channel_comment_activity);
        mTitle = (GDTextView)findViewById(R.id.middle_text);
        mLeftBtn = (ImageView)findViewById(R.id.left_btn);
        mBottomView = findViewById(R.id.edit_dummy);
        mShadowView = findViewById(R.id.shadow_view);
        mRootView = (RootRelativeLayout)findViewById(R.id.root_view);
        mCommentEditV = (GDEditCommentView)findViewById(R.id.edit_publish_view);
        mCommentEditV.setViewData(mShadowView);
        mCommentAdapter = new GDCommentAdapter(this, mNewsId);
        mRecycleView = (GDPageRecycleListView)findViewById(R.id.recyclerview);
        mRecycleView.setLoadingHeaderEnable(false);
        mRecycleView.setNeedEndFootView(false);
        mRecycleView.setAdapter(mCommentAdapter);
        mKeys = new ArrayList<String>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews because the adapter is built with mNewsId. initViews
        // must run before registerCallback and initPresenter, which use the views it finds.
        initData();
        initViews();
        registerCallback();
        initPresenter();
    }

    private void registerCallback() {
        mBottomView.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mShadowView.setOnClickListener(this);
        mCommentEditV.setReleaseBtnClickListener(this);
        mCommentEditV.setCancelBtnClickListener(this);
        // The edit view itself is the resize listener, so size changes of the root layout reach it
        // directly.
        mRootView.setOnResizeListener(mCommentEditV);
    }

    private void initPresenter() {

        mCommentPresenter = new GDCommentPresenter(this);
        // The comment presenter gets a fresh AddCommentTask as its model for posting.
        mCommentPresenter.setModel(new AddCommentTask());
        mPresenter = new GDPagePresenter<NewsCommentList>();
        mPresenter.setPageView(mRecycleView);
        mPresenter.setNeedLoadingAnimation(false);
        showProgress();
        // onSuccess runs once per page: the first page replaces the adapter data and later pages
        // append to it. onFailed shows the default title and still opens a pending reply editor.
        mPresenter.initRequest(9, new GetCommentsTask(mNewsId).request(), new GDCallback<NewsCommentList>() {
            @Override
            public void onSuccess(NewsCommentList listData) {
                hideProgress();
                // Called on both outcomes, so a comment passed from the detail page opens the
                // editor once loading ends.
                GDCommentActivity.this.showKeybroad();
                if (listData != null) {
                    mCommentsCount = listData.getTotalCount();
                    setCommentCount(mCommentsCount);
                    List<Comment> latest = listData.getLatestCommentList();
                    if (latest != null) {
                        if (listData.isFirstPage()) {
                            mCommentAdapter.setData(latest);
                        } else {
                            mCommentAdapter.addData(latest);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hideProgress();
                GDCommentActivity.this.showKeybroad();
                setCommentCount(0);
                GDDebug.e(msg);
            }
        }).start();
    }

    /**
     * Opens the editor with a hint naming the selected comment's author, then clears the flag so
     * later page loads don't reopen it.
     */
    private void showKeybroad() {
        if (isSHowKeybroad && mSelectComment != null) {
            String hint = getHintContent(mSelectComment.getName());
            showViews(true, "", hint);
        }
        isSHowKeybroad = false;
    }

    @Override
    public void onClick(View v) {
        // Tapping the input bar opens the editor with the default hint without clearing text. With
        // an empty editor it switches to a top-level comment even when a comment is selected;
        // otherwise the current mode is kept.
        if (v.getId() == mBottomView.getId()) {
            setReleaseBtnStatus();
            showViews(false, "", getString(R.string.comment_edit_hint_default));
            if (mSelectComment != null && mCommentEditV.getEditText().length() == 0) {
                isTriggerByInputBtn = true;
            }
        } else if (v.getId() == mCommentEditV.mReleaseBtn.getId()) {
            // Disabled before sending; releaseCommentSuccess and releaseCommentFail enable it
            // again.
            mCommentEditV.mReleaseBtn.setEnabled(false);
            String content = mCommentEditV.getEditText();
            if (!TextUtils.isEmpty(content) && mNewsId != null) {
                // Example: after tapping a comment with id 42 and releasing, the flag is false, so
                // mCommentId becomes "42" and mTargetUid that comment's user id. After tapping the
                // input bar with an empty editor, the flag is true and mCommentId is "0".
                if (isTriggerByInputBtn) {
                    mCommentId = "0";
                } else if (mSelectComment != null) {
                    mCommentId = String.valueOf(mSelectComment.getId());
                    mTargetUid = mSelectComment.getUserId();
                }
                btnEvent("000022005", mCommentId);

                // A false return hides the editor at once; otherwise hiding is left to the release
                // callbacks.
                if (!mCommentPresenter.requestReleaseComment(mNewsId, mCommentId, mTargetUid, content))
                    hideViews();
            }
        } else if (v.getId() == mLeftBtn.getId()) {
            finish();
        } else if (v.getId() == mCommentEditV.mCancelBtn.getId()) {
            // Skipped while finishing, so no cancel event is recorded and no views are touched
            // during teardown.
            if (!isFinishing()) {
                btnEvent("000022006", mCommentId);
                hideViews();
                setReleaseBtnStatus();
                // Cancelling keeps the selected comment as the reply target instead of switching
                // to a top-level comment.
                if (mSelectComment != null) {
                    isTriggerByInputBtn = false;
                }
            }
        } else if (v.getId() == mShadowView.getId()) {
            // Tapping the dimmed shadow acts like cancel but records no event.
            hideViews();
            setReleaseBtnStatus();
            if (mSelectComment != null) {
                isTriggerByInputBtn = false;
            }
        }

    }

    @Override
    public void releaseCommentSuccess(Comment comment) {
        mCommentEditV.clearEditTextFocus();
        mCommentEditV.setReleaseBtnEnable(true);
        if (comment != null) {
            if (!isTriggerByInputBtn) {
                comment.setSourceComment(mSelectComment);
            }
            // With a count of zero the list is showing its empty view, which is hidden so the new
            // first item can be seen.
            if (mCommentsCount == 0) {
                mRecycleView.hideEmptyView();
            }
            mCommentAdapter.addData(comment);
        }
        hideViews();
        mRecycleView.smoothScrollToPosition(0);
        // The count goes up even when the server returned no comment object.
        mCommentsCount++;
        setCommentCount(mCommentsCount);
        GDToast.showMsg(this, R.string.post_comment_success);
        isTriggerByInputBtn = true;
    }

    @Override
    public void releaseCommentFail() {
        // Ignored while finishing; otherwise it re-enables release, closes the editor and keeps
        // the reply target.
        if (!isFinishing()) {
            mCommentEditV.setReleaseBtnEnable(true);
            hideViews();
            GDToast.showMsg(this, R.string.post_comment_failed);
            if (mSelectComment != null) {
                isTriggerByInputBtn = false;
            }
        }
    }

    @Override
    public GDBaseActivity getActivity() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // Keeps reply mode and closes the editor before recording the back event and leaving.
        if (mSelectComment != null) {
            isTriggerByInputBtn = false;
        }
        hideViews();
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("newsId", mNewsId);
        GDVegetaglass.instance().event("000022003", eventParams);
        super.onBackPressed();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }


    @Override
    protected void onDestroy() {
        if (mMainHandler != null) {
            mMainHandler.removeCallbacks(null);
        }
        super.onDestroy();
    }

    public void hideViews() {
        hideKeyboard();
        mShadowView.setVisibility(View.GONE);
        // The edit view is hidden only while it is on screen; the keyboard and shadow are hidden
        // every time.
        if (mCommentEditV != null && mCommentEditV.isShown()) {
            mCommentEditV.hideEditCommentView();
        }
    }

    /**
     * The keyboard and dimming shadow are shown first, then needClean and hint are passed to the
     * edit view.
     */
    public void showViews(boolean needClean, String toUserId, String hint) {
        showKeyboard();
        mShadowView.setVisibility(View.VISIBLE);
        mCommentEditV.showCommentEditV(needClean, hint);
    }

    @Override
    public void onCommentContentClick(Comment selectComment, boolean isHasHint) {
        if (selectComment != null) {
            String hint = getHintContent(selectComment.getName());
            showViews(isHasHint, "", hint);
            mSelectComment = selectComment;
            isTriggerByInputBtn = false;
        }
    }

    @Override
    public void handleMessage(Message msg) {
    }

    private void setCommentCount(int commentCount) {
        // Zero or negative totals, including the failed-load case, show the default title.
        // Otherwise the count is formatted into the title string, so 12 is substituted as "12".
        if(commentCount  <= 0){
            mTitle.setText(getResources().getString(R.string.comment_info_title_default));
        }else {
            String titleStr = getResources().getString(R.string.comment_info_title);
            titleStr = String.format(titleStr, String.valueOf(commentCount));
            if (mTitle != null) {
                mTitle.setText(titleStr);
            }
        }
    }
    /**
     * A null author name becomes "" before it is formatted into the reply hint.
     */
    private String getHintContent(String hintContent) {
        String s = (hintContent == null) ? "" : hintContent;
        return getResources().getString(R.string.comment_edit_hint, s);
    }

    /**
     * Returns null for null input or malformed JSON; a syntax error is printed and swallowed, so
     * the activity opens without a preselected comment.
     */
    private Comment getDataFromGson(String json) {
        Comment comment = null;
        if (json == null) return comment;
        Gson gson = BaseApi.getInstance().getGson();
        try {
            comment = gson.fromJson(json, Comment.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return comment;
    }

    /**
     * Dark text and enabled when the editor holds text; grey and disabled when it is empty.
     */
    private void setReleaseBtnStatus() {
        int color;
        boolean status = false;
        if (mCommentEditV.getEditText().length() > 0) {
            color = Color.parseColor("#333333");
            status = true;
        } else {
            color = Color.parseColor("#999999");
        }
        mCommentEditV.mReleaseBtn.setTextColor(color);
        mCommentEditV.setReleaseBtnEnable(status);
    }

    @Override
    protected Map<String, Object> getPageParams() {
        Map<String, Object> value = new HashMap<>();
        value.put("newsId", mNewsId);
        return value;
    }

    /**
     * Records a statistics event carrying the comment id and news id; the release and cancel
     * branches of onClick call it.
     */
    private void btnEvent(String eventId, String commentId) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("commentId", commentId);
        eventParams.put("newsId", mNewsId);
        GDVegetaglass.instance().event(eventId, eventParams);
    }
}
