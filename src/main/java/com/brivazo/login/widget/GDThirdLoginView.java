/*
 * A compound view that inflates the third-party login layout and routes taps on provider buttons
 * to GDThirdLoginAuth. The row it shows is picked once, in the constructor, from GDLoginManager's
 * temporary China-user flag: QQ, WeChat and Weibo when it is set, Facebook otherwise. Before each
 * provider login, vegetaGlass logs an analytics event tagged with the type given to setType. The
 * switch buttons flip that flag and then ask the IThirdLoginInter listener to rebuild, because
 * this view never changes its own rows afterwards. The view expects an Activity as its context and
 * a listener set before a switch tap.
 */
package com.brivazo.login.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.R;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.login.GDLoginManager;
import com.brivazo.login.GDThirdLoginAuth;

import java.util.HashMap;

public class GDThirdLoginView extends LinearLayout implements View.OnClickListener {

    private LinearLayout mThirdLoginCn;
    public static final String LOGIN = "login";
    public static final String REGISTER = "register";

    private TextView mSwitchBtnCn, mSwitchBtnEn;
    private LinearLayout mFacebookLayout;
    private IThirdLoginInter mListener;
    /**
     * Decides which event vegetaGlass logs: LOGIN or REGISTER. Any other value, including null
     * before setType is called, logs nothing.
     */
    private String type;
    private boolean isChina = false;


    private Context mContext;

    private final LayoutInflater mInflater;

    public GDThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.third_login_layout, this, true);
        mThirdLoginCn = (LinearLayout) findViewById(R.id.third_login_cn);
        mFacebookLayout = (LinearLayout) findViewById(R.id.facebook_layout);
        mSwitchBtnCn = (TextView) findViewById(R.id.switch_btn_cn);
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing is switched
        // back on in the next line.
        mSwitchBtnCn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSwitchBtnCn.getPaint().setAntiAlias(true);
        mSwitchBtnEn = (TextView) findViewById(R.id.switch_btn_en);
        mSwitchBtnEn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mSwitchBtnEn.getPaint().setAntiAlias(true);
        findViewById(R.id.third_qq).setOnClickListener(this);
        findViewById(R.id.third_wechat).setOnClickListener(this);
        findViewById(R.id.third_sina).setOnClickListener(this);
        findViewById(R.id.facebook_btn).setOnClickListener(this);
        findViewById(R.id.switch_btn_cn).setOnClickListener(this);
        findViewById(R.id.switch_btn_en).setOnClickListener(this);

        // Read only here, so a later change to the flag does not update these rows; the switch
        // branch relies on the listener to rebuild the UI.
        if (GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginCn.setVisibility(VISIBLE);
            isChina = true;
        } else {
            mFacebookLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置点击监听
     */
    public void setUIlistener(IThirdLoginInter listener){
        mListener = listener;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.third_qq: {
                vegetaGlass("QQ");
                // The cast needs the view to be created with an Activity context; any other
                // context type fails here with a ClassCastException.
                GDThirdLoginAuth.getInstance().thirdLoginByQQ((Activity) mContext, true);
            }
            break;

            case R.id.third_wechat: {
                vegetaGlass("Wechat");
                GDThirdLoginAuth.getInstance().thirdLoginByWeixin((Activity) mContext, true);
            }
            break;

            case R.id.third_sina: {
                vegetaGlass("weibo");
                GDThirdLoginAuth.getInstance().thirdLoginByWeibo((Activity) mContext, true);
            }
            break;
            case R.id.switch_btn_cn:
            case R.id.switch_btn_en:
                // Both switch buttons do the same thing: they invert the shared flag. Then
                // mListener is called with no null check, so setUIlistener must have run before
                // this tap.
                GDLoginManager.instance().setIsTempChinaUser(!GDLoginManager.instance().isTempChinaUser());
                mListener.changeUiOrPage();
                break;
            case R.id.facebook_btn: {
                vegetaGlass("Facebook");
                GDThirdLoginAuth.getInstance().thirdLoginByFacebook((Activity) mContext, true);
            }
            break;
            default:
                break;
        }
    }


    /**
     * The event id and the location value come from the type. For example, with type LOGIN and
     * qudao "QQ", it logs event 000010003 with location=login and qudao=QQ.
     */
    private void vegetaGlass(String qudao) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (LOGIN.equals(type)) {

            map.put("location", LOGIN);
            map.put("qudao", qudao);
            GDVegetaglass.instance().event("000010003", map);
        } else if (REGISTER.equals(type)) {

            map.put("location", REGISTER);
            map.put("qudao", qudao);
            GDVegetaglass.instance().event("000010002", map);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
