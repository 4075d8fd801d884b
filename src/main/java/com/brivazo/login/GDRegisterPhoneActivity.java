/*
 * Runs the phone-number registration screen, where the user enters a number and an SMS code. The
 * code button asks GDRegisterByPhonePresenter for a code, and requestCapthca then restarts the
 * countdown. The register button calls the presenter's register, while this view exposes both
 * fields through getPhone and getVerifyCode and shows messages through setErrNotice. The launching
 * URI supplies location, which is carried on when switching to the other registration page, and
 * hideSkip, which can show a skip button. Two flags, mCaptchaRequesting and mWaitingCapthca,
 * decide whether the countdown resumes in onResume; an inner SMS receiver can fill in the code and
 * clear the waiting flag.
 */
package com.brivazo.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.mgevent.MGEvent;
import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.api.task.CheckPhoneCodeTask;
import com.brivazo.common.api.task.GetPhoneCodeTask;
import com.brivazo.common.widget.GDCaptchaButton;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.utils.GDStopDoubleClickUtil;
import com.brivazo.login.utils.SmsUtils;
import com.brivazo.login.widget.GDThirdLoginView;
import com.brivazo.login.widget.IThirdLoginInter;

import java.util.HashMap;

/**
 * 手机注册
 */
public class GDRegisterPhoneActivity extends GDBaseActivity
        implements View.OnClickListener, IRegisterByPhone.View, ILoginTarget, IThirdLoginInter {

    //验证码正则
    private static final String CAPTCHA_MATCHER = "\\d{4,}";
    //验证码短信发送号码
    private static final String CAPTCHA_CENTER_ADDRESS = "10690000000";
    //手机号正则
    private static final String PHONENUM_MATCHER = "^\\d+$";

    /**
     * Broadcast action the inner SMS receiver compares against; an intent with any other action is
     * ignored.
     */
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";


    private EditText mPhoneNumEdit;//输入手机号
    private TextView mErrNotice;//错误提示
    private TextView mRegisterBtn;//注册按钮
    private RelativeLayout mCountryLayout;//国家layout
    private EditText mCaptchaEdit;//验证码
    private TextView mGetCaptchaBtn;//获取验证码
    /**
     * Countdown wrapper around mGetCaptchaBtn; requestCapthca starts it, onStop pauses it and
     * onResume may resume it.
     */
    private GDCaptchaButton mCaptchaBtn;//验证码按钮倒计时
    private TextView mAgreeTip;//点击即代表同意
    private GDRegisterByPhonePresenter mPresenter;
    private View mContentView;//内容view点击隐藏键盘
    private LinearLayout mRegisterTipLayout;

    private boolean mHasCoupon;//优惠券
    private boolean mNeedPictureCapthca;
    /**
     * Read by onResume and onGetCaptchaClick; requestCapthca sets it back to false.
     */
    private boolean mCaptchaRequesting = false;
    /**
     * Set true when requestCapthca starts the countdown and false once the SMS receiver has filled
     * in a code; while true and no request is pending, onResume resumes the countdown.
     */
    private boolean mWaitingCapthca = false;
    private String mTransactionId;

    private HashMap<String, String> maps;
    private HashMap<String, Object> objectMaps;
    private int requestCode;

    private GDThirdLoginView mThirdLoginView;
    /**
     * Taken from the launching URI's location parameter; passed on in changeUiOrPage and returned
     * by getLocation.
     */
    private String location;

    public static final int TYPE_PHONE_USED = 1; //手机号已经被注册过
    public static final int TYPE_SENDING_MSG_CONTRY = 2;//发送短信-选择国家
    public static final int TYPE_SENDING_MSG_PHONE = 3;//发送短信-输入手机号
    public static final int TYPE_SENDING_CLOSE = 4;//发送短信-点击关闭
    public static final int TYPE_CLEAR_PHONE = 5;//删除手机号

    private static final int TYPE_CONTINUE = 1;
    private static final int TYPE_CONFIRM = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_all_phone_layout);
        mPresenter = new GDRegisterByPhonePresenter(this, this);
        // The presenter gets the phone-code check task first and the code-fetch task second.
        mPresenter.setModel(new CheckPhoneCodeTask(), new GetPhoneCodeTask());
        initUI();
        Intent intent = getIntent();
        // Assumes the activity was started with a data URI; a missing query parameter comes back
        // as null.
        String hideSkip = intent.getData().getQueryParameter("hideSkip");
        location = intent.getData().getQueryParameter("location");
        // The skip button appears only when hideSkip is exactly "0"; for example hideSkip=1, or no
        // parameter at all, leaves the title bar without it.
        if (!TextUtils.isEmpty(hideSkip) && "0".equals(hideSkip)) {
            setTitleRight();
        }
        // Runs after initUI because it rewrites mAgreeTip, which initUI looks up.
        setTextClick();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        hideKeyboard();
        mTitleBar.invisibleDivider();
        mRegisterTipLayout = (LinearLayout) findViewById(R.id.register_tip_layout);
        mContentView = findViewById(R.id.content_view);
        // Tapping any empty part of the content area closes the soft keyboard.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });

        mPhoneNumEdit = ((EditText) findViewById(R.id.phone_num_edit));
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mRegisterBtn = (TextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);

        mCountryLayout = (RelativeLayout) findViewById(R.id.country_layout);

        mCaptchaEdit = (EditText) findViewById(R.id.captcha_et);

        mGetCaptchaBtn = (TextView) findViewById(R.id.re_get_captcha_btn);
        mGetCaptchaBtn.setOnClickListener(this);
        // Sets the two labels the captcha button shows, one for the idle state and one while
        // counting down.
        mCaptchaBtn = GDCaptchaButton.init(this, mGetCaptchaBtn);
        mCaptchaBtn.setCountDownText(getString(R.string.re_get_captcha));
        mCaptchaBtn.setCountingDownText(getString(R.string.resend_captcha_after));

        mAgreeTip = (TextView) findViewById(R.id.agree_tip);

        mThirdLoginView = (GDThirdLoginView) findViewById(R.id.third_login_view);
        mThirdLoginView.setType("register");
        mThirdLoginView.setUIlistener(this);

        // Disables the register button until both the phone and the code fields hold text.
        watcherBtn();

        // The third-party login area gets the same height from resources in every region; only its
        // contents differ below.
        mThirdLoginView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.register_phone_page_height_cn);

        // Temporary China users see the domestic third-party login row and everyone else sees the
        // Facebook row, so exactly one of the two is visible.
        if (GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.VISIBLE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.GONE);
        } else {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.GONE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置我同意《用户协议》，《隐私声明》
     */
    private void setTextClick() {

        String policy = mAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(policy);

        // Opens the Chinese or the English terms page, depending on the phone's language.
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this, "http://portal.example/h5/term_of_service_chinese.html");
                } else {
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this, "http://portal.example/h5/term_of_service_english.html");
                }

            }

            // Draws the link in the grey text colour with no underline or shadow, so it matches
            // the surrounding tip text.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        };

        // Opens the Chinese or the English privacy page, chosen the same way as the terms link.
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this, "http://portal.example/h5/privacy_statement_chinese.html");
                } else {
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this, "http://portal.example/h5/privacy_statement_english.html");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        };


        // The terms link runs from where the terms string starts up to where the joining string
        // starts, so the tip must contain both; if indexOf returns -1, setSpan throws. Example:
        // with the terms string at index 8 and the joining string at index 22, characters 8 to 21
        // become the link.
        int start1 = policy.indexOf(getResources().getString(R.string.terms_service));
        int end1 = policy.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        spannableString.setSpan(clickableSpanService, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start2 = policy.indexOf(getResources().getString(R.string.privacy_policy));
        // The privacy link runs to the end of the text, so the privacy string is expected to be
        // the last part of the tip.
        int end2 = mAgreeTip.getText().toString().length();
        spannableString.setSpan(clickableSpanPolicy, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreeTip.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight
        // hides the pressed-state background.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 设置右上方跳过按钮
     */
    private void setTitleRight() {
        mTitleBar.invisibleDivider();
        mTitleBar.getRightBtn().setText(getResources().getText(R.string.skip));
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setTextSize(15);
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping routes to the home URI without finishing this activity.
                GDRouter.toUriAct(GDRegisterPhoneActivity.this, "mogu://home");
            }
        });
    }

    @Override
    public void changeUiOrPage() {
        // Routes to the phone or the email registration page according to the temporary China flag
        // and carries location along; if location is null, the URI carries the literal text null.
        if (GDLoginManager.instance().isTempChinaUser()) { //切换注册
            GDRouter.toUriAct(this, "mogu://phoneRegister?location=" + location);
        } else {
            GDRouter.toUriAct(this, "mogu://emailregister?location=" + location);
        }
        // The transition override is applied right after starting the next page and before finish
        // closes this one.
        overridePendingTransition(R.anim.register_page_in, R.anim.register_page_out);
        finish();
    }

    /**
     * 监听-输入框
     */
    private void watcherBtn() {
        // Starts disabled; the two watchers below re-evaluate the button after every edit of
        // either field.
        mRegisterBtn.setEnabled(false);
        mPhoneNumEdit.addTextChangedListener(new TextWatcher() {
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
        mCaptchaEdit.addTextChangedListener(new TextWatcher() {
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
     * 按钮置灰
     */
    private void setBtnEnable() {
        // Only emptiness is checked here, not the number or code format; for example, phone 138
        // with an empty code keeps the button disabled.
        if (mPhoneNumEdit.getText().toString().length() > 0 && mCaptchaEdit.getText().toString().length() > 0) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    @Override
    public String getPhone() {
        return mPhoneNumEdit.getText().toString();
    }

    @Override
    public String getVerifyCode() {
        return mCaptchaEdit.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
        mErrNotice.setText(err);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onResume() {
        // to close loading
        hideProgress();
        super.onResume();

        // Resumes the countdown only if a code was requested, has not yet been auto-filled and no
        // request is pending.
        if (!mCaptchaRequesting && mWaitingCapthca) {
            mCaptchaBtn.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.re_get_captcha_btn == id) {
            // The fast-click guard drops repeated taps; an accepted tap hides the keyboard and
            // then asks the presenter for a new code.
            if (!GDStopDoubleClickUtil.isFastClick()) {
                onGetCaptchaClick();
                mPresenter.getVerifyCode();
            }
        } else if (R.id.register_btn == id) {
            if (!GDStopDoubleClickUtil.isFastClick()) {
                // Progress is shown before registering; onResume and finish hide it again.
                showProgress();
                onRegisterClick();
            }
        }
    }

    /**
     * 提交信息
     */
    private void onRegisterClick() {
        hideKeyboard();
        mPresenter.register();
    }

    /**
     * 判断是否为重复点击
     */
    private void onGetCaptchaClick() {
        hideKeyboard();
        if (mCaptchaRequesting) {
            return;
        }
    }

    @Override
    public void requestCapthca() {
        // Clears the pending flag and marks the screen as waiting, so onResume knows to resume the
        // countdown after a pause.
        mCaptchaRequesting = false;
        //验证码开始倒计时，并且切换按钮
        mWaitingCapthca = true;
        mCaptchaBtn.restart();
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void onStop() {
        // Pauses the countdown while the screen is hidden; onResume decides whether to resume it.
        mCaptchaBtn.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this activity's MGEvent registration after the base class has torn down.
        MGEvent.unregister(this);
    }

    @Override
    public void finish() {
        // Hiding the keyboard and progress here covers every path that closes the screen,
        // including onLogin and changeUiOrPage.
        hideKeyboard();
        hideProgress();
        super.finish();
    }

    @Override
    public void onLogin(boolean isLogin) {
        // Only a successful login closes the page; false leaves it open.
        if (isLogin) {
            finish();
        }
    }

    /**
     * Listens for incoming SMS broadcasts and auto-fills the verification code.
     */
    private class SMSReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SMS_RECEIVED.equals(intent.getAction())) {
                // Extracts a run of four or more digits from a message sent by the captcha sender
                // number; an empty result, such as from an unrelated SMS, changes nothing.
                String captcha = SmsUtils.getMatchedFromIntent(intent, CAPTCHA_MATCHER, CAPTCHA_CENTER_ADDRESS);
                if (!TextUtils.isEmpty(captcha)) {
                    // Clearing the waiting flag stops onResume from resuming the countdown once
                    // the code is in place; the cursor is then moved after the filled code.
                    mWaitingCapthca = false;
                    mCaptchaEdit.setText(captcha);
                    mCaptchaEdit.setSelection(mCaptchaEdit.length());
                }
            }
        }
    }
}
