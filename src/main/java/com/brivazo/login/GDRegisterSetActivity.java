/*
 * Runs the second registration step, where the user picks a username and password for an account
 * named in the launching URI. The account and location come from that URI's query. The account
 * goes to a GDRegisterSetPresenter backed by a RegistTask, which pulls the inputs through
 * getUser_2 and getPwd and reports problems through setErrNotice. The register button is enabled
 * only while both fields have text; a tap logs a statistics event tagged with the location and
 * asks the presenter to register. The page closes when onLogin reports success.
 */
package com.brivazo.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.common.api.task.RegistTask;
import com.brivazo.common.widget.GDPasswordEdit;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gdusermanager.user.ILoginTarget;
import com.brivazo.login.utils.GDStopDoubleClickUtil;

public class GDRegisterSetActivity extends GDBaseActivity implements View.OnClickListener, ILoginTarget, IRegisterSet.View {

    private GDEditText mUsername;//用户名
    private GDPasswordEdit mPswEdit;//密码
    private EditText mPwd;
    private TextView mRegisterBtn;
    private GDRegisterSetPresenter mPresenter;
    private TextView mErrNotice;
    private TextView mAgreeTip;
    private String location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_set_layout);
        Intent intent = getIntent();
        // Either parameter may be missing from the URI and then is null; with a null or empty
        // account, the presenter's register sends nothing.
        String account = intent.getData().getQueryParameter("account");
        location = intent.getData().getQueryParameter("location");
        // The account is handed to the presenter once here and is sent with every registration
        // attempt.
        mPresenter = new GDRegisterSetPresenter(this, this, account);
        mPresenter.setModel(new RegistTask());
        // initView must run before watcherBtn and setTextClick, which use the views it looks up.
        initView();
        watcherBtn();
        setTextClick();
    }

    /**
     * Read by GDRegisterSetPresenter.register together with getPwd on each attempt.
     */
    @Override
    public String getUser_2() {
        return mUsername.getText().toString();
    }

    @Override
    public String getPwd() {
        return mPwd.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
        mErrNotice.setText(err);
    }

    private void initView() {
        mUsername = (GDEditText) findViewById(R.id.user_text);
        mPswEdit = (GDPasswordEdit) findViewById(R.id.psw_text);
        // The password watcher and getPwd both use the inner EditText of the password widget, not
        // the widget itself.
        mPwd = mPswEdit.getEditText();
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mAgreeTip = (TextView) findViewById(R.id.agree_tip);
        mRegisterBtn = (TextView) findViewById(R.id.register_btn);
        mRegisterBtn.setOnClickListener(this);
        mTitleBar.invisibleDivider();
    }

    /**
     * 监听-输入框
     */
    private void watcherBtn() {
        // Disabled until both username and password hold text; every edit of either field
        // re-checks.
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
                setBtnEnable();
            }
        });
        // This anonymous SimpleTextWatcher needs to override only afterTextChanged.
        mPwd.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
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
        // Example: username "amy" with an empty password leaves the button disabled; typing one
        // password character enables it.
        if (mUsername.getText().toString().length() > 0 && mPwd.getText().toString().length() > 0) {
            mRegisterBtn.setEnabled(true);
        } else {
            mRegisterBtn.setEnabled(false);
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * 设置我同意《用户协议》，《隐私声明》
     */
    private void setTextClick() {

        String policy = mAgreeTip.getText().toString();
        SpannableString spannableString = new SpannableString(policy);

        ClickableSpan clickableSpanService = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the Chinese or the English terms page, depending on the phone's language.
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDRegisterSetActivity.this, "http://portal.example/h5/term_of_service_chinese.html");
                } else {
                    GDRouter.toUriAct(GDRegisterSetActivity.this, "http://portal.example/h5/term_of_service_english.html");
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Grey, with no underline or shadow, so the link matches the tip text.
                ds.setColor(getResources().getColor(R.color.color_999999));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }

        };

        ClickableSpan clickableSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (GDPhoneInfoUtils.isPhoneChinese()) {
                    GDRouter.toUriAct(GDRegisterSetActivity.this, "http://portal.example/h5/privacy_statement_chinese.html");
                } else {
                    GDRouter.toUriAct(GDRegisterSetActivity.this, "http://portal.example/h5/privacy_statement_english.html");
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


        // Uses the same span layout as the phone page: the three resource strings must all occur
        // in the tip, or setSpan throws on a -1 index.
        int start1 = policy.indexOf(getResources().getString(R.string.terms_service));
        int end1 = policy.indexOf(getResources().getString(R.string.terms_service_and_privacy));
        spannableString.setSpan(clickableSpanService, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int start2 = policy.indexOf(getResources().getString(R.string.privacy_policy));
        // The privacy link extends to the last character, so the privacy string is expected to end
        // the tip.
        int end2 = mAgreeTip.getText().toString().length();
        spannableString.setSpan(clickableSpanPolicy, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mAgreeTip.setText(spannableString);
        // LinkMovementMethod lets the spans receive taps, and the transparent highlight hides the
        // pressed background.
        mAgreeTip.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreeTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.register_btn == i) {
            if (!GDStopDoubleClickUtil.isFastClick()) {
                // The statistics event is logged on every accepted tap, before register runs, even
                // when the presenter then rejects the input.
                GDVegetaglass.instance().event("000010002", "location", location);
                mPresenter.register();
            }
        }
    }

    @Override
    public void onLogin(boolean isLogin) {
        // Only a successful login closes the page.
        if (isLogin) {
            finish();
        }
    }
}
