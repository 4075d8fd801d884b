/*
 * Screen where the user picks a username and password for an account verified in an earlier step;
 * the account and a location tag arrive as query parameters of the launching intent's data URI.
 * onCreate builds a GDRegisterSetPresenter with that account and a RegistTask model, then wires
 * the views, the watchers that enable the register button, and the clickable terms and privacy
 * links. The presenter reads the entered values back through getUser_2 and getPwd and reports
 * problems through setErrNotice. When onLogin reports success the screen finishes itself.
 */
package com.brivazo.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.register.presenter.GDRegisterSetPresenter;
import com.brivazo.login.register.task.RegistTask;
import com.brivazo.login.register.view.IRegisterSetView;
import com.brivazo.login.utils.GDKeyboardUtils;
import com.brivazo.login.widget.GDLineEditText;
import com.brivazo.login.widget.GDPasswordEdit;

/**
 * Acts as its own click listener for the register button and the root layout, as the ILoginTarget
 * told of the login result, and as the IRegisterSetView the presenter reads input from.
 */
public class GDRegisterSetActivity extends GDBaseActivity implements View.OnClickListener, ILoginTarget, IRegisterSetView {
    private GDLineEditText mUsername;
    private GDPasswordEdit mPswEdit;
    private EditText mPwd;
    private TextView mErrNotice;
    private TextView mAgreeTip;
    private GDRegisterSetPresenter mPresenter;

    private TextView mRegisterBtn;
    /**
     * Taken from the intent and sent only with the statistics event fired on a register tap.
     */
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_set_layout);

        Intent intent = getIntent();
        // The phone registration presenter opens this screen with a URI whose account and location
        // parameters are read here.
        String account = intent.getData().getQueryParameter("account");
        location = intent.getData().getQueryParameter("location");

        // The activity is passed twice, once as the Context and once as the view.
        mPresenter = new GDRegisterSetPresenter(this, this, account);
        mPresenter.setModel(new RegistTask());

        // initView must run first, because watcherBtn and setTextClick use the fields it assigns.
        initView();
        watcherBtn();
        setTextClick();
    }

    private void initView() {
        mUsername = (GDLineEditText) findViewById(R.id.user_text);
        mUsername.setLine(findViewById(R.id.line));
        mPswEdit = (GDPasswordEdit) findViewById(R.id.psw_text);
        mPswEdit.setLine(findViewById(R.id.line_2));
        // mPwd is the inner EditText of the password widget; the watcher, setBtnEnable and getPwd
        // all read this field rather than the widget.
        mPwd = mPswEdit.getEditText();
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mAgreeTip = (TextView) findViewById(R.id.agree_tip);

        mRegisterBtn = (TextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);

        mTitleBar.invisibleDivider();
        mTitleBar.getTitleV().setGDText(getResources().getString(R.string.register));

        // A tap on empty space lands on the root layout, which onClick uses to hide the keyboard.
        findViewById(R.id.root_layout).setOnClickListener(this);
    }

    private void watcherBtn() {
        // The button starts disabled and is only re-enabled by setBtnEnable once both fields hold
        // text.
        mRegisterBtn.setEnabled(false);
        mUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the button state follows the current contents.
                setBtnEnable();
            }
        });

        // Only afterTextChanged is needed on the password field.
        mPwd.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });
    }

    private void setBtnEnable() {
        // Both fields must hold at least one character, spaces included: "a" with an empty
        // password stays disabled, and "a" with " " enables.
        if ((mUsername.getText().toString().length() > 0) && (mPwd.getText().toString().length() > 0)) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    /**
     * Turns two parts of the agreement text into links, one to the terms page and one to the
     * privacy page, each chosen by language.
     */
    private void setTextClick() {
        String tip = mAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(tip);

        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // CityUtils.isChinese picks the Chinese page, and any other result picks the
                // English one.
                if (CityUtils.isChinese()) {
                    GDRouter.toUriAct(GDRegisterSetActivity.this,
                                "http://h5.example/h5/term_of_service_chinese.html");
                } else {
                    GDRouter.toUriAct(GDRegisterSetActivity.this,
                                "http://h5.example/h5/term_of_service_english.html");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link grey and underlined with no shadow, in place of the default link
                // colour.
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
            }
        };

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (CityUtils.isChinese()) {
                    GDRouter.toUriAct(GDRegisterSetActivity.this,
                            "http://h5.example/h5/privacy_statement_chinese.html");
                } else {
                    GDRouter.toUriAct(GDRegisterSetActivity.this,
                            "http://h5.example/h5/privacy_statement_english.html");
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

        // The service link covers the text from where terms_service starts up to where
        // terms_service_and_privacy starts, end exclusive; if they are found at 10 and 26,
        // characters 10 to 25 are clickable.
        int serviceStart = tip.indexOf(getResources().getString(R.string.terms_service));
        int serviceEnd = tip.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        spannableString.setSpan(clickableSpanService, serviceStart, serviceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int policyStart = tip.indexOf(getResources().getString(R.string.privacy_policy));
        // The privacy link runs from the privacy_policy text to the end of the tip.
        int policyEnd = mAgreeTip.getText().toString().length();
        spannableString.setSpan(clickableSpanPolicy, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreeTip.setText(spannableString);
        // LinkMovementMethod is what sends taps to the ClickableSpans, and the transparent
        // highlight stops a coloured box appearing while a link is pressed.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public String getUser_2() {
        // Read by the presenter when register runs.
        return mUsername.getText().toString();
    }

    @Override
    public String getPwd() {
        return mPwd.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
        // Shows a message from the presenter's input check or from a failed request.
        mErrNotice.setText(err);
    }

    @Override
    protected boolean hasActionBar() {
        // The title bar set up in initView is used on this screen.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.register_btn) {
            // Taps that ViewUtils.isFastClick flags are dropped, so neither the event nor the
            // request goes out.
            if (!ViewUtils.isFastClick()) {
                GDVegetaglass.instance().event("000010002","location",location);
                mPresenter.register();
            }
        } else if (v.getId() == R.id.root_layout) {
            GDKeyboardUtils.hideKeyboard(this, v);
        }
    }

    @Override
    public void onLogin(boolean isLogin) {
        // Only a successful login closes the screen; on failure it stays open with the entered
        // values.
        if (isLogin) {
            finish();
        }
    }
}
