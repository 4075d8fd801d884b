/*
 * Reply screen for a single comment, opened by a URI that carries a commentId query parameter.
 * When the intent has data, onCreate builds a CommentInfoFragment for that id, inflates the
 * layout, and creates a GDCommentPresenter backed by an AddCommentTask; without data none of this
 * is set up. Tapping the dummy bottom view opens the edit view with the keyboard and a shadow
 * overlay, with a hint naming the comment's author. The release button sends the text through the
 * presenter, using the news id, comment id and user id of the comment the fragment has loaded.
 * Results come back through releaseCommentSuccess or releaseCommentFail, while cancel, the shadow
 * and the back button close the editor or the screen.
 */
package com.brivazo.mine.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.channel.comment.AddCommentTask;
import com.brivazo.channel.comment.Comment;
import com.brivazo.channel.comment.presenter.GDCommentPresenter;
import com.brivazo.channel.comment.view.GDEditCommentView;
import com.brivazo.channel.comment.view.ICommentView;
import com.brivazo.channel.comment.view.RootRelativeLayout;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.mine.message.fragments.CommentInfoFragment;

/**
 * 回复他人评论界面
 */

public class GDReplyCommentActivity extends GDBaseActivity implements ICommentView,View.OnClickListener{

    /**
     * Tag under which the comment fragment is placed into fragment_container.
     */
    public static final String TAG_RECYCLERVIEW_FRAGMENT = "rectclerview fragment";

    private CommentInfoFragment mFragment;

    private GDTextView mTitle;
    private ImageView mLeftBtn;
    private View mBarDivider;

    private View mBottomView;//dummy edit view
    private View mShadowView;
    private RootRelativeLayout mRootView;
    private GDEditCommentView mCommentEditV;//edit comment view

    private GDCommentPresenter mCommentPresenter;

