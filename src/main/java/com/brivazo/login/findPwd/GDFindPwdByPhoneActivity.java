/*
 * Screen for password recovery by phone. The user types a number and asks for an SMS code through
 * the presenter. requestCapthca then starts the countdown on GDCaptchaButton. Once both fields
 * hold text, Next passes the phone and code to the presenter. The flags mCaptchaRequesting and
 * mWaitingCapthca decide whether onResume resumes the countdown. The inner SMSReceiver can fill
 * the code field from an incoming message.
 */
package com.brivazo.login.findPwd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.login.findPwd.presenter.GDFindPwdByPhonePresenter;
import com.brivazo.login.findPwd.task.CheckPhoneCodeTask;
import com.brivazo.login.findPwd.task.GetForgetPhoneCodeTask;
import com.brivazo.login.findPwd.view.IFindPwdByPhoneView;
import com.brivazo.login.widget.GDCaptchaButton;
import com.brivazo.base.utils.SmsUtils;

public class GDFindPwdByPhoneActivity extends GDBaseActivity implements View.OnClickListener,
        IFindPwdByPhoneView {
    public final static int TYPE_PHONE_USED = 1;
    public final static int TYPE_SENDING_MSG_CONTRY = 2;
    public final static int TYPE_SENDING_MSG_PHONE = 3;
    public final static int TYPE_SENDING_CLOSE = 4;
    public final static int TYPE_CLEAR_PHONE = 5;

    /**
     * The pattern matches a run of four or more digits. SMSReceiver passes it to SmsUtils to pick
     * the code out of the message.
     */
    private final static String CAPTCHA_MATCHER = "\\d{4,}";
    /**
     * SMSReceiver compares the incoming intent's action with this string before reading the
     * message.
     */
    private final static String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    /**
     * This sender address is passed to SmsUtils together with the pattern.
     */
    private final static String CAPTCHA_CENTER_ADDRESS = "10690000000";

    private GDFindPwdByPhonePresenter mPresenter;
    private View               mContentView;
    private EditText           mPhoneNumEdit;
    private EditText           mCaptchaEdit;
    private GDCaptchaButton    mCaptchaBtn;
    private TextView           mGetCaptchaBtn;
    private RelativeLayout     mCountryLayout;
    /**
     * While this is true, onGetCaptchaClick sends no request and onResume skips the countdown.
     */
    private boolean            mCaptchaRequesting = false;
    /**
     * It turns true once a code has been requested and false once SMSReceiver fills the code in.
     */
    private boolean            mWaitingCapthca    = false;
    private TextView           mNextBtn;
    private TextView           mErrNotice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd_by_phone_layout);
        mPresenter = new GDFindPwdByPhonePresenter(this, this);
        // The check-code task comes first and the forget-code task second, the order the presenter
        // expects.
        mPresenter.setModel(new CheckPhoneCodeTask(), new GetForgetPhoneCodeTask());
        initUI();
    }

    private void initUI() {
        hideKeyboard();
        mContentView = findViewById(R.id.content_view);
        // Tapping the background area closes the soft keyboard.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        mPhoneNumEdit = (EditText) findViewById(R.id.phone_num_edit);
        mNextBtn = (TextView)findViewById(R.id.next_btn);
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mNextBtn.setOnClickListener(this);
        mCountryLayout = (RelativeLayout) findViewById(R.id.country_layout);
        mCaptchaEdit = (EditText) findViewById(R.id.captcha_et);
        mGetCaptchaBtn = (TextView) findViewById(R.id.re_get_captcha_btn);
        mGetCaptchaBtn.setOnClickListener(this);
        // The wrapper drives the countdown on mGetCaptchaBtn; the two texts set next are its idle
        // and counting-down labels.
        mCaptchaBtn = GDCaptchaButton.init(this, mGetCaptchaBtn);
        mCaptchaBtn.setCountDownText(getString(R.string.re_get_captcha));
        mCaptchaBtn.setCountingDownText(
                getString(R.string.resend_captcha_after));
        mCountryLayout.setOnClickListener(this);

        mTitleBar.invisibleDivider();
        watcherBtn();
    }

    private void watcherBtn() {
        // Next stays disabled until both the phone and the code fields are non-empty.
        mNextBtn.setEnabled(false);
        mPhoneNumEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }

        });

        mCaptchaEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });
    }

    private void setBtnEnable() {
        // Both fields are checked on each edit to either one, so clearing one of them disables
        // Next again.
        if (mPhoneNumEdit.getText().toString().length() > 0 && mCaptchaEdit.getText().toString().length() > 0) {
            mNextBtn.setEnabled(true);
        } else {
            mNextBtn.setEnabled(false);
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
        super.onResume();

        // The countdown is resumed only when no request is pending and a code is still awaited.
        if (!mCaptchaRequesting) {
            if (mWaitingCapthca) {
                mCaptchaBtn.onResume();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are routed by view id. The country layout shares this listener but matches
        // neither branch, so its taps do nothing here.
        if (R.id.re_get_captcha_btn == id) {
            if (!ViewUtils.isFastClick()) {
                onGetCaptchaClick();
            }
        }
        else if(R.id.next_btn == id){
            if (!ViewUtils.isFastClick()) {
                onNextClick();
            }
        }
    }

    private void onNextClick() {
        hideKeyboard();
        mPresenter.findPwd();
    }

    private void onGetCaptchaClick() {
        hideKeyboard();

        if (!mCaptchaRequesting) {
            mPresenter.getVerifyCode();
        }
    }

    @Override
    public void requestCapthca() {
        // The flag is cleared first, so a later tap can request a new code after this countdown.
        mCaptchaRequesting = false;
        mWaitingCapthca = true;
        mCaptchaBtn.restart();
    }

    @Override
    public void onStop() {
        // The captcha button is stopped before the superclass call; onResume restarts it.
        mCaptchaBtn.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before finishing, so it does not stay open over the next screen.
        hideKeyboard();
        super.finish();
    }

    /**
     * Fills the code field from a received SMS when SmsUtils finds the pattern in a message from
     * the set sender address.
     */
    private class SMSReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SMS_RECEIVED.equals(intent.getAction())) {
                // Get sms content
                String captcha = SmsUtils.getMatchedFromIntent(intent,
                        CAPTCHA_MATCHER,
                        CAPTCHA_CENTER_ADDRESS);
                // An empty match leaves the field and the flags unchanged.
                if (!TextUtils.isEmpty(captcha)) {
                    // Clearing the flag stops onResume from resuming the countdown once the code
                    // has arrived.
                    mWaitingCapthca = false;
                    mCaptchaEdit.setText(captcha);
                    // setText also fires the field's watcher, which enables Next when the phone
                    // field holds text. The cursor then moves to the end of the code.
                    mCaptchaEdit.setSelection(mCaptchaEdit.length());
                }
            }
        }
    }
}
