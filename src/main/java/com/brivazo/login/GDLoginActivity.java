/*
 * Login screen that collects a user name and password, passes them to GDLoginPresenter through the
 * ILoginView getters, and switches its hint, agreement text and third-party login row between a
 * phone variant and an email variant chosen by GDLoginManager's temporary China-user flag.
 * onCreate builds the presenter with a LoginTask and ThirdLoginTask pair and registers it for auth
 * events; onDestroy unregisters it. The static running flag in GDConstants.Login is set for that
 * same span. Sign-in stays disabled until both fields hold text, and the screen finishes once
 * onLogin reports success.
 */
package com.brivazo.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.GDConstants;
import com.brivazo.common.api.task.LoginTask;
import com.brivazo.common.api.task.ThirdLoginTask;
import com.brivazo.common.widget.GDPasswordEdit;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.api.thirdlogin.ThirdLoginApi;
import com.brivazo.login.utils.GDStopDoubleClickUtil;
import com.brivazo.login.widget.GDThirdLoginView;
import com.brivazo.login.widget.IThirdLoginInter;

/**
 * 登录界面.
 * <p/>
 */
public class GDLoginActivity extends GDBaseActivity implements ILoginView, View.OnClickListener, ILoginTarget, IThirdLoginInter {
    private TextView mSignInBtn;
    private GDLoginPresenter mPresenter;
    private TextView mLoginForgetPwd;
    private TextView mRegister;
    private TextView mErrNotice;
    private TextView mUnHasccount;
    private EditText mUsername;
    private EditText mPwd;
    private TextView mAgreeTip;
    private ImageView mFacebookLogin;
    private GDThirdLoginView mThirdLoginView;
    private RelativeLayout mThirdLayout;
    private LinearLayout mTopLayout;
    private GDPasswordEdit mPasswordEdit;
    /**
     * Request code for the email find-password screen; onActivityResult matches it to copy the
     * returned email into the user name field.
     */
    private int EMAIL_CODE = 100;
    private TextView mWorldLogin;
    /**
     * Read from the launch URI's "location" query parameter and sent with the sign-in event; it is
     * null when the parameter is absent.
     */
    private String location;//某些统计需要

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GDConstants.Login.LOGINACT_IS_RUNNING = true;
        // The presenter gets this activity as both view and context, and later casts the context
        // to GDBaseActivity to hide progress.
        mPresenter = new GDLoginPresenter(this, this);
        mPresenter.setModel(new LoginTask(), new ThirdLoginTask());
        // Matched by unRegisterAuthEvent in onDestroy; the presenter's Facebook login checks this
        // registration before starting.
        mPresenter.registerAuthEvent();
        setContentView(R.layout.login_sign_in_layout);
        // Must run before setTextClick and the title bar setup below, because they use the views
        // that initView looks up.
        initView();
        Intent intent = getIntent();
        String hideSkip = intent.getData().getQueryParameter("hideSkip");

