/*
 * A comment input panel with a 200-character counter, cancel and release buttons, and an optional
 * shadow view that is shown and hidden with it. As a RootRelativeLayout resize listener it reads
 * height changes and queues show or hide messages on a handler. The handler's callback toggles
 * both this view and the shadow. Typing updates the remaining count and enables release only when
 * the trimmed text is non-empty. showCommentEditV opens the panel with focus and a hint.
 */
package com.brivazo.channel.comment;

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
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gduikit_text.GDTextView;

public class GDEditCommentView extends RelativeLayout implements RootRelativeLayout.OnResizeListener, TextWatcher, View.OnClickListener {
    private static final int HIDE_VIEW = 1;
    private static final int SHOW_VIEW = 2;

    private View mShadowView;
    private RelativeLayout mTopView;
    private RelativeLayout mContent;
    public GDEditText mEditTextView;
    private GDTextView mCharCountTxt;
    public GDTextView mCancelBtn;
    public GDTextView mReleaseBtn;
    private String mHint;

    private Handler mHandler;
    /**
     * Runs the queued show and hide requests; returning true marks each message as handled.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case HIDE_VIEW:
                    if (mShadowView != null) {
                        mShadowView.setVisibility(GONE);
                    }
                    setVisibility(GONE);
                    break;
                case SHOW_VIEW:
                    if (mShadowView != null) {
                        mShadowView.setVisibility(VISIBLE);
                    }
                    setVisibility(VISIBLE);
                    break;
            }
            return true;
        }
    };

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
        mHandler = new WeakHandler(mCallback);
    }

    public void setEditTextFocus() {
        mEditTextView.setFocusable(true);
        mEditTextView.requestFocus();
    }

    public void clearText() {
        mEditTextView.setText("");
    }

    public void setText(String text) {
        mEditTextView.setText(text);
    }

    public void hideEditCommentView() {
        setVisibility(View.GONE);
    }

    public void clearEditTextFocus() {
        // Only empties the text. onTextChanged then resets the counter, greys the text and
        // disables release.
        mEditTextView.setText("");
    }

    public void setReleaseBtnClickListener(OnClickListener listener) {
        mReleaseBtn.setOnClickListener(listener);
    }

    public void setCancelBtnClickListener(OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }

    public void setReleaseBtnEnable(boolean enable) {
        mReleaseBtn.setEnabled(enable);
    }

    public void setEditTextHint(String hint) {
        mEditTextView.setHint(hint);
        // Kept so onTextChanged can reapply the hint when the input becomes empty.
        mHint = hint;
    }

    public String getEditText() {
        String result = "";
        if (mEditTextView != null) {
            Editable editable = mEditTextView.getText();
            if (editable != null) {
                // Trimmed, so whitespace-only input reads as empty, and leading or trailing spaces
                // don't count toward the limit.
                result = editable.toString().trim();
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * 刷新弹窗内容
     *
     * @param needClean 是否清空文本
     * @param hint      提示文本
     */
    public void showCommentEditV(boolean needClean, String hint) {
        setVisibility(View.VISIBLE);
        setEditTextFocus();
        if (needClean) {
            clearText();
            setText("");
        }
        setEditTextHint(hint);
    }

    /**
     * May stay null; the handler callback checks for that before toggling it.
     */
    public void setViewData(View shadowView) {
        mShadowView = shadowView;
    }

    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        // The first size pass has no old size and is ignored.
        if (oldw == 0 && oldh == 0) {
            return;
        }
        int diff = oldh - h;

        // Example: height growing from 1000 to 1800 gives -800, beyond the top bar's height, so
        // the panel hides. Shrinking from 1800 to 1000 gives 800, above the status bar height, so
        // it shows. Smaller changes do nothing.
        if (diff < -mTopView.getHeight()) {
            // Queued on the handler so the visibility change runs after this resize callback
            // returns.
            Message msg = mHandler.obtainMessage(HIDE_VIEW);
            mHandler.sendMessage(msg);
        } else if (diff > ScreenTools.instance(getContext()).getStatusBarHeight()) {
            Message msg = mHandler.obtainMessage(SHOW_VIEW);
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int changed) {
        int count = 0;
        // getEditText never returns null, so the counter is updated on every change.
        if (getEditText() != null) {
            // remaining characters out of 200
            count = 200 - getEditText().length();
            mCharCountTxt.setGDText(String.valueOf(count));
        }
        int color;
        // 200 remaining means the trimmed text is empty. For example, "  hi " leaves 198 and
        // enables release, while three spaces leave 200 and disable it.
        if (count == 200) {
            color = Color.parseColor("#999999");
            mEditTextView.setHint(mHint);
            mReleaseBtn.setEnabled(false);
        } else {
            color = Color.parseColor("#333333");
            mReleaseBtn.setEnabled(true);
        }
        // The same color is applied to both the input text and the release button.
        mEditTextView.setTextColor(color);
        mReleaseBtn.setTextColor(color);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mTopView.getId()) {
        } else if (v.getId() == mContent.getId()) {

        }
    }
}
