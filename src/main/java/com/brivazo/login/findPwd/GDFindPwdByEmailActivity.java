/*
 * Screen for password recovery by email. onCreate builds the presenter with this activity as both
 * context and view, gives it its task model, and then wires the views. The find button stays
 * disabled until the email field holds text. Taps on it are passed to the presenter, which reads
 * the email back through getEmail.
 */
package com.brivazo.login.findPwd;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.utils.ViewUtils;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.login.findPwd.presenter.GDFindPwdByEmailPresenter;
import com.brivazo.login.findPwd.task.FindPasswordByEmailTask;
import com.brivazo.login.findPwd.view.IFindPwdByEmailView;

/**
 * Email password-recovery screen; the presenter reads input and reports errors through
 * IFindPwdByEmailView.
 */
public class GDFindPwdByEmailActivity extends GDBaseActivity implements IFindPwdByEmailView, View.OnClickListener {
    private TextView mFindBtn;
    private EditText  mEmail;
    private TextView mErrNotice;

    private GDFindPwdByEmailPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_pwd_email);
        mPresenter = new GDFindPwdByEmailPresenter(this, this);
        // The model is set before any click can reach findPwd.
        mPresenter.setModel(new FindPasswordByEmailTask());
        pageEvent("mogu://findByEmail");
        initView();
        // This runs after initView, because it uses mFindBtn and mEmail, which initView assigns.
        watcherBtn();
    }

    private void initView(){
        mEmail = (EditText)findViewById(R.id.email_text);
        mFindBtn = (TextView)findViewById(R.id.find_btn);
        mErrNotice = (TextView)findViewById(R.id.err_notice_tv);

        mTitleBar.invisibleDivider();
        mFindBtn.setOnClickListener(this);
    }
    /**
     * Enable find button when the email address is not empty
     */
    private void watcherBtn() {
        // The button starts disabled, because no text event fires until the user types.
        mFindBtn.setEnabled(false);
        mEmail.addTextChangedListener(new TextWatcher() {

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
        // Any character, spaces included, enables the button; this check tests length only, not
        // the email format.
        if (mEmail.getText().toString().length() > 0) {
            mFindBtn.setEnabled(true);
        } else {
            mFindBtn.setEnabled(false);
        }
    }


    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public String getEmail() {
        return mEmail.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
        // Each call replaces the previous message rather than adding to it.
        mErrNotice.setText(err);
    }

    @Override
    public void onClick(View v) {
        // Taps that ViewUtils.isFastClick flags are dropped instead of starting another findPwd
        // call.
        if (!ViewUtils.isFastClick()) {
            mPresenter.findPwd();
        }
    }
}
