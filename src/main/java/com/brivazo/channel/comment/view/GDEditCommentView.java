/*
 * Comment input panel: it inflates an edit box with cancel and post buttons and a
 * remaining-character counter, and it shows or hides itself when the root size changes through
 * OnResize. Each size change becomes a HIDE_VIEW or SHOW_VIEW message, which mCallback handles by
 * toggling this view and the optional shadow view from setViewData together. Every text change
 * recomputes the 200-character countdown and enables posting only when the trimmed text is
 * non-empty. Owners attach button listeners through the setters and should call onDestroy to drop
 * any queued messages.
 */
package com.brivazo.channel.comment.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.comment.WeakHandler;
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gduikit_text.GDTextView;

public class GDEditCommentView extends RelativeLayout implements RootRelativeLayout.OnResizeListener,
        TextWatcher, View.OnClickListener {

    /**
     * Message codes sent to mHandler; mCallback switches on them.
     */
    private static final int HIDE_VIEW = 1;
    private static final int SHOW_VIEW = 2;

    private RelativeLayout mTopView;
    private RelativeLayout mContent;
    private View mShadowView;
    public GDEditText mEditTextView;
    public GDTextView mCancelBtn;
    public GDTextView mReleaseBtn;
    private GDTextView mCharCountTxt;
    /**
     * The last hint given to setEditTextHint; onTextChanged restores it whenever the trimmed text
     * becomes empty.
     */
    private String mHint;
    private Handler mHandler;

    public GDEditCommentView(Context context) {
        super(context);
        init(context);
    }

    public GDEditCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GDEditCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors share this. The layout is inflated into this view, so the ids looked
     * up below must exist in channel_comment_edit_view. Then this view registers as text watcher
     * and as click listener for the top and content areas.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.channel_comment_edit_view, this);
        mCancelBtn = (GDTextView) findViewById(R.id.comment_cancel_btn);
        mReleaseBtn = (GDTextView) findViewById(R.id.comment_post_btn);
        mTopView = (RelativeLayout) findViewById(R.id.top_layout_view);
        mContent = (RelativeLayout) findViewById(R.id.edit_content);
        mEditTextView = (GDEditText) findViewById(R.id.edit_view);
        mCharCountTxt = (GDTextView) findViewById(R.id.char_count);
        mEditTextView.addTextChangedListener(this);

        mTopView.setOnClickListener(this);
        mContent.setOnClickListener(this);
        initHandler();
    }

    private void initHandler() {
        // Messages go to mCallback, so OnResize's show and hide requests run as separate messages
        // rather than inside the resize callback.
        mHandler = new WeakHandler(mCallback);
    }

    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_VIEW:
                    if(mShadowView != null){
                        mShadowView.setVisibility(GONE);
                    }
                    GDEditCommentView.this.setVisibility(GONE);
                    break;
                case SHOW_VIEW:
                    if(mShadowView != null){
                        mShadowView.setVisibility(View.VISIBLE);
                    }
                    GDEditCommentView.this.setVisibility(VISIBLE);
                    break;
            }

            return true;
        }
    };

    /**
     * Focus is requested from a posted runnable, so it runs after the current UI-thread work, such
     * as the visibility change in showCommentEditV.
     */
    public void setEditTextFocus() {
        mEditTextView.post(new Runnable() {
            @Override
            public void run() {
                mEditTextView.setFocusable(true);
                mEditTextView.requestFocus();
            }
        });
    }

    public void clearText() {
        mEditTextView.setText("");
    }

    public void setText(String text) {
        mEditTextView.setText(text);
    }

    public void hideEditCommentView() {
        this.setVisibility(GONE);
    }

    public void clearEditTextFocus() {
        mEditTextView.setText("");
    }


    public void setReleaseBtnClickListener(OnClickListener listener) {
        mReleaseBtn.setOnClickListener(listener);
    }

    public void setCancelBtnClickListener(OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }

    public void setReleaseBtnEnable(boolean isEnable) {
        mReleaseBtn.setEnabled(isEnable);
    }

    public void setEditTextHint(String hint) {
        mEditTextView.setHint(hint);
        mHint = hint;
    }

    /**
     * Never returns null. It gives an empty string when the edit view or its text is null, and
     * otherwise the text with leading and trailing whitespace removed.
     */
    public String getEditText() {
        String commentText = "";
        if (mEditTextView != null) {
            Editable text = mEditTextView.getText();
            if (text != null) {
                commentText = text.toString().trim();
            } else {
                commentText = "";
            }
        }

        return commentText;
    }

    /**
     * Makes the panel visible at once, queues focus, optionally wipes earlier text and then
     * applies the hint. Setting empty text also fires onTextChanged, which disables the post
     * button.
     */
    public void showCommentEditV(boolean isClear, String hint) {
        this.setVisibility(VISIBLE);
        setEditTextFocus();
        if (isClear) {
            clearText();
            setText("");
        }
        setEditTextHint(hint);
    }

    /**
     * The shadow view is optional; both message branches null-check it before toggling it together
     * with this panel.
     */
    public void setViewData(View shadow) {
        mShadowView = shadow;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // A zero previous size, as on a first layout, is skipped. curRootHeight is how much the
        // root shrank. For oldh 1800 and h 1000 it is 800, which shows the panel when above the
        // status bar height. For oldh 1000 and h 1800 it is -800, which hides the panel when below
        // minus the top view's height. Changes between those bounds send nothing.
        if (oldw != 0 || oldh != 0) {
            int curRootHeight = oldh - h;
            if (curRootHeight < 0 - mTopView.getHeight()) {//hide
                Message msg = mHandler.obtainMessage(HIDE_VIEW);
                mHandler.sendMessage(msg);
            } else if (curRootHeight > ScreenTools.instance(getContext()).getStatusBarHeight()) {//show
                Message msg = mHandler.obtainMessage(SHOW_VIEW);
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // getEditText never returns null, so the counter is refreshed on every change: trimmed
        // "hello " gives 200 - 5 = 195, and text longer than 200 gives a negative number.
        int textCount = 0;
        if(getEditText() != null) {
            textCount = 200 - getEditText().length();
            mCharCountTxt.setGDText(String.valueOf(textCount));
        }

        int color;
        // A count of 200 means the trimmed text is empty, which includes whitespace only. Then the
        // hint is restored, posting is disabled and both the text and post button take the lighter
        // gray. Otherwise they use the darker gray and the button is enabled.
        if(textCount == 200) {
            color = Color.parseColor("#999999");
            mEditTextView.setHint(mHint);
            mReleaseBtn.setEnabled(false);
        } else {
            color = Color.parseColor("#333333");
            mReleaseBtn.setEnabled(true);
        }

        mEditTextView.setTextColor(color);
        mReleaseBtn.setTextColor(color);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTopView.getId()) {
        } else if (v.getId() == mContent.getId()) {
        }
    }

    /**
     * Passing null to removeCallbacksAndMessages drops every queued show or hide message.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
