/*
 * Screen for signing up with a user name, email and password, which also hosts third-party login
 * options and the terms and privacy links. onCreate builds the presenter with an email register
 * task, wires the views, reads hideSkip and location from the launch URI and picks the China or
 * international third-party layout. The register button stays disabled until all three fields have
 * text. A tap hands the work to the presenter, which reads the fields back through the getters
 * here and reports errors through setErrNotice. The activity closes itself when a login is
 * reported or when the presenter asks to switch pages.
 */
package com.brivazo.login;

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
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.api.task.EmailRegisterTask;
import com.brivazo.common.widget.GDPasswordEdit;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.utils.GDStopDoubleClickUtil;
import com.brivazo.login.widget.GDThirdLoginView;
import com.brivazo.login.widget.IThirdLoginInter;

public class GDRegisterEmailActivity extends GDBaseActivity implements IEmailRegister.View, ILoginTarget, View.OnClickListener, IThirdLoginInter {
    private EditText mUser;
    private EditText mEmail;
    private EditText mPwd;
    private TextView mErrNotice;
    private TextView mRegisterBtn;
    private TextView mAgreeTip;
    private GDPasswordEdit mPwdEdit;
    private GDRegisterEmailPresenter mPresenter;
    private String location;
    private GDThirdLoginView mThirdLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_email);
        // The activity serves as both context and view for the presenter, and the model must be
        // set before any register tap reaches it.
        this.mPresenter = new GDRegisterEmailPresenter(this, this);
        this.mPresenter.setModel(new EmailRegisterTask());
        initView();
        watcherBtn();
        setTextClick();

        Intent intent = getIntent();
        // The launch intent must carry a data URI; its location value is kept for the analytics
        // event and for the page-switch routes.
        String hideSkip = intent.getData().getQueryParameter("hideSkip");
        location = intent.getData().getQueryParameter("location");
        // Only a hideSkip value of exactly "0" shows the Skip button; a missing or different value
        // leaves it hidden.
        if (!TextUtils.isEmpty(hideSkip) && "0".equals(hideSkip)) {
            setTitleRight();
        }
        // The temporary China flag decides which third-party block is shown: the CN block for
        // China users, the facebook_layout block otherwise.
        if(GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.VISIBLE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.GONE);
        } else {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.GONE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mUser = (EditText) findViewById(R.id.user_text);
        mEmail = (EditText) findViewById(R.id.email_text);
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mPwdEdit = (GDPasswordEdit) findViewById(R.id.psw_text);
        mPwd = mPwdEdit.getEditText();
        mRegisterBtn = (TextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);
        mAgreeTip = (TextView) findViewById(R.id.agree_tip);
        mAgreeTip.setOnClickListener(this);
        mThirdLoginView = (GDThirdLoginView) findViewById(R.id.third_login_view);
        // Marks the third-party view as used for registration and routes its UI callbacks back
        // here through IThirdLoginInter.
        mThirdLoginView.setType("register");
        mThirdLoginView.setUIlistener(this);
        mTitleBar.invisibleDivider();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Clears any progress indicator still showing when the screen returns to the foreground.
        hideProgress();
    }

    /**
     * Turns two parts of the agreement tip into tappable links. The span from the terms text up to
     * the start of the combined terms-and-privacy text opens the terms page. The span from the
     * privacy text to the end of the tip opens the privacy page. Each page is picked in Chinese or
     * English by GDPhoneInfoUtils.isPhoneChinese.
     */
    private void setTextClick(){
        final String tip = mAgreeTip.getText().toString();
        SpannableString tipSpanString = new SpannableString(tip);
        ClickableSpan serviceTermClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDRegisterEmailActivity.this, "http://terms.example/h5/term_of_service_chinese.html");
                }
                else {
                    GDRouter.toUriAct(GDRegisterEmailActivity.this, "http://terms.example/h5/term_of_service_english.html");
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the default link styling, then overrides it to grey with no underline and
                // no shadow so the link blends into the tip.
                super.updateDrawState(ds);
                ds.setColor(GDRegisterEmailActivity.this.getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDRegisterEmailActivity.this, "http://terms.example/h5/privacy_statement_chinese.html");
                }
                else {
                    GDRouter.toUriAct(GDRegisterEmailActivity.this, "http://terms.example/h5/privacy_statement_english.html");
                }
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(GDRegisterEmailActivity.this.getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // Each resource string must occur in the tip, with start1 before end1, otherwise setSpan
        // rejects the range. Example: terms text at 30 and combined text at 45 links characters 30
        // to 44.
        int start1 = tip.indexOf(getResources().getString(R.string.terms_service));
        int end1 = tip.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        tipSpanString.setSpan(serviceTermClick , start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start2 = tip.indexOf(getResources().getString(R.string.privacy_policy));
        // Equals tip.length(), since the tip text has not been replaced yet, so the privacy span
        // runs to the last character.
        int end2= mAgreeTip.getText().toString().length();
        tipSpanString.setSpan(privacyPolicyClick , start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreeTip.setText(tipSpanString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight hides the tap flash.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
    private void watcherBtn() {
        // Starts disabled; each of the three watchers below rechecks all fields after every edit,
        // so the button follows the latest state.
        mRegisterBtn.setEnabled(false);
        mUser.addTextChangedListener(new TextWatcher() {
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
        mEmail.addTextChangedListener(new TextWatcher() {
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
        mPwd.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }

        });
    }

    /**
     * Enables the button only when user name, password and email are all non-empty; for example,
     * name "a", email "" and password "x" keep it disabled. Whitespace counts as text.
     */
    private void setBtnEnable() {
        if(mUser.getText().toString().length() > 0 && mPwd.getText().toString().length() > 0 &&
            mEmail.getText().toString().length() > 0) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    /**
     * Turns the title bar's right button into a Skip action that routes straight to the home page
     * without registering.
     */
    private void setTitleRight(){
        mTitleBar.invisibleDivider();
        mTitleBar.getRightBtn().setText(getResources().getText(R.string.skip));
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setTextSize(15.0f);
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDRouter.toUriAct(GDRegisterEmailActivity.this, "mogu://home");
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_btn:
                // Taps that GDStopDoubleClickUtil reports as too fast are dropped, so the event is
                // logged and registration requested at most once per accepted tap.
                if (!GDStopDoubleClickUtil.isFastClick()) {
                    GDVegetaglass.instance().event("000010002", "location", location);
                    mPresenter.doRegister();
                }
                break;

            // The agreement tip is also registered with this listener but falls through here; its
            // links are handled by the spans.
            default:
                break;
        }
    }

    @Override
    public String getUser_2() {
        return mUser.getText().toString();
    }

    @Override
    public String getEmail() {
        return mEmail.getText().toString();
    }

    @Override
    public String getPwd() {
        return mPwd.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
        mErrNotice.setText(err);
    }

    @Override
    public void changeUiOrPage() {
        // 国内改成手机注册，国际改个page
        if(GDLoginManager.instance().isTempChinaUser()){
            GDRouter.toUriAct(this, "mogu://phoneRegister?location=" + location);
        } else {
            GDRouter.toUriAct(this, "mogu://emailregister?location=" + location);
        }
        overridePendingTransition(R.anim.register_page_in, R.anim.register_page_out);
        finish();
    }

    @Override
    public void onLogin(boolean isLogin) {
        if(isLogin) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideProgress();
    }
}
