/*
 * Shows how the signed-in user's account was registered and lets phone or email accounts go on to
 * password editing. onCreate sets the layout and title, takes the GDUserManager singleton and
 * calls initView. initView hides both the edit row and the hint, then judgeType reveals whichever
 * one the login type needs. onResume closes the screen once the user is no longer logged in, and a
 * click on the edit row routes to the password editing URI.
 */
package com.brivazo.mine.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivazo.R;
import com.brivazo.biz.base.GDBaseActivity;
import com.brivazo.biz.router.GDRouter;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDUserManager;

/**
 * 修改帐号文件
 *
 */
public class GDAccountSafeActivity extends GDBaseActivity implements View.OnClickListener {

    private static final String TAG = GDAccountSafeActivity.class.getSimpleName();

    private GDTextView mTextType;
    private GDTextView mTextShow;
    private View mModifyView;
    private GDTextView mHintText;
    private View mAcountHead;
    /**
     * Must be set before initView, because judgeType reads the login type, account and user name
     * from it.
     */
    private GDUserManager mManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_setting_account_safe_activity);

        mTitleBar.getTitleV().setText(R.string.mine_settings_title_safe);

        mManager = GDUserManager.getInstance();
        initView();
    }


    /**
     * 初始化基本View
     */
    private void initView() {

        mAcountHead = findViewById(R.id.layout_head);
        mTextType = (GDTextView) findViewById(R.id.txt_type);
        mTextShow = (GDTextView) findViewById(R.id.txt_number);
        mModifyView = findViewById(R.id.layout_edit_password);
        mHintText = (GDTextView) findViewById(R.id.txt_hint);
        // Both start hidden so each login type shows only what judgeType turns on. An unrecognised
        // type leaves both hidden.
        mModifyView.setVisibility(View.GONE);
        mHintText.setVisibility(View.GONE);

        judgeType();

    }

    /**
     * 判断注册类型，根据类型更新UI
     */
    private void judgeType() {
        // Types 0 and 1 (phone, email) get the edit row and this activity as its click listener.
        // Types 2 to 5 (QQ, Weibo, WeChat, Facebook) get the hint instead. Any other value leaves
        // the type label untouched and both views hidden.
        int type = mManager.getLoginType();
        switch (type) {
            case 0:
                mTextType.setText(getResources().getString(R.string.mine_settings_account_phone));
                mModifyView.setVisibility(View.VISIBLE);
                mModifyView.setOnClickListener(this);

                break;
            case 1:
                mTextType.setText(getResources().getString(R.string.mine_settings_account_email));
                mModifyView.setVisibility(View.VISIBLE);
                mModifyView.setOnClickListener(this);
                break;
            case 2:

                mTextType.setText(getResources().getString(R.string.mine_settings_account_qq));
                mHintText.setVisibility(View.VISIBLE);
                mHintText.setText(getResources().getString(R.string.mine_setting_account_hint_qq));
                break;
            case 3:
                mTextType.setText(getResources().getString(R.string.mine_settings_account_weibo));
                mHintText.setText(getResources().getString(R.string.mine_setting_account_hint_weibo));
                mHintText.setVisibility(View.VISIBLE);

                break;
            case 4:
                mTextType.setText(getResources().getString(R.string.mine_settings_account_wechat));
                mHintText.setText(getResources().getString(R.string.mine_setting_account_hint_wechat));
                mHintText.setVisibility(View.VISIBLE);

                break;
            // Type 5 makes the hint visible but sets no text on it, so it shows whatever text the
            // layout gave it.
            case 5:
                mTextType.setText(getResources().getString(R.string.mine_settings_account_facebook));
                mHintText.setVisibility(View.VISIBLE);

                break;
            default:
                break;
        }

        // Phone and email accounts display the account string, and every other type, unknown ones
        // included, displays the user name. For example, type 3 shows getUname(). An empty value
        // leaves the text view unchanged.
        if (type == 0 || type == 1) {
            if(!TextUtils.isEmpty(mManager.getUserAccount())) {
                mTextShow.setText(mManager.getUserAccount());
            }
        } else {
            if(!TextUtils.isEmpty(mManager.getUname())) {
                mTextShow.setText(mManager.getUname());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is checked on every resume, so returning here after logging out elsewhere closes
        // the screen.
        if(!GDUserManager.getInstance().isLogin()) {
            finish();
        }

    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only the edit row registers this listener, and only for types 0 and 1, so every click
        // reaching here opens the screen routed at this URI.
        GDRouter.toUriAct(this, "mogu://editPwd");
    }
}
