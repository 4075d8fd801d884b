/*
 * Screen for changing the password, with old, new and confirmation fields and a save button in the
 * title bar. onCreate inflates the layout and wires the views in initview, then creates a
 * GDSettingPasswordPresenter with a SetPasswordTask model. Tapping save passes the three fields to
 * savePwd. The presenter then drives this screen through its progress, error and success
 * callbacks.
 */
package com.brivazo.mine.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gduikit_text.GDEditText;
import com.brivazo.gduikit_text.GDTextView;

/**
 * 密码修改界面
 *
 */

public class GDSettingPasswordActivity extends GDBaseActivity implements IGDSettingpassword.View, View.OnClickListener {

    private GDEditText mOldPwd;
    private GDEditText mNewPwd;
    private GDEditText mVerifyPwd;
    private GDTextView mTextHint;
    private GDSettingPasswordPresenter mPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_setting_password_activity);
        initview();
        // The activity is passed twice: as the IGDSettingpassword.View the presenter reports to,
        // and as the Context it reads strings from.
        mPasswordPresenter = new GDSettingPasswordPresenter(this, this);
        mPasswordPresenter.setModel(new SetPasswordTask());
    }

    /**
     * 初始化一些基本控件
     */
    private void initview() {

        mTitleBar.getTitleV().setText(R.string.mine_setting_change_password);

        mTitleBar.getRightBtn().setVisibility(View.VISIBLE);
        mTitleBar.getRightBtn().setText(R.string.profile_save);
        mOldPwd = (GDEditText) findViewById(R.id.txt_old);
        mNewPwd = (GDEditText) findViewById(R.id.txt_new);
        mVerifyPwd = (GDEditText) findViewById(R.id.txt_verify);
        mTextHint = (GDTextView) findViewById(R.id.txt_hint);
        // The right title bar button, relabelled as save above, is the only view wired to onClick.
        mTitleBar.getRightBtn().setOnClickListener(this);

    }

    @Override
    public void editSuccess() {
        GDToast.showMsg(this, getResources().getString(R.string.setting_change_pwd_success));
        mTextHint.setVisibility(View.INVISIBLE);
        finish();
    }

    @Override
    public void showError(String errorText) {
        // Empty messages are ignored, leaving any earlier error on screen.
        if (!TextUtils.isEmpty(errorText)) {
            mTextHint.setVisibility(View.VISIBLE);
            mTextHint.setText(errorText);
        }
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgressBar() {
        showProgress();
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgressBar() {
        hideProgress();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == mTitleBar.getRightBtn().getId()) {
            // The old password is passed untrimmed while the new and confirmation values are
            // trimmed, so surrounding spaces count only in the old one.
            mPasswordPresenter.savePwd(mOldPwd.getText().toString(), mNewPwd.getText().toString().trim(), mVerifyPwd.getText().toString().trim());
        }
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }
}
