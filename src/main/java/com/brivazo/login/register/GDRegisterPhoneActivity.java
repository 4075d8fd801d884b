/*
 * Shows the phone sign-up form, with a phone number field, an SMS verification code field and a
 * resend button that counts down through GDCaptchaButton. GDRegisterByPhonePresenter, built with
 * this activity as its view and with CheckPhoneCodeTask and GetPhoneCodeTask as models, requests
 * the code and performs the registration. The activity gives it the field text through getPhone
 * and getVerifyCode and the launch location through getLocation. requestCapthca, part of
 * IRegisterByPhoneView, restarts the countdown and sets the waiting flag that onResume checks to
 * resume it; onStop pauses the countdown. Register stays enabled only while both fields hold text.
 */
package com.brivazo.login.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.utils.SmsUtils;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.findPwd.task.CheckPhoneCodeTask;
import com.brivazo.login.login.widget.GDThirdLoginView;
import com.brivazo.login.login.widget.IThirdLoginInter;
import com.brivazo.login.register.presenter.GDRegisterByPhonePresenter;
import com.brivazo.login.register.task.GetPhoneCodeTask;
import com.brivazo.login.register.view.IRegisterByPhoneView;
import com.brivazo.login.utils.GDKeyboardUtils;
import com.brivazo.login.widget.GDCaptchaButton;
import com.brivazo.login.widget.GDLineEditText;

import java.util.HashMap;

