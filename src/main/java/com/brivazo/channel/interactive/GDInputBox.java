/*
 * Shows a pop-up comment editor over a dimmed shadow view and posts its text through
 * GDCommentPresenter, either as a top-level comment or as a reply. initData takes a selected
 * comment from an intent. onClick routes taps on the dummy bar, the release button, the cancel
 * button and the shadow view. The presenter reports back through the ICommentView callbacks.
 * Together, mSelectComment and isTriggerByInputBtn decide whether the next post is a reply, and
 * the open, close, success and failure paths update them. The scroll methods let the hosting page
 * hide or reveal the bar while its content scrolls.
 */
package com.brivazo.channel.interactive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.bellano.api.BaseApi;
import com.brivazo.R;
import com.brivazo.basecomponent.BaseActivity;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.channel.comment.AddCommentTask;
import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.comment.presenter.GDCommentPresenter;
import com.brivazo.channel.comment.view.GDEditCommentView;
import com.brivazo.channel.comment.view.ICommentView;
import com.brivazo.channel.comment.view.RootRelativeLayout;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gduikit_text.GDTextView;

/**
 * 弹层效果的评论输入框
 */
public class GDInputBox extends RootRelativeLayout implements View.OnClickListener, ICommentView {

    /**
     * Query parameter of the incoming intent URI that carries the selected comment as JSON.
     */
    public static final String KEY_SELECT_COMMENT_FROM_DETAIL = "data";

    /**
     * Comment id sent when a post answers no existing comment, that is, for a top-level comment.
     */
    public static final String LEVEL_NO_COMMENT = "0";

    private GDTextView mBottomView;
    private View mShadowView;
    private RootRelativeLayout mRootView;
    private ImageView mShareBtn;

    private String mNewsId = "";

    private GDEditCommentView mCommentEditV;
    /**
     * String resource for the hint shown when no comment is selected; init replaces it.
     */
    private int mDefaultHintRes = R.string.comment_edit_hint_default;

    private GDCommentPresenter mCommentPresenter;

    private String mCommentId = "";
    private String mTargetUid = "";
    /**
     * True when the next post is top-level; false when it replies to mSelectComment.
     */
    private boolean isTriggerByInputBtn = true;

    private Comment mSelectComment;
    /**
     * Set by scrollToBottom and cleared by scrollUp; the delayed task in scrollDown reads it.
     */
    private boolean mHasScrolled2Bottom;

    public GDInputBox(Context context) {
        this(context, null);
    }

