/*
 * Full-screen popup where the user enters a name next to their avatar. The constructor inflates
 * the layout, wires the fields and then builds the handler. Resize callbacks from the root layout
 * post UP_VIEW or DOWN_VIEW messages, which shift the centre panel when the keyboard opens or
 * closes. The go button stays disabled until the required fields have text, and its click hands
 * both field values to the caller's WindowClickListener. The region flag in GDLoginManager decides
 * whether one or two name fields are used.
 */
package com.brivazo.login.login.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.biz.http.image.GDImageView;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.channel.comment.WeakHandler;
import com.brivazo.channel.comment.view.RootRelativeLayout;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.login.utils.GDKeyboardUtils;
import com.brivazo.login.widget.GDLineEditText;

public class GDLoginSetNameWindow extends BasePopupWindow implements View.OnClickListener, RootRelativeLayout.OnResizeListener {

    private RelativeLayout mCenterView;

    private GDTextView mGoMain;

    private GDLineEditText mEditUsername;

    private GDLineEditText mEditSecond;

    private GDImageView mUserImg;

    private Context mContext;

    /**
     * Must be set through setmClickListener before the go button is clicked, because onClick calls
     * it without a null check.
     */
    private WindowClickListener mClickListener;
    private static final int DOWN_VIEW = 1;
    private static final int UP_VIEW = 2;
    private Handler mHandler;

    private GDTextView mErrMsg;

    public GDLoginSetNameWindow(Activity context) {
        super(context);
        mContext = context;
        init();
        initHandler();
        // Adjust-resize makes the window shrink when the keyboard opens, and that shrink is what
        // triggers OnResize on the root layout.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(mActivity).inflate(R.layout.login_set_name_popupwindow, null);
    }

    private void init() {
        setBackgroundDrawable(null);
        mCenterView = (RelativeLayout) mContentView.findViewById(R.id.center_view);
        mGoMain = (GDTextView) mCenterView.findViewById(R.id.go_btn);
        mEditUsername = (GDLineEditText) mCenterView.findViewById(R.id.user_edit);
        mEditUsername.setLine(mCenterView.findViewById(R.id.line));
        mEditSecond = (GDLineEditText) mCenterView.findViewById(R.id.user_second);
        mEditSecond.setLine(mCenterView.findViewById(R.id.line_2));
        mUserImg = (GDImageView) mCenterView.findViewById(R.id.user_img);
        mErrMsg = (GDTextView) mCenterView.findViewById(R.id.err_notice_tv);
        setContentView(mContentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);//这里是满屏
        setOutsideTouchable(false);
        mGoMain.setOnClickListener(this);
        mContentView.setOnClickListener(this);
        RootRelativeLayout root = (RootRelativeLayout)mContentView.findViewById(R.id.root);
        root.setOnResizeListener(this);
        // setFirstMargin and hideFirst act only in China mode. watchBtn disables the button first,
        // so it starts off until text is typed.
        setFirstMargin();
        hideFirst();
        watchBtn();
    }

    private void watchBtn(){
        mGoMain.setEnabled(false);
        mEditUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });

        mEditSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });
    }
    /**
     * In China mode only the first field is needed, because the second one is hidden; otherwise
     * both must be non-empty. For example, "Li" with an empty second field enables the button only
     * in China mode.
     */
    private void setBtnEnable(){
        if(!GDLoginManager.instance().isTempChinaUser()){
            if(mEditUsername.getText().toString().length() > 0 && mEditSecond.getText().toString().length() > 0){
                mGoMain.setEnabled(true);
            } else {
                mGoMain.setEnabled(false);
            }
        } else {
            if(mEditUsername.getText().toString().length() > 0){
                mGoMain.setEnabled(true);
            } else {
                mGoMain.setEnabled(false);
            }
        }
    }
    private void hideFirst(){
        if(GDLoginManager.instance().isTempChinaUser()){
            mEditSecond.setVisibility(View.GONE);
            mCenterView.findViewById(R.id.line_2).setVisibility(View.GONE);
            mEditUsername.setHint(mContext.getResources().getString(R.string.login_update_name_cn));
        }
    }

    /**
     * The margin is changed on the params object without a relayout call. This runs inside init,
     * before the window is shown, so the first layout picks it up.
     */
    private void setFirstMargin(){
        if(GDLoginManager.instance().isTempChinaUser()){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mEditUsername.getLayoutParams();
            layoutParams.topMargin = ScreenTools.instance().dip2px(53);
        }
    }

    /**
     * DOWN_VIEW puts the panel 89dp from the top and shows the button. UP_VIEW lifts it to -40dp
     * and hides the button. Both clear the error text and call requestLayout so the new margin
     * takes effect.
     */
    private Handler.Callback mCallback  = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_VIEW:
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mCenterView.getLayoutParams();
                    layoutParams1.topMargin = ScreenTools.instance().dip2px(89);
                    mGoMain.setVisibility(View.VISIBLE);
                    setmErrMsg("");
                    mCenterView.requestLayout();
                    break;
                case UP_VIEW:
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)mCenterView.getLayoutParams();
                    layoutParams2.topMargin = -ScreenTools.instance().dip2px(40);
                    mGoMain.setVisibility(View.GONE);
                    setmErrMsg("");
                    mCenterView.requestLayout();
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    private void initHandler(){
        mHandler = new WeakHandler(mCallback);
    }

    public void showAtDefaultLocation(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * dismiss is ignored until setClose(true), so any dismiss call, whether from the framework or
     * from code, leaves the popup open until the flag is set.
     */
    private boolean isClose = false;

    public void setClose(boolean close){isClose = close;}

    @Override
    public void dismiss(){
        if(isClose){
            super.dismiss();
        }
    }

    /**
     * Loads the avatar into the round image, then shows the window centred over the given view; a
     * null view only sets the image.
     */
    public void setData(String avatar, View view) {
        mUserImg.setCircleImageUrl(avatar);
        showAndUpdateWindowState(view);
    }


    private void showAndUpdateWindowState(View view) {
        if (view != null) {
            showAtDefaultLocation(view);
        }
    }

    /**
     * The go button passes both field texts, including the second one even when it is hidden. A
     * click on the view with id root hides the keyboard.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.go_btn){
            mClickListener.click(mEditUsername.getText().toString(), mEditSecond.getText().toString());
        }else if(v.getId() == R.id.root){
            GDKeyboardUtils.hideKeyboard((Activity)mContext, v);
        }
    }
    public interface WindowClickListener{
        void click(String username, String secondName);
    }

    public void setmClickListener(WindowClickListener clickListener){
        this.mClickListener = clickListener;
    }

    /**
     * An old size of 0x0 is the first layout, not a keyboard change, so it is skipped. Otherwise a
     * height drop of 0 or more, say 1800 to 1000, sends UP_VIEW, and only growth, say 1000 to
     * 1800, sends DOWN_VIEW.
     */
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (0 == oldw && 0 == oldh) {
            return;
        } else {
            int oldH = oldh;
            int newH = h;
            int heightDifference = oldH - newH;
            if (heightDifference < 0) {
                Message msg = mHandler.obtainMessage(DOWN_VIEW);
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage(UP_VIEW);
                mHandler.sendMessage(msg);
            }
        }
    }

    public void setmErrMsg(String err){
        mErrMsg.setGDText(err);
    }

    /**
     * Clears pending UP_VIEW and DOWN_VIEW messages so none run after the host has gone away; call
     * it when the host is destroyed.
     */
    public void onDestroy(){
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
