/*
 * Shows the email sign-up form and hands the actual sign-up to GDRegisterEmailPresenter, which is
 * built with this activity as its view and an EmailRegisterTask as its model. Four text fields are
 * watched so the register button stays enabled only while each holds text. The public getters
 * expose the current field text, and setErrNotice and changeUiOrPage let the view interface report
 * back. onCreate reads the hideSkip and location query parameters from the launching URI; location
 * goes into the analytics event on register and into the route opened by changeUiOrPage.
 */
package com.brivazo.login.register;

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
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.biz.utils.CityUtils;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.login.widget.GDThirdLoginView;
import com.brivazo.login.login.widget.IThirdLoginInter;
import com.brivazo.login.register.presenter.GDRegisterEmailPresenter;
import com.brivazo.login.register.task.EmailRegisterTask;
import com.brivazo.login.register.view.IEmailRegisterView;
import com.brivazo.login.utils.GDKeyboardUtils;
import com.brivazo.login.widget.GDLineEditText;
import com.brivazo.login.widget.GDPasswordEdit;

//email register activity
public class GDRegisterEmailActivity extends GDBaseActivity implements IEmailRegisterView, ILoginTarget,
        View.OnClickListener, IThirdLoginInter {

    /**
     * Read through getRegistEmailContext(); it is null before any instance is created and after
     * the held instance is destroyed.
     */
    public static Context staticContext;

    public static String CLASS_REGISTER_EMAIL = "com.brivazo.login.register.GDRegisterEmailActivity";

    private TextView mErrNotice;
    private GDPasswordEdit mPwdEdit;
    private TextView mRegisterBtn;
    //input view
    private GDLineEditText mUser;
    private GDLineEditText mSecond;
    private EditText mPwd;
    private GDLineEditText mEmail;

    /**
     * Created in onCreate and given its model there, before any click can reach doRegister().
     */
    private GDRegisterEmailPresenter mPresenter;
    private GDThirdLoginView mThirdLoginView;
    private TextView mAgreeTip;
    /**
     * Value of the "location" query parameter, or null when the launch URI lacks it; it is reused
     * unchanged for analytics and for the next route.
     */
    private String location;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initView and every later findViewById call depend
        // on it.
        setContentView(R.layout.register_email);
        // Holds the last created instance for getRegistEmailContext(). onDestroy() resets it when
        // this instance is the one held.
        staticContext = this;
        // A tap on the background reaches onClick, which hides the soft keyboard.
        findViewById(R.id.layout).setOnClickListener(this);
        mPresenter = new GDRegisterEmailPresenter(this,this);
        mPresenter.setModel(new EmailRegisterTask());

        // initView must run before watcherBtn and setTextClick, which use the views it looks up.
        initView();
        watcherBtn();
        setTextClick();

        Intent intent = getIntent();
        // Both parameters come from the query string of the data URI that started this activity.
        String hideSkip = intent.getData().getQueryParameter("hideSkip");
        location = intent.getData().getQueryParameter("location");
        // Only the exact value "0" shows the Skip button; a missing, empty or any other value
        // leaves it hidden.
        if (!TextUtils.isEmpty(hideSkip) && "0".equals(hideSkip)) {
            setTitleRight();
        }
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

    // UI
    private void initView() {
        // Each GDLineEditText is paired with its own underline view.
        mUser = (GDLineEditText) findViewById(R.id.user_text);
        mUser.setLine(findViewById(R.id.line));
        mSecond = (GDLineEditText) findViewById(R.id.second_text);
        mSecond.setLine(findViewById(R.id.line_second));
        mEmail = (GDLineEditText) findViewById(R.id.email_text);
        mEmail.setLine(findViewById(R.id.line_2));
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mPwdEdit = (GDPasswordEdit) findViewById(R.id.psw_text);
        mPwdEdit.setLine(findViewById(R.id.line_3));
        // Password text is read from, and watched on, the EditText inside GDPasswordEdit, not the
        // wrapper.
        mPwd = mPwdEdit.getEditText();

        mRegisterBtn = (TextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);

        mAgreeTip = (TextView) findViewById(R.id.agree_tip);
        mAgreeTip.setOnClickListener(this);


        //third login view
        mThirdLoginView = (GDThirdLoginView) findViewById(R.id.third_login_view);
        mThirdLoginView.setType("register");
        mThirdLoginView.setUIlistener(this);

        mTitleBar.invisibleDivider();
        mTitleBar.getTitleV().setGDText(getResources().getString(R.string.register));
    }


    public static Context getRegistEmailContext() {
        return staticContext;
    }

    /**
     * Clears any progress indicator still showing when the user comes back to this page.
     */
    @Override
    protected void onResume() {
        super.onResume();
        hideProgress();
    }

    private void setTextClick() {
        // Turns two parts of the agreement text into links, located by searching for the resource
        // strings inside it.
        String policy = mAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(policy);
        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Chooses the Chinese or English page from CityUtils.isChinese() when the link is
                // tapped, not when it is built.
                if (CityUtils.isChinese()) {
                    String service = "http://app.store.example/h5/term_of_service_chinese.html";
                    GDRouter.toUriAct(GDRegisterEmailActivity.this,service);
                } else {
                    String service = "http://app.store.example/h5/term_of_service_english.html";
                    GDRouter.toUriAct(GDRegisterEmailActivity.this,service);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Link style: grey, underlined and without shadow, replacing the default link
                // colour.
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
                    GDRouter.toUriAct(GDRegisterEmailActivity.this,service);
                } else {
                    String service = "http://app.store.example/h5/privacy_statement_english.html";
                    GDRouter.toUriAct(GDRegisterEmailActivity.this,service);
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
        // The terms link spans from where terms_service starts up to where
        // terms_service_and_privacy starts; if those are found at 10 and 26, characters 10 through
        // 25 become the link.
        int start = policy.indexOf(getResources().getString(R.string.terms_service));
        int end = policy.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        spannableString.setSpan(clickableSpanService, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The privacy link spans from where privacy_policy starts to the end of the text.
        start = policy.indexOf(getResources().getString(R.string.privacy_policy));
        end = mAgreeTip.getText().toString().length();
        spannableString.setSpan(clickableSpanPolicy, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeTip.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans; the transparent highlight
        // stops a coloured box from showing on press.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    // button enable or not
    private void watcherBtn() {
        // Starts disabled because all fields start empty; each watcher re-evaluates after every
        // edit.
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

        mSecond.addTextChangedListener(new TextWatcher() {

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

        // The password field uses GDPasswordEdit.SimpleTextWatcher, so only afterTextChanged is
        // overridden here.
        mPwd.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                setBtnEnable();
            }
        });
    }

    /**
     * Length checks only, so whitespace counts as content: a single space in every field enables
     * the button.
     */
    private void setBtnEnable() {
        if (mUser.getText().toString().length() > 0 && mSecond.getText().toString().length() > 0 && mPwd.getText().toString().length() > 0
                && mEmail.getText().toString().length() > 0) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    /**
     * Replaces the error text; passing an empty string clears it.
     */
    public void setErrNotice(String error) {
        mErrNotice.setText(error);
    }


    /**
     * Returns the raw text with no trimming or validation.
     */
    public String getEmail() {
        return this.mEmail.getText().toString();
    }
    public String getPwd() {
        return this.mPwd.getText().toString();
    }
    public String getSecond() {
        return this.mSecond.getText().toString();
    }

    public String getUser_2() {
        return this.mUser.getText().toString();
    }

    /**
     * Adds a Skip button to the right of the title bar.
     */
    private void setTitleRight() {
        mTitleBar.invisibleDivider();
        mTitleBar.getRightBtn().setText(this.getResources().getText(R.string.skip));
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setTextSize(15);
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the channel page without finishing this activity.
                GDRouter.toUriAct(GDRegisterEmailActivity.this, "mogu://channel");
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    //click listener
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.register_btn) {
            // isFastClick drops rapid repeat taps; the analytics event is logged only for accepted
            // taps, just before registration starts.
            if (!ViewUtils.isFastClick()) {
                GDVegetaglass.instance().event("000010002", "location", location);
                mPresenter.doRegister();
            }

        }else if( i == R.id.layout){
            GDKeyboardUtils.hideKeyboard(this,v);
        }
    }

    /**
     * Chooses the phone or email register route from the China-user flag, then finishes this page
     * so the new one replaces it; for other users this opens a fresh email register page.
     */
    @Override
    public void changeUiOrPage() {

        if (GDLoginManager.instance().isTempChinaUser()) {
            //change ui
            GDRouter.toUriAct(GDRegisterEmailActivity.this, "mogu://phoneRegister?location=" + location);
        } else {
            //keep ui
            GDRouter.toUriAct(GDRegisterEmailActivity.this, "mogu://emailregister?location=" + location);
        }

        // Runs right after the route call so that the custom animation applies to this transition.
        overridePendingTransition(R.anim.register_page_in, R.anim.register_page_out);
        finish();
    }

    @Override
    public void onLogin(boolean b) {
        // Closes the page only on a successful login; a failed login leaves the form open.
        if (b)
            finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so no progress indicator is left behind when the page closes.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        if (staticContext == this) {
            staticContext = null;
        }
        super.onDestroy();
    }

}