        location = intent.getData().getQueryParameter("location");
        // The skip button appears only when hideSkip is exactly "0"; a missing or any other value
        // leaves it hidden.
        if (!TextUtils.isEmpty(hideSkip) && "0".equals(hideSkip)) {
            setTitleRight();
        }
        setTextClick();
        mTitleBar.invisibleDivider();
    }

    /**
     * The skip button only routes to the home URI; it does not finish this screen.
     */
    private void setTitleRight() {
        mTitleBar.getRightBtn().setText(getResources().getText(R.string.skip));
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setTextSize(15);
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDRouter.toUriAct(GDLoginActivity.this, "mogu://home");
            }
        });
    }


    /**
     * Looks up every view, wires the click listeners and arms the sign-in button watchers;
     * watcherBtn comes last because it needs both text fields found first.
     */
    private void initView() {
        mLoginForgetPwd = (TextView) findViewById(R.id.login_forget_psw);
        mWorldLogin = (TextView) findViewById(R.id.world_login_textview);
        mRegister = (TextView) findViewById(R.id.register_tv);
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mAgreeTip = (TextView) findViewById(R.id.agreen_tip);
        mUnHasccount = (TextView) findViewById(R.id.un_has_account_tv);
        mThirdLoginView = (GDThirdLoginView) findViewById(R.id.third_login_view);
        mThirdLoginView.setType("login");
        mThirdLayout = (RelativeLayout) findViewById(R.id.third_login_layout);
        mSignInBtn = (TextView) findViewById(R.id.login_sign_in_btn);
        mUsername = (EditText) findViewById(R.id.login_email_text);

        mPasswordEdit = (GDPasswordEdit) findViewById(R.id.login_psw_text);

        // The password is read and watched through the inner EditText of GDPasswordEdit, not
        // through the wrapper view.
        mPwd = mPasswordEdit.getEditText();
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mSignInBtn.setOnClickListener(this);
        mWorldLogin.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mLoginForgetPwd.setOnClickListener(this);
        mThirdLoginView.setUIlistener(this);
        watcherBtn();

    }

    @Override
    protected void onResume() {
        // Clears any progress left over from a sign-in attempt before the screen is shown again.
        hideProgress();
        super.onResume();
        // The variant is reapplied on every resume because the temporary flag lives in the shared
        // GDLoginManager singleton and has a public setter.
        if (GDLoginManager.instance().isTempChinaUser()) {
            mAgreeTip.setVisibility(View.GONE);
            mUsername.setHint(getResources().getString(R.string.phone));
            mThirdLayout.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.login_page_height_cn);
        } else {
            mAgreeTip.setVisibility(View.VISIBLE);
            mUsername.setHint(getResources().getString(R.string.register_email));
            mThirdLayout.getLayoutParams().height = ScreenTools.instance().dip2px(150);
        }
        if (GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.VISIBLE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.GONE);
        } else {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.GONE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes two parts of the agreement text clickable. The terms span runs from the start of the
     * terms_service string up to the start of the terms_service_and_privacy string, and the
     * privacy span runs from the start of the privacy_policy string to the end of the text. For
     * example, if the terms string starts at index 10 and the joining string at index 22, taps on
     * characters 10 to 21 open the terms page.
     */
    private void setTextClick() {
        String str = mAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(str);

        ClickableSpan tos = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // The page language follows the phone's language, not the China-user flag used
                // elsewhere on this screen.
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDLoginActivity.this, "http://app.example/h5/term_of_service_chinese.html");
                } else {
                    GDRouter.toUriAct(GDLoginActivity.this, "http://app.example/h5/term_of_service_english.html");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Draws the link in the same grey as the rest of the text and without an
                // underline, so it does not look like a default link.
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();
            }
        };

        ClickableSpan policy = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDLoginActivity.this, "http://app.example/h5/privacy_statement_chinese.html");
                } else {
                    GDRouter.toUriAct(GDLoginActivity.this, "http://app.example/h5/privacy_statement_english.html");
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) { // 覆写ClickableSpan的updateDrawState方法可以拿到画笔进行绘制
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_999999));//分别为链接设置颜色
                ds.setUnderlineText(false);//去掉下划线
                ds.clearShadowLayer();//有些手机有背景色（单击颜色)
            }
        };

        int toss = str.indexOf(getResources().getString(R.string.terms_service));
        int toss_end = str.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        // Exclusive bounds keep text typed at either edge outside the span.
        spannableString.setSpan(tos, toss, toss_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int strss = str.indexOf(getResources().getString(R.string.privacy_policy));
        int strss_end = mAgreeTip.getText().toString().length();
        spannableString.setSpan(policy, strss, strss_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAgreeTip.setText(spannableString);
        // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpans.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());

        // A transparent highlight stops the tapped link from flashing a background color.
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Clears both fields and the inline error, reapplies the third-party row for the current
     * variant, then slides three views in from the right screen edge together over 500 ms. The
     * hint and the agreement visibility switch when the top layout's animation starts.
     */
    @Override
    public void changeUiOrPage() {
        mPwd.setText("");
        mUsername.setText("");
        mErrNotice.setText("");
        if (GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.VISIBLE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.GONE);
        } else {
            mThirdLoginView.findViewById(R.id.third_login_cn).setVisibility(View.GONE);
            mThirdLoginView.findViewById(R.id.facebook_layout).setVisibility(View.VISIBLE);
        }
        mErrNotice.setText("");

        // Runs from the screen width to 0, meaning from just off the right edge back to the view's
        // laid-out position.
        ObjectAnimator position = ObjectAnimator.ofFloat(mAgreeTip, "translationX",
                ScreenTools.instance().getScreenWidth(), 0);
        position.setDuration(500);

        ObjectAnimator thiter = ObjectAnimator.ofFloat(mThirdLoginView, "translationX",
                ScreenTools.instance().getScreenWidth(), 0);
        thiter.setDuration(500);

        ObjectAnimator top = ObjectAnimator.ofFloat(mTopLayout, "translationX",
                ScreenTools.instance().getScreenWidth(), 0);
        top.setDuration(500);
        top.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (GDLoginManager.instance().isTempChinaUser()) {
                    mAgreeTip.setVisibility(View.GONE);
                    mUsername.setHint(getResources().getString(R.string.phone));
                } else {
                    mAgreeTip.setVisibility(View.VISIBLE);
                    mUsername.setHint(getResources().getString(R.string.register_email));
                }
            }
        });
        // The three animators start back to back with equal durations, so the views move in step.
        top.start();
        thiter.start();
        position.start();

    }

    private void watcherBtn() {
        // The button starts disabled and is enabled only by setBtnEnable when either field's text
        // changes.
        mSignInBtn.setEnabled(false);
        mUsername.addTextChangedListener(new TextWatcher() {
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
        // The password field triggers the same check, so changing either field re-evaluates both.
        mPwd.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });


    }

    private void setBtnEnable() {
        // Only length is checked, so a single space in each field is enough to enable sign-in;
        // full input validation happens in the presenter.
        if (mUsername.getText().toString().length() > 0 && mPwd.getText().toString().length() > 0) {
            mSignInBtn.setEnabled(true);
        } else {
            mSignInBtn.setEnabled(false);
        }
    }


    @Override
    public String getUserName() {
        return mUsername.getText().toString();
    }

    @Override
    public String getPsw() {
        return mPwd.getText().toString();
    }

    @Override
    public void setErrNotice(String str) {
        // Inline error shown under the form; the presenter's failure callback writes here, while
        // showErrorMsg uses a toast instead.
        mErrNotice.setText(str);
    }

    @Override
    public void showErrorMsg(String str) {
        GDToast.showMsg(this, str);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_forget_psw:
                // The fast-click guard drops repeated taps, so one tap opens one screen or sends
                // one request.
                if (!GDStopDoubleClickUtil.isFastClick()) {
                    mErrNotice.setText("");
                    // The password is cleared before leaving, so it is blank when the user comes
                    // back.
                    mPwd.setText("");
                    if (GDLoginManager.instance().isTempChinaUser()) {
                        GDRouter.toUriAct(GDLoginActivity.this,
                                "mogu://findPwdByPhone");
                    } else {
                        Intent intent = new Intent(this, GDFindPwdByEmailActivity.class);
                        // Started for a result so the email typed on that screen can be copied
                        // back here.
                        startActivityForResult(intent, EMAIL_CODE);
                    }
                }

                break;
            case R.id.login_sign_in_btn:

                if (!GDStopDoubleClickUtil.isFastClick()) {
                    // The event records where the login screen was opened from, using the location
                    // read in onCreate.
                    GDVegetaglass.instance().event(
                            "000010001", "location", location);
                    // Progress is shown before login() because the presenter hides it itself when
                    // validation fails or a response arrives.
                    showProgress();
                    mPresenter.login();
                }
                break;
            case R.id.register_tv:
                if (!GDStopDoubleClickUtil.isFastClick()) {
                    if (GDLoginManager.instance().isTempChinaUser()) {
                        GDRouter.toUriAct(GDLoginActivity.this, "mogu://phoneRegister?location=login_register");
                    } else {
                        GDRouter.toUriAct(GDLoginActivity.this, "mogu://emailregister?location=login_register");
                    }
                }
                break;


        }

    }

    @Override
    public void onLogin(boolean isLogin) {
        // A false result leaves the screen open so the user can retry.
        if (isLogin) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the running flag and event registration set in onCreate before the base class is
        // torn down.
        GDConstants.Login.LOGINACT_IS_RUNNING = false;
        mPresenter.unRegisterAuthEvent();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Resets third-party login state, then sets the temporary flag back to the committed
        // China-user flag, so the next login screen starts from the last successful login's
        // variant.
        ThirdLoginApi.getInstance().clear();
        GDLoginManager.instance().setIsTempChinaUser(GDLoginManager.instance().isChinaUser());
        hideProgress();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the find-password request with returned data fills the user name; other results and
        // cancelled returns without data are ignored.
        if (requestCode == EMAIL_CODE && data != null) {
            String email = data.getStringExtra("email");
            mUsername.setText(email);
        }
    }
}
