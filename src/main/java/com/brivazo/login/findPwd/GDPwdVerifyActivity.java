/*
 * Screen for entering a new password twice for the user id taken from the uid query parameter of
 * the launch URI. The save button is enabled only when both fields have text. A tap goes to
 * GDPwdVerifyPresenter, built here with a FindPasswordByPhoneTask, which reads the values back
 * through the getters. The back button returns to the find-password-by-phone page instead of just
 * closing.
 */
package com.brivazo.login.findPwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.login.findPwd.presenter.GDPwdVerifyPresenter;
import com.brivazo.login.findPwd.task.FindPasswordByPhoneTask;
import com.brivazo.login.findPwd.view.IPwdVerifyView;
import com.brivazo.login.widget.GDPasswordEdit;

public class GDPwdVerifyActivity extends GDBaseActivity implements View.OnClickListener, IPwdVerifyView {
    private EditText mPsw;
    private EditText mRePsw;
    private TextView mErrNotice;
    private TextView mSavePwdBtn;
    private GDPasswordEdit mPswEdit;
    private GDPasswordEdit mRePswEdit;
    private GDPwdVerifyPresenter mPresenter;

    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_pwd_verify_layout);
        // The presenter gets this activity as both context and view, and the model must be set
        // before any save tap.
        this.mPresenter = new GDPwdVerifyPresenter(this, this);
        this.mPresenter.setModel(new FindPasswordByPhoneTask());
        Intent intent = getIntent();
        // getData() must be non-null here; a missing uid query parameter leaves uid null, which
        // getUid then passes on.
        uid = intent.getData().getQueryParameter("uid");
        initView();
        watcherBtn();
        setbackBtn();
    }

    /**
     * Replaces the left title button's action: it opens the phone-based find-password page and
     * then finishes this one.
     */
    private void setbackBtn() {
        mTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GDRouter.toUriAct(GDPwdVerifyActivity.this, "mogu://findPwdByPhone");
                finish();
            }
        });
    }

    private void initView() {
        mPswEdit = (GDPasswordEdit) findViewById(R.id.psw_text);
        mPsw = mPswEdit.getEditText();
        mRePswEdit = (GDPasswordEdit) findViewById(R.id.re_psw_text);
        mRePsw = mRePswEdit.getEditText();
        mErrNotice = (TextView) findViewById(R.id.err_notice_tv);
        mSavePwdBtn = (TextView) findViewById(R.id.save_pwd_btn);
        mSavePwdBtn.setOnClickListener(this);
        mTitleBar.invisibleDivider();
    }

    private void watcherBtn() {
        mSavePwdBtn.setEnabled(false);
        mPsw.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });
        mRePsw.addTextChangedListener(new GDPasswordEdit.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setBtnEnable();
            }
        });
    }

    private void setBtnEnable() {
        // Only emptiness is checked here; for example, "abc" and "" keep the button disabled.
        if(mPsw.getText().toString().length() > 0 && mRePsw.getText().toString().length() > 0) {
            mSavePwdBtn.setEnabled(true);
        } else {
            mSavePwdBtn.setEnabled(false);
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Save is the only view given this listener, so no id check is needed; taps that ViewUtils
        // reports as too fast are ignored.
        if (!ViewUtils.isFastClick()) {
            mPresenter.savePwd();
        }
    }

    @Override
    public String getPwd() {
        return mPsw.getText().toString();
    }

    @Override
    public String getRePwd() {
        return mRePsw.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
        mErrNotice.setText(err);
    }

    @Override
    public String getUid() {
        return uid;
    }
}
