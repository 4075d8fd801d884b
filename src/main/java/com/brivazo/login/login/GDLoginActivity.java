/*
 * Login screen that collects an account and password, keeps the sign-in button enabled only while
 * both fields have text, and hands the login itself to GDLoginPresenter, which reads the fields
 * back through the ILoginView getters. The temporary China-user flag in GDLoginManager decides the
 * username hint, which third-party login panel shows, and where the register and forgot-password
 * links lead. The global LOGINACT_IS_RUNNING flag and the presenter's bus registration last from
 * onCreate to onDestroy. The screen closes itself when onLogin reports true, and finish resets the
 * temporary region flag to the committed one.
 */
package com.brivazo.login.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.constant.GDConstants;
import com.brivazo.biz.login.ThirdLoginApi;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.findPwd.GDFindPwdByEmailActivity;
import com.brivazo.login.login.presenter.GDLoginPresenter;
import com.brivazo.login.login.task.LoginTask;
import com.brivazo.login.login.task.ThirdLoginTask;
import com.brivazo.login.login.task.ThirdLoginUpdateUsernameTask;
import com.brivazo.login.login.view.ILoginView;
import com.brivazo.login.login.widget.GDThirdLoginView;
import com.brivazo.login.login.widget.IThirdLoginInter;
import com.brivazo.login.utils.GDKeyboardUtils;
import com.brivazo.login.widget.GDLineEditText;
import com.brivazo.login.widget.GDPasswordEdit;

/**
 * 登陆
 */
