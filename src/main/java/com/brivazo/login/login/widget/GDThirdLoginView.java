/*
 * Row of third-party login buttons shared by the login and register screens. The constructor
 * inflates the layout and shows either the Chinese group (QQ, WeChat, Weibo) or the Facebook
 * group, according to the region flag in GDLoginManager. Each login button logs a statistics event
 * and then starts that provider's auth through GDThirdLoginAuth. The switch buttons flip the
 * region flag and leave the rebuild to the IThirdLoginInter listener. setType and setUIlistener
 * should be called before the buttons are used.
 */
package com.brivazo.login.login.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.biz.login.GDThirdLoginAuth;
import com.brivazo.biz.login.manager.GDLoginManager;
import com.brivazo.gdstatistics.GDVegetaglass;

import java.util.HashMap;

/**
 *
 * 第三方登录的view,给login和register使用
 */
public class GDThirdLoginView extends LinearLayout implements View.OnClickListener {

    public static final String LOGIN = "login";
    public static final String REGISTER = "register";

    private final LayoutInflater mInflater;
    private Context mContext;
    private IThirdLoginInter mListener;
    /**
     * Set once in the constructor and not updated when a region switch is pressed.
     */
    private boolean isChina = false;
    private String type;
    private RelativeLayout mThirdLoginCn;
    private RelativeLayout mFacebookLayout;

    public GDThirdLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.third_login_layout, this, true);
        mThirdLoginCn = (RelativeLayout) findViewById(R.id.third_login_cn);
        mFacebookLayout = (RelativeLayout) findViewById(R.id.facebook_layout);
        findViewById(R.id.third_qq).setOnClickListener(this);
        findViewById(R.id.third_wechat).setOnClickListener(this);
        findViewById(R.id.third_sina).setOnClickListener(this);
        findViewById(R.id.facebook_btn).setOnClickListener(this);
        findViewById(R.id.switch_btn_cn).setOnClickListener(this);
        findViewById(R.id.switch_btn_en).setOnClickListener(this);

        if (GDLoginManager.instance().isTempChinaUser()) {
            mThirdLoginCn.setVisibility(View.VISIBLE);
            isChina = true;
        } else {
            mFacebookLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setUIlistener(IThirdLoginInter listener) {
        mListener = listener;
    }

    /**
     * mContext must be an Activity, because every provider call casts it; this holds when the view
     * is inflated inside an Activity's layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.third_qq:
                vegetaGlass("QQ");
                GDThirdLoginAuth.getInstance().thirdLoginByQQ((Activity) mContext, true);
                break;
            case R.id.third_wechat:
                vegetaGlass("Wechat");
                GDThirdLoginAuth.getInstance().thirdLoginByWeixin((Activity) mContext, true);
                break;
            case R.id.third_sina:
                vegetaGlass("weibo");
                GDThirdLoginAuth.getInstance().thirdLoginByWeibo((Activity) mContext, true);
                break;
            // Both switch buttons flip the flag rather than set it, so a press always moves to the
            // other region. The visible group here is not changed, and mListener must already be
            // set or this throws.
            case R.id.switch_btn_cn:
            case R.id.switch_btn_en:
                GDLoginManager.instance().setIsTempChinaUser(!GDLoginManager.instance().isTempChinaUser());
                mListener.changeUiOrPage();
                break;
            case R.id.facebook_btn:
                vegetaGlass("Facebook");
                GDThirdLoginAuth.getInstance().thirdLoginByFacebook((Activity) mContext, true);
                break;
            default:
                break;
        }
    }

    /**
     * The event is sent only when setType gave LOGIN or REGISTER; if type is unset, null or any
     * other string, nothing is logged. Each location has its own event id and carries the provider
     * name under qudao.
     */
    private void vegetaGlass(String qudao) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        if (LOGIN.equals(type)) {
            map.put("location", "login");
            map.put("qudao", qudao);
            GDVegetaglass.instance().event("000010003", map);
        } else if (REGISTER.equals(type)) {
            map.put("location", "register");
            map.put("qudao", qudao);
            GDVegetaglass.instance().event("000010002", map);
        }
    }

    public void setType(String type) {
        this.type = type;
    }
}