    /**
     * registerCallback attaches listeners to the views that initViews finds, so these calls must
     * run in this order.
     */
    public GDInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        registerCallback();
        initPresenter();
    }

    private void initPresenter() {
        mCommentPresenter = new GDCommentPresenter(this);
        mCommentPresenter.setModel(new AddCommentTask());
    }

    /**
     * Sets the news the comments belong to and shows the default hint on the dummy bar;
     * GDInteractiveActivity calls it right after setContentView.
     */
    public void init(String newsId, int defaultHint) {
        mNewsId = newsId;
        mDefaultHintRes = defaultHint;
        mBottomView.setText(mDefaultHintRes);
    }

    private void initViews() {
        inflate(getContext(), R.layout.input_bar_layout, this);
        mBottomView = (GDTextView) findViewById(R.id.edit_dummy);
        mShadowView = findViewById(R.id.shadow_view);
        mRootView = (RootRelativeLayout) findViewById(R.id.root_view);
        mShareBtn = (ImageView) findViewById(R.id.share_btn);
        mCommentEditV = (GDEditCommentView) findViewById(R.id.edit_publish_view);
        mCommentEditV.setViewData(mShadowView);
    }

    /**
     * Opens the editor for an intent: in reply mode when the intent URI carries a comment, and in
     * top-level mode otherwise.
     */
    public void initData(Intent intent) {
        Comment commentFromDetail = null;
        if (intent != null && intent.getData() != null) {
            String json = intent.getData().getQueryParameter(KEY_SELECT_COMMENT_FROM_DETAIL);
            commentFromDetail = getDataFromGson(json);
        }
        boolean needClear = true;

        isTriggerByInputBtn = commentFromDetail == null;
        Comment lastSelectComment = mSelectComment;
        if (commentFromDetail == null) {
            mSelectComment = null;
        } else {
            mSelectComment = commentFromDetail;
        }

        // The draft text is kept only when the new selection has the same id as the previous one.
        // For example, opening twice on comment 42 keeps the text, while switching to another
        // comment or to none clears it.
        if (mSelectComment != null && lastSelectComment != null) {
            if (mSelectComment.getId().equals(lastSelectComment.getId())) {
                needClear = false;
            }
        }

        onCommentContentClick(needClear);
    }

    private void registerCallback() {
        mBottomView.setOnClickListener(this);
        mShadowView.setOnClickListener(this);
        mCommentEditV.setReleaseBtnClickListener(this);
        mCommentEditV.setCancelBtnClickListener(this);
        // The editor listens for size changes of the root layout.
        mRootView.setOnResizeListener(mCommentEditV);
    }

    /**
     * Returns null for a missing parameter; otherwise it parses the JSON with the shared Gson
     * instance from BaseApi.
     */
    private Comment getDataFromGson(String json) {
        if (json == null) {
            return null;
        } else {
            Gson gson = BaseApi.getInstance().getGson();
            return gson.fromJson(json, Comment.class);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap on the dummy bar reopens the editor with the default hint and without clearing its
        // text.
        if (v.getId() == mBottomView.getId()) {
            setReleaseBtnStatus();
            showViews(false, null);
            // When the editor is empty, a bar tap drops reply mode, so the next post is top-level.
            if (mSelectComment != null) { // 点击的内容为二级回复时，评论内容时为空时请求点击再次评论点，发送的id为一级评论点id
                if (mCommentEditV.getEditText().length() == 0) {
                    isTriggerByInputBtn = true;
                }
            }
        } else if (v.getId() == mCommentEditV.mReleaseBtn.getId()) {
            // The button is disabled before posting so a second tap cannot send twice; the success
            // and failure callbacks enable it again.
            mCommentEditV.mReleaseBtn.setEnabled(false);
            String content = mCommentEditV.getEditText();
            if (!TextUtils.isEmpty(content)) {
                if (mNewsId != null) {
                    // Top-level posts send id "0"; replies send the selected comment's id and its
                    // user id as the target.
                    if (isTriggerByInputBtn) {
                        mCommentId = LEVEL_NO_COMMENT;
                    } else if (mSelectComment != null) {
                        mCommentId = String.valueOf(mSelectComment.getId());
                        mTargetUid = mSelectComment.getUserId();
                    }
                    boolean result = mCommentPresenter.requestReleaseComment(mNewsId, mCommentId, mTargetUid, content);
                    // When the presenter returns false, the editor is closed here instead of in a
                    // callback.
                    if (!result) {
                        hideViews();
                    }
                }
            }
        } else if (v.getId() == mCommentEditV.mCancelBtn.getId()) {
            // Closing restores reply mode while a comment is selected; a later bar tap with empty
            // text switches back to top-level.
            hideViews();
            setReleaseBtnStatus();
            if (mSelectComment != null) {
                isTriggerByInputBtn = false;
            }
            // 退出输入法
        } else if (v.getId() == mShadowView.getId()) {
            hideViews();
            setReleaseBtnStatus();
            if (mSelectComment != null) {
                isTriggerByInputBtn = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle;
        // Back closes the open editor and consumes the event; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mCommentEditV.getVisibility() == View.VISIBLE) {
            hideViews();
            handle = true;
        } else {
            handle = super.onKeyDown(keyCode, event);
        }
        return handle;
    }

    /**
     * The context must be a BaseActivity, because the keyboard is hidden through it.
     */
    public void hideViews() {
        ((BaseActivity)getContext()).hideKeyboard();
        mShadowView.setVisibility(View.GONE);
        // The editor is hidden only when it is on screen.
        if (mCommentEditV != null && mCommentEditV.isShown()) {
            mCommentEditV.hideEditCommentView();
        }
    }

    /**
     * A null replyString falls back to the default hint; needClean is passed to the editor and
     * decides whether its text is cleared.
     */
    public void showViews(boolean needClean, String replyString) {
        ((BaseActivity)getContext()).showKeyboard();
        setVisibility(VISIBLE);
        mShadowView.setVisibility(View.VISIBLE);
        mCommentEditV.showCommentEditV(needClean,
                replyString == null ? getContext().getString(mDefaultHintRes) : replyString);
    }

    /**
     * Enables release only when the editor holds text, and colours the button to match: #333333
     * when text is present, the lighter #999999 when empty.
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

    /**
     * The parameter controls clearing of the draft; a selected comment turns the hint into a reply
     * hint built from the comment's name.
     */
    private void onCommentContentClick(boolean isHasHint) {
        String replyString = mSelectComment == null ? null : getHintContent(mSelectComment.getName());
        showViews(isHasHint, replyString);
    }

    /**
     * A null name is formatted into the comment_edit_hint resource as an empty string.
     */
    private String getHintContent(String hintContent) {
        String content = hintContent == null ? "" : hintContent;
        return getResources().getString(R.string.comment_edit_hint, content);
    }

    /***************************************************************************
     *                    Comment Presenter View Callback Interface
     *                               Start here
     ***************************************************************************/
    @Override
    public void releaseCommentSuccess(Comment comment) {
        // Attaches the replied-to comment to the returned one only for replies, then resets to
        // top-level mode for the next post.
        mCommentEditV.clearEditTextFocus();
        mCommentEditV.setReleaseBtnEnable(true);
        if (comment != null && !isTriggerByInputBtn) {
            comment.setSourceComment(mSelectComment);
        }
        hideViews();
        GDToast.showMsg(getContext(), R.string.post_comment_success);
        isTriggerByInputBtn = true;
    }

    @Override
    public void releaseCommentFail() {
        // Nothing changes once the activity is finishing. Otherwise the button is re-enabled, the
        // editor is closed, and reply mode is restored for a selected comment so a retry goes to
        // the same target.
        if (!((BaseActivity)getContext()).isFinishing()) {
            mCommentEditV.setReleaseBtnEnable(true);
            hideViews();
            GDToast.showMsg(getContext(), R.string.post_comment_failed);
            if (mSelectComment != null) {
                isTriggerByInputBtn = false;
            }
        }
    }

    @Override
    public void showProgress() {
        ((BaseActivity)getContext()).showProgress();
    }

    @Override
    public void hideProgress() {
        ((BaseActivity)getContext()).hideProgress();
    }

    @Override
    public GDBaseActivity getActivity() {
        // Casts the context, so the box must live in a GDBaseActivity.
        return (GDBaseActivity) getContext();
    }

    /***************************************************************************
     *                    Comment Presenter View Callback Interface
     *                               End
     ***************************************************************************/


    public ImageView getShareBtn(){
        return mShareBtn;
    }

    /**
     * Shows the bar and clears the bottom flag, so a later scrollDown may hide it.
     */
    public void scrollUp() {
        mHasScrolled2Bottom = false;
        setVisibility(VISIBLE);
    }

    public void scrollDown() {
        // Waits 100 ms before deciding, so a scrollToBottom that arrives meanwhile keeps the bar
        // visible; INVISIBLE keeps the bar's layout space.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHasScrolled2Bottom) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(INVISIBLE);
                }
            }
        }, 100);
    }

    /**
     * Marks the page as scrolled to its bottom and shows the bar; pending scrollDown tasks then
     * leave it visible.
     */
    public void scrollToBottom() {
        mHasScrolled2Bottom = true;
        setVisibility(VISIBLE);
    }
}