public class GDLoginActivity extends GDBaseActivity implements ILoginView,
        View.OnClickListener, ILoginTarget, IThirdLoginInter {

    private GDPasswordEdit mPasswordEdit;
    private EditText mPwd;
    private TextView mSignInBtn;
    private TextView mErrNotice;
    private GDLineEditText mUsername;
    private TextView mRegister;
    private TextView mHasAccount;
    private TextView mLoginForgetPwd;
    private GDThirdLoginView mThirdLoginView;
    private GDLoginPresenter mPresenter;
    private String location;
    private LinearLayout mTopLayout;

    /**
     * Request code for the email password recovery screen; onActivityResult matches on it to
     * prefill the returned email.
     */
    private int EMAIL_CODE = 100;// 邮箱找回密码请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set for the screen's lifetime and cleared again in onDestroy, so other code can tell
        // whether this screen exists.
        GDConstants.Login.LOGINACT_IS_RUNNING = true;
        // The activity serves as both view and context; the presenter casts the context to its
        // base activity types to show and hide progress and to host the name window.
        mPresenter = new GDLoginPresenter(this, this);
        // Order matters: setModel takes index 0 as the password login task, 1 as the third-party
        // login task and 2 as the username update task.
        mPresenter.setModel(new LoginTask(), new ThirdLoginTask(), new ThirdLoginUpdateUsernameTask());
        // Registers the presenter on the event bus before any third-party authorisation can
        // finish, so onAuth receives the result; onDestroy undoes it.
        mPresenter.registerAuthEvent();
        setContentView(R.layout.login_sign_in_layout);
        initView();
        Intent intent = this.getIntent();
        // The launching intent must carry a data URI; hideSkip controls the skip button and
        // location is reported with the sign-in statistics event.
        String isShow = intent.getData().getQueryParameter("hideSkip");
        location = intent.getData().getQueryParameter("location");
        // The skip button appears only when hideSkip is exactly "0"; a missing parameter or any
        // other value leaves it hidden.
        if (!TextUtils.isEmpty(isShow) && "0".equals(isShow)) {
            setTitleRight();
        }
        mTitleBar.invisibleDivider();
        mTitleBar.getTitleV().setGDText(getResources().getString(R.string.login_title));

    }

    private void setTitleRight() {
        mTitleBar.getRightBtn().setText(getResources().getText(R.string.skip));
        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setTextSize(15);
        mTitleBar.getRightBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to another page through GDRouter without finishing this activity or
                // logging in.
                GDRouter.toUriAct(GDLoginActivity.this, "mogu://channel");
            }
        });
    }

    private void initView() {
        mLoginForgetPwd = (TextView) findViewById(R.id.login_forget_psw);
        mRegister = (TextView) findViewById(R.id.register_tv);
        mHasAccount = (TextView) findViewById(R.id.un_has_account_tv);
        // The two trailing spaces keep the prompt apart from the underlined register link beside
        // it.
        mHasAccount.setText(getString(R.string.un_has_account) + "  ");
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mRegister.getPaint().setAntiAlias(true);
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mThirdLoginView = (GDThirdLoginView) findViewById(R.id.third_login_view);
        mThirdLoginView.setType("login");
        mSignInBtn = (TextView) findViewById(R.id.login_sign_in_btn);
        mUsername = (GDLineEditText) findViewById(R.id.login_email_text);
        // Each input widget is handed its own divider view to manage.
        mUsername.setLine((View) findViewById(R.id.line));
        mPasswordEdit = (GDPasswordEdit) findViewById(R.id.login_psw_text);
        mPasswordEdit.setLine((View) findViewById(R.id.line_2));
        // mPwd is the inner EditText of the password widget; the text watcher, getPsw and the
        // clears in onClick and changeUiOrPage all act on it.
        mPwd = mPasswordEdit.getEditText();
        mTopLayout = (LinearLayout) findViewById(R.id.top_layout);
        mSignInBtn.setOnClickListener(this);
        mRegister.setOnClickListener(this);
        mLoginForgetPwd.setOnClickListener(this);
        mThirdLoginView.setUIlistener(this);
        // Taps on empty parts of the root layout reach onClick, which hides the keyboard.
        findViewById(R.id.root_layout).setOnClickListener(this);
        // Must run after mUsername and mPwd are assigned, since it attaches watchers to both.
        watcherBtn();
    }

    @Override
    protected void onResume() {
        // Clears any progress indicator left showing when the screen comes back to the foreground.
        hideProgress();
        super.onResume();
        // The temporary China flag is read on each resume, so the hint and the visible panel
        // follow its current value: phone hint and the China panel when true, email hint and the
        // Facebook panel otherwise.
        if (GDLoginManager.instance().isTempChinaUser()) {
            mUsername.setHint(getResources().getString(R.string.phone));
        } else {
            mUsername.setHint(getResources().getString(R.string.register_email));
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
     * Resets the form and slides the top inputs and the third-party panel in from the right edge,
     * from a translationX of one screen width to 0 over 500 ms; the username hint switches when
     * the top animation starts.
     */
    @Override
    public void changeUiOrPage() {
        // Clearing the fields fires their watchers, which disables the sign-in button again.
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
        ObjectAnimator animatorThirdView = ObjectAnimator.ofFloat(mThirdLoginView, "translationX", new float[]{
                ScreenTools.instance().getScreenWidth(), 0});
        animatorThirdView.setDuration(500);

        ObjectAnimator animatorTop = ObjectAnimator.ofFloat(mTopLayout, "translationX", new float[]{
                ScreenTools.instance().getScreenWidth(), 0});
        animatorTop.setDuration(500);
        animatorTop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (GDLoginManager.instance().isTempChinaUser()) {
                    mUsername.setHint(getResources().getString(R.string.phone));
                } else {
                    mUsername.setHint(getResources().getString(R.string.register_email));
                }
            }
        });
        animatorTop.start();
        animatorThirdView.start();
    }

    private void watcherBtn() {
        // Starts disabled; the watchers below re-evaluate after every edit of either field.
        mSignInBtn.setEnabled(false);
        mUsername.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });

        mPwd.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });
    }

    private void setBtnEnable() {
        // Only length is checked, so whitespace counts: a username of one space and a
        // one-character password enable the button; real validation happens in the presenter.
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
    public void setErrNotice(String err) {
        mErrNotice.setText(err);
    }

    @Override
    public void showErrorMsg(String msg) {
        GDToast.showMsg(this, msg);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                //点击跟布局实现透明区域隐藏键盘
                GDKeyboardUtils.hideKeyboard(GDLoginActivity.this, v);
                break;
            case R.id.login_forget_psw:
                // The fast-click guard ignores rapid repeated taps, so a screen is not opened or a
                // login sent twice.
                if (!ViewUtils.isFastClick()) {
                    mErrNotice.setText("");
                    mPwd.setText("");
                    // The China flow goes to phone recovery through the router; otherwise email
                    // recovery opens for a result, whose email extra is put back into the username
                    // field.
                    if (GDLoginManager.instance().isTempChinaUser()) {
                        GDRouter.toUriAct(this, "mogu://findPwdByPhone");
                    } else {
                        Intent intent = new Intent(GDLoginActivity.this,
                                GDFindPwdByEmailActivity.class);

                        this.startActivityForResult(intent, EMAIL_CODE);// 邮箱找回密码
                    }
                }
                break;
            case R.id.login_sign_in_btn:
                if (!ViewUtils.isFastClick()) {
                    // Statistics event carrying the location read from the launching URI.
                    GDVegetaglass.instance().event("000010001", "location", location);
                    // Progress shown here is hidden by the presenter, either when input validation
                    // fails or in its login callback.
                    showProgress();
                    mPresenter.login();
                }
                break;
            case R.id.register_tv:// 注册

                if (!ViewUtils.isFastClick()) {
                    // Registration follows the temporary flag: phone registration in the China
                    // flow, email registration otherwise, each tagged with a location query.
                    if (GDLoginManager.instance().isTempChinaUser()) {
                        GDRouter.toUriAct(this, "mogu://phoneRegister?location=login_register");
                    } else {
                        GDRouter.toUriAct(this, "mogu://emailregister?location=login_register");
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onLogin(boolean isLogin) {
        // A false result is ignored and the screen stays open.
        if (isLogin) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        GDConstants.Login.LOGINACT_IS_RUNNING = false;
        // Balances registerAuthEvent from onCreate.
        mPresenter.unRegisterAuthEvent();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Clears shared third-party login state whenever the screen closes.
        ThirdLoginApi.getInstance().clear();
        // The presenter commits the temporary region only after a successful login, so resetting
        // it here means a region switched on this screen without logging in does not last.
        GDLoginManager.instance().setIsTempChinaUser(GDLoginManager.instance().isChinaUser());
        hideProgress();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is not checked; any result carrying an Intent copies its email extra
        // into the username field.
        if (requestCode == EMAIL_CODE && data != null) {// 邮件找回密码
            String e = data.getStringExtra("email");
            mUsername.setText(e);
        }
    }
}
