/*
 * Shows an email and password form with a sign-up button, backed by a GDLoginPresenter that
 * receives this activity as its ILoginView. The view supplies the email through getUserName and
 * the password through getPsw, and shows errors as a toast through showErrorMsg, while
 * setErrNotice does nothing. The page closes once onLogin reports a successful login.
 */
package com.brivazo.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.base.GDBaseActivity;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdusermanager.user.ILoginTarget;

public class GDSignUpActivity extends GDBaseActivity implements ILoginView, View.OnClickListener, ILoginTarget {

    private TextView mSignUpBtn;
    private EditText mEmailET;
    private EditText mPswET;
    private GDLoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GDLoginPresenter(this, this);
        setContentView(R.layout.login_sign_up_layout);

        mSignUpBtn = (TextView) findViewById(R.id.login_sign_up_btn);
        mEmailET = (EditText) findViewById(R.id.login_email_text);
        mPswET = (EditText) findViewById(R.id.login_psw_text);
        mSignUpBtn.setOnClickListener(this);
    }

    @Override
    public String getUserName() {
        return mEmailET.getText().toString();
    }

    @Override
    public String getPsw() {
        return mPswET.getText().toString();
    }

    @Override
    public void setErrNotice(String err) {
    }

    @Override
    public void showErrorMsg(String msg) {
        // Messages appear as a short toast instead of an inline notice.
        GDToast.showMsg(this, msg);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onLogin(boolean isLogin) {
        // False leaves the form open.
        if (isLogin) {
            finish();
        }
    }
}