    /**
     * appendQueryParameter encodes the id, and onCreate reads it back with getQueryParameter under
     * the same key, commentId.
     */
    public static void lauch(Context context, String commentID) {

        Uri uri = Uri.parse("mogu://replycomment");
        Uri.Builder builder = uri.buildUpon();

        builder.appendQueryParameter("commentId",commentID);

        GDRouter.toUriAct(context, builder.build().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // initViews and the presenter are set up only in this branch, so with no URI the layout is
        // never inflated and the view fields stay null.
        if(intent.getData()!=null){
            String commentId = intent.getData().getQueryParameter("commentId");
            mFragment = new CommentInfoFragment();
            mFragment.setCommentId(commentId);
            // The fragment must exist before initViews, because initViews commits it into the
            // container.
            initViews();
            mCommentPresenter = new GDCommentPresenter(this);
            mCommentPresenter.setModel(new AddCommentTask());
        }
    }


    private final void initViews() {
        // The layout must be inflated before the fragment replace and before the findViewById
        // calls, which all look up ids inside it.
        setContentView(R.layout.mine_message_commentinfo_activity);
        // commitAllowingStateLoss does not throw if state has already been saved. In that case the
        // fragment replace may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment, TAG_RECYCLERVIEW_FRAGMENT).commitAllowingStateLoss();

        mTitle = (GDTextView)findViewById(R.id.middle_text);
        mTitle.setText(getResources().getString(R.string.comment_info_title_default));

        mBarDivider = findViewById(R.id.top_divider);
        mBarDivider.setVisibility(View.GONE);

        mLeftBtn = (ImageView)findViewById(R.id.left_btn);
        // Converts 10 dp of left padding and 5 dp of right padding to pixels for the current
        // screen density.
        mLeftBtn.setPadding(ScreenTools.instance().dip2px(10),0,ScreenTools.instance().dip2px(5),0);


        mBottomView = findViewById(R.id.edit_dummy);
        mShadowView = findViewById(R.id.shadow_view);
        mRootView = (RootRelativeLayout) findViewById(R.id.root_view);
        mCommentEditV = (GDEditCommentView) findViewById(R.id.edit_publish_view);
        // Gives the edit view the shadow overlay that showViews and hideViews toggle.
        mCommentEditV.setViewData(mShadowView);

        // All five clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        mBottomView.setOnClickListener(this);
        mLeftBtn.setOnClickListener(this);
        mShadowView.setOnClickListener(this);
        mCommentEditV.setReleaseBtnClickListener(this);
        mCommentEditV.setCancelBtnClickListener(this);

        // The edit view acts as the root layout's resize listener, so it is told whenever the root
        // layout changes size.
        mRootView.setOnResizeListener(mCommentEditV);
    }


    @Override
    public void releaseCommentSuccess(Comment comment) {
        // A reply to a comment the server reports as deleted is treated as a failure: the
        // deleted-comment message is shown, and the editor stays open with its text kept.
        if (comment.getIsDelete()) {//该评论已被删除
            releaseCommentFail(getResources().getString(R.string.mine_message_commentInfo_failed_deleted));
        } else {
            // On a real success the editor closes and its text is cleared, so the next opening
            // starts empty.
            hideViews();
            mCommentEditV.setText("");
            GDToast.showMsg(this, R.string.post_comment_success);
        }
    }

    @Override
    public void releaseCommentFail() {
        // The no-argument failure always shows the deleted-comment message; it is used both for
        // presenter failures and when the comment is missing or deleted locally.
        releaseCommentFail(getResources().getString(
                R.string.mine_message_commentInfo_failed_deleted));

    }

    private void releaseCommentFail(String err) {
        GDToast.showMsg(this, err);

    }


    @Override
    public GDBaseActivity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mBottomView.getId()) {//点击了底部输入框
            // Updates the release button before showing the editor, so it reflects any text left
            // from an earlier opening.
            setReleaseBtnStatus();

            // The editor opens only once the fragment has loaded its comment, because the hint
            // needs the author name; before that, the tap only updates the button.
            if(mFragment!=null&&mFragment.getComment()!=null){
                String hint = getHintContent(mFragment.getComment().getName());
                showViews(false, "", hint);
            }

        } else if (v.getId() == mCommentEditV.mReleaseBtn.getId()) {//点击了发布
            // Disabled as soon as it is tapped; setReleaseBtnStatus, called on the next opening,
            // cancel or shadow tap, enables it again based on the text length.
            mCommentEditV.mReleaseBtn.setEnabled(false);
            String content = mCommentEditV.getEditText();
            if (!TextUtils.isEmpty(content)) {
                // Sends only if the loaded comment exists and is not marked deleted; otherwise no
                // request is made and the failure toast is shown.
                if (mFragment!=null&&mFragment.getComment() != null&&!mFragment.getComment().getIsDelete()) {
                    if (!mCommentPresenter.requestReleaseComment(
                            mFragment.getComment().getNewsId(), mFragment.getComment().getId(),
                            mFragment.getComment().getUserId(), content)) {

                        // A false return from the presenter closes the editor here; on a true
                        // return the editor stays open until a release callback or a user action
                        // closes it.
                        hideViews();
                    }

                } else {
                    releaseCommentFail();
                }
            }
        } else if (v.getId() == mLeftBtn.getId()) {
            finish();
        } else if (v.getId() == mCommentEditV.mCancelBtn.getId()) {//点击了取消
            // Skips view changes while the activity is finishing, for example after the back
            // button has called finish.
            if (!isFinishing()) {
                hideViews();
                setReleaseBtnStatus();
            }

        } else if (v.getId() == mShadowView.getId()) {//点击了阴影
            hideViews();
            setReleaseBtnStatus();
        }

    }

    /**
     * Opens the keyboard first, then shows the shadow and the edit view, passing need and the hint
     * text on to the edit view.
     */
    public void showViews(boolean need, String replyId, String hintContent) {

        showKeyboard();
        mShadowView.setVisibility(View.VISIBLE);
        mCommentEditV.showCommentEditV(need, hintContent);

    }
    /**
     * For example, with the text "ok" (length 2) the button turns #333333 and is enabled; with
     * empty text it turns #999999 and stays disabled.
     */
    private void setReleaseBtnStatus() {
        int color;
        boolean enable = false;
        if (mCommentEditV.getEditText().length()>0) {
            color = Color.parseColor("#333333");
            enable = true;
        } else {
            color = Color.parseColor("#999999");
        }
        mCommentEditV.mReleaseBtn.setTextColor(color);
        mCommentEditV.setReleaseBtnEnable(enable);
    }

    public void hideViews() {
        hideKeyboard();
        mShadowView.setVisibility(View.GONE);
        // The edit view is hidden only if it exists and is currently shown, so hideViews can be
        // called repeatedly, or before initViews has run, without touching it.
        if (mCommentEditV != null && mCommentEditV.isShown()) {
            mCommentEditV.hideEditCommentView();
        }
    }

    private String getHintContent(String content) {
        // A null author name becomes an empty string, so the format string comment_edit_hint
        // always gets a non-null argument.
        String name = content == null ? "" : content;
        String hint = getResources().getString(R.string.comment_edit_hint, name);
        return hint;
    }
}