public class GDRegisterPhoneActivity extends GDBaseActivity implements View.OnClickListener,
        IRegisterByPhoneView, ILoginTarget, IThirdLoginInter {

    /**
     * Set in onCreate and read through getRegistPhoneContext(); finish() sets it to null without
     * checking which instance it holds.
     */
    public static Context staticContext;
    public static final int TYPE_PHONE_USED = 1;

    public static String CLASS_REGISTER_PHONE = "com.brivazo.login.register.GDRegisterPhoneActivity";


    public static final int TYPE_SENDING_MSG_CONTRY = 2;
    public static final int TYPE_SENDING_MSG_PHONE = 3;
    public static final int TYPE_SENDING_CLOSE = 4;
    public static final int TYPE_CLEAR_PHONE = 5;

    /**
     * Matches a run of four or more digits, such as 4829; 123 is too short.
     */
    private static final String CAPTCHA_MATCHER = "\\d{4,}";
    /**
     * Sender address handed to SmsUtils together with the code pattern.
     */
    private static final String CAPTCHA_CENTER_ADDRESS = "10690133749";
    /**
     * Matches text made only of digits, at least one; "138" passes, while "+138" and "" do not.
     */
    private static final String PHONENUM_MATCHER = "^\\d+$";
    /**
     * Standard broadcast action for an incoming SMS.
     */
    private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";


    private HashMap<String, String> maps;
    private HashMap<String, Object> objectMaps;

    private static final int TYPE_CONTINUE = 1;
    private static final int TYPE_CONFIRM = 2;


    private View mContentView;
    private LinearLayout mRegisterTipLayout;
    //country
    private RelativeLayout mCountryLayout;
    //input view
    private GDLineEditText mPhoneNumEdit;
    private GDLineEditText mCaptchaEdit;

    private GDCaptchaButton mCaptchaBtn;
    private TextView mErrNotice;
    private TextView mRegisterBtn;
    private boolean mNeedPictureCapthca = false;

    /**
     * Set to false by requestCapthca; onResume resumes the countdown only while this is false.
     */
    private boolean mCaptchaRequesting = false;

    private String mTransactionId;

    private int requestCode;
    private GDRegisterByPhonePresenter mPresenter;
    private TextView mGetCaptchaBtn;
    private GDThirdLoginView mThirdLoginView;
    private TextView mAgreeTip;
    private String location;

    /**
     * True from requestCapthca until an SMS fills in the code; while true, onResume resumes the
     * countdown.
     */
    private boolean mWaitingCapthca = false;

    private boolean mHasCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_all_phone_layout);
        mPresenter = new GDRegisterByPhonePresenter(this,this);
        // Two models: one checks the entered code, the other requests a new code.
        mPresenter.setModel(new CheckPhoneCodeTask(), new GetPhoneCodeTask());
        initUI();
        staticContext = this;

        Intent intent = getIntent();
        // Both parameters come from the query string of the data URI that started this activity.
        String hideSkip = intent.getData().getQueryParameter("hideSkip");
        location = intent.getData().getQueryParameter("location");


        // Only the exact value "0" shows the Skip button.
        if (!TextUtils.isEmpty(hideSkip) && "0".equals(hideSkip)) {
            setTitleRight();
        }

        setTextClick();

        mTitleBar.getTitleV().setGDText(getResources().getString(R.string.register_title));
    }


    public static Context getRegistPhoneContext() {
        return staticContext;
    }


    private void initUI() {
        hideKeyboard();
        mTitleBar.invisibleDivider();
        mRegisterTipLayout = (LinearLayout) findViewById(R.id.register_tip_layout);
        mContentView = findViewById(R.id.content_view);
        // Tapping the content area hides the keyboard.
        mContentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboard();
            }
        });
        mPhoneNumEdit = (GDLineEditText) findViewById(R.id.phone_num_edit);
        mPhoneNumEdit.setLine(findViewById(R.id.line));
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mRegisterBtn = (TextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);

        mCountryLayout = (RelativeLayout) findViewById(R.id.country_layout);

        //captcha
        mCaptchaEdit = (GDLineEditText) findViewById(R.id.captcha_et);
        mCaptchaEdit.setLine(findViewById(R.id.line_2));
        mGetCaptchaBtn = (TextView) findViewById(R.id.re_get_captcha_btn);
        mGetCaptchaBtn.setOnClickListener(this);
        // Wraps the resend text view; the two strings are its idle label and its label during the
        // countdown.
        mCaptchaBtn = GDCaptchaButton.init(this, mGetCaptchaBtn);
        mCaptchaBtn.setCountDownText(getString(R.string.re_get_captcha));
        mCaptchaBtn.setCountingDownText(getString(R.string.resend_captcha_after));

        mAgreeTip = (TextView) findViewById(R.id.agree_tip);

        //third login view
        mThirdLoginView = (GDThirdLoginView) findViewById(R.id.third_login_view);
        mThirdLoginView.setType("register");
        mThirdLoginView.setUIlistener(this);

        // A tap on this container is handled in onClick, which hides the keyboard.
        findViewById(R.id.layout).setOnClickListener(this);


        watcherBtn();
        // Temporary China users see the third_login_cn block and not Facebook; everyone else sees
        // the reverse.
        if (GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.VISIBLE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.GONE);
        } else {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.GONE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Turns two parts of the agreement text into links, located by searching for the resource
     * strings inside it.
     */
    private void setTextClick() {
        String policy = mAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(policy);
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Chooses the Chinese or English page when the link is tapped.
                if (CityUtils.isChinese()) {
                    String service = "http://app.store.example/h5/term_of_service_chinese.html";
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this,service);
                } else {
                    String service = "http://app.store.example/h5/term_of_service_english.html";
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this,service);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link style: grey, underlined and without shadow.
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (CityUtils.isChinese()) {
                    String service = "http://app.store.example/h5/privacy_statement_chinese.html";
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this,service);
                } else {
                    String service = "http://app.store.example/h5/privacy_statement_english.html";
                    GDRouter.toUriAct(GDRegisterPhoneActivity.this,service);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };
        // The terms link runs from where terms_service starts up to where
        // terms_service_and_privacy starts; with positions 10 and 26, characters 10 through 25
        // become the link.
        int start = policy.indexOf(getResources().getString(R.string.terms_service));
        int end = policy.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        spannableString.setSpan(clickableSpanService, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy link runs from where privacy_policy starts to the end of the text.
        start = policy.indexOf(getResources().getString(R.string.privacy_policy));
        end = mAgreeTip.getText().toString().length();
        spannableString.setSpan(clickableSpanPolicy, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeTip.setText(spannableString);
        // LinkMovementMethod routes taps to the spans; the transparent highlight hides the press
        // box.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }


    private void setTitleRight() {
        mTitleBar.invisibleDivider();
        mTitleBar.getRightBtn().setText(this.getResources().getText(R.string.skip));
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setTextSize(15);
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                GDRouter.toUriAct(GDRegisterPhoneActivity.this, "mogu://channel");
            }
        });
    }

    @Override
    public void changeUiOrPage() {
        // For a temporary China user this opens another phone register page; otherwise it opens
        // the email page. This page then finishes.
        if (GDLoginManager.instance().isTempChinaUser()) {
            //change ui
            GDRouter.toUriAct(GDRegisterPhoneActivity.this, "mogu://phoneRegister?location=" + location);
        } else {
            //keep ui
            GDRouter.toUriAct(GDRegisterPhoneActivity.this, "mogu://emailregister?location=" + location);
        }

        // Runs right after the route call so that the custom animation applies.
        overridePendingTransition(R.anim.register_page_in, R.anim.register_page_out);
        finish();
    }

    // button enable or not
    private void watcherBtn() {
        // Starts disabled because both fields start empty.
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

    private void setBtnEnable() {
        // Length checks only: any character, spaces included, counts.
        if (mPhoneNumEdit.getText().toString().length() > 0 && mCaptchaEdit.getText().toString().length() > 0) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    /**
     * Raw text, neither trimmed nor checked against a pattern here.
     */
    public String getPhone() {
        return this.mPhoneNumEdit.getText().toString();
    }

    public String getVerifyCode() {
        return this.mCaptchaEdit.getText().toString();
    }

    public void setErrNotice(String error) {
        mErrNotice.setText(error);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onResume() {
        // Clears the progress indicator that showProgress() in onClick may have left while the
        // user was away.
        hideProgress();
        super.onResume();
        // Resumes the countdown only if a code has been sent and no SMS has filled it in since.
        if (!mCaptchaRequesting && mWaitingCapthca) {
            mCaptchaBtn.onResume();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Hides the keyboard and then asks the presenter for a code; rapid repeat taps are dropped
        // by isFastClick.
        if (R.id.re_get_captcha_btn == id) {
            if (!ViewUtils.isFastClick()) {
                onGetCaptchaClick();
                mPresenter.getVerifyCode();
            }
        } else if (R.id.register_btn == id) {
            if (!ViewUtils.isFastClick()) {
                // The progress indicator shown here is hidden again by onResume or finish.
                showProgress();
                onRegisterClick();
            }
        } else if (view.getId() == R.id.layout) {
            GDKeyboardUtils.hideKeyboard(this, view);
        }
    }

    private void onRegisterClick() {
        hideKeyboard();
        mPresenter.register();
    }

    private void onGetCaptchaClick() {
        hideKeyboard();
        if (mCaptchaRequesting)
            return;
    }


    @Override
    public void requestCapthca() {
        mCaptchaRequesting = false;
        mWaitingCapthca = true;
        mCaptchaBtn.restart();
    }


    @Override
    public String getLocation() {
        return location;
    }


    private class SMSReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores every broadcast except incoming SMS.
            if (SMS_RECEIVED.equals(intent.getAction())) {
                // Extracts the first code that fits CAPTCHA_MATCHER from a message from
                // CAPTCHA_CENTER_ADDRESS, and gets an empty result when none fits.
                String captcha = SmsUtils.getMatchedFromIntent(intent, CAPTCHA_MATCHER, CAPTCHA_CENTER_ADDRESS);
                if (!TextUtils.isEmpty(captcha)) {
                    // Clears the waiting flag so that onResume no longer resumes the countdown.
                    mWaitingCapthca = false;
                    // Filling the field fires its watcher, so register can become enabled without
                    // the user typing.
                    mCaptchaEdit.setText(captcha);
                    // Puts the cursor after the inserted code.
                    mCaptchaEdit.setSelection(mCaptchaEdit.length());
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Pauses the countdown while the page is hidden; onResume may resume it.
        mCaptchaBtn.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void finish() {
        // Hides the keyboard and the progress indicator and clears the static reference before the
        // page closes.
        this.hideKeyboard();
        this.hideProgress();
        staticContext = null;
        super.finish();
    }

    @Override
    public void onLogin(boolean b) {
        // Closes the page only on a successful login.
        if (b)
            finish();
    }

}
