/*
 * Shows a full-screen transparent popup asking the user to log in, with its icon and text chosen
 * by a type code. The account login and register buttons open in-app URIs tagged with a location
 * derived from the type. The QQ, WeChat, Weibo and Facebook buttons log a statistics event and
 * then delegate to an ILoginTipPresenter obtained from LoginTipConfigHelper. The popup registers
 * with EventManager when built and unregisters in its dismiss listener. As an ILoginTarget, it
 * closes on a successful login and shows a toast on failure. Whether dismiss animates or closes at
 * once depends on which kind of login button was pressed last.
 */
package com.brivazo.gdsdk.login;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.gdsdk.R;
import com.brivazo.gdsdk.feature.commonevent.EventManager;
import com.brivazo.gdsdk.feature.operation.FeatureHelper;
import com.brivazo.gdsdk.utils.GDDialogAnim;
import com.brivazo.gdsdk.utils.GDMG2Uri;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gduikit_text.GDTextView;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.gdusermanager.user.ILoginTarget;

import java.util.HashMap;

public class GDLoginTipPopWindow extends BasePopupWindow implements ILoginTarget {
    /**
     * Type codes pick the icon and text in initView; only codes 1 to 4 also map to a location tag
     * in the login and register clicks.
     */
    public static final int TYPE_COLLECT = 1;
    public static final int TYPE_LIKE = 2;
    public static final int TYPE_PERSONALISE = 3;
    public static final int TYPE_SUBSCRIBE = 4;
    public static final int TYPE_COMMENT = 5;
    public static final int TYPE_LIKE_BRAND = 6;
    public static final int TYPE_HAVE_BRAND = 7;
    public static final int TYPE_VOTE = 8;

    /**
     * Created at the end of init and used for entering on show, for the close button and for the
     * animated dismiss path.
     */
    private GDDialogAnim mGDDialogAnim;
    private ILoginTipPresenter mLoginPresenter;


    /**
     * Starts true; account login and register clicks set it false, third-party clicks set it true,
     * and dismiss reads it.
     */
    private boolean mIsThirdLogin = true;
    private int mType;

    private LinearLayout mPopup;
    private ImageView mClose;
    private ImageView mIcon;
    private GDTextView mText;
    private GDTextView mLogin;
    private GDTextView mRegister;
    private LinearLayout mLChina;
    private ImageView mLogin_qq;
    private ImageView mLogin_weixin;
    private ImageView mLogin_weibo;
    private ImageView mFbLogin;

    /**
     * The presenter is fetched and its auth events registered before init, because initView
     * already calls isChinaUser; if LoginTipConfigHelper was never initialised, the presenter is
     * null and registerAuthEvent throws NullPointerException.
     */
    public GDLoginTipPopWindow(Activity context, int type) {
        super(context);
        this.mType = type;
        mLoginPresenter = LoginTipConfigHelper.getInstance().getLoginPresenter(context);
        mLoginPresenter.registerAuthEvent();
        init();
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        return inflater.inflate(R.layout.common_login_tip_popupwindow, null);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The enter animation plays only when the base class's isShowAtLocation returns true.
        if (isShowAtLocation(parent, gravity, x, y)) {
            mGDDialogAnim.enterAnimation();
        }
    }

    public void showAtDefaultLocation(View parent) {
        // Centred on the parent with no offset.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private void init() {
        // Balanced by unRegister in DisMissListener, so registration lasts until the window is
        // dismissed.
        EventManager.getInstance().register(this);
        setOutsideTouchable(false);
        // Fully transparent background, so only the inflated layout is visible over the screen.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        setOnDismissListener(new DisMissListener());
        // initView must run before setListener, because the listeners attach to the views it looks
        // up.
        initView();
        setListener();
        setContentView(mContentView);
        // Both dimensions match the parent so the window covers the screen; the inner mPopup is
        // what the animation moves.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Built last because it needs mPopup, which initView looks up.
        mGDDialogAnim = new GDDialogAnim(mActivity, this, mPopup);

    }

    private void initView() {
        mPopup = (LinearLayout) mContentView.findViewById(R.id.layout_popup);
        mClose = (ImageView) mContentView.findViewById(R.id.common_login_pop_iv_close);
        mIcon = (ImageView) mContentView.findViewById(R.id.common_login_pop_iv_icon);
        mText = (GDTextView) mContentView.findViewById(R.id.common_login_pop_tv_text);
        mLogin = (GDTextView) mContentView.findViewById(R.id.common_login_pop_btn_login);
        mRegister = (GDTextView) mContentView.findViewById(R.id.common_login_pop_btn_register);
        mRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mLChina = (LinearLayout) mContentView.findViewById(R.id.common_login_pop_ll_china);
        mLogin_qq = (ImageView) mContentView.findViewById(R.id.iv_login_qq);
        mLogin_weixin = (ImageView) mContentView.findViewById(R.id.iv_login_weixin);
        mLogin_weibo = (ImageView) mContentView.findViewById(R.id.iv_login_weibo);
        mFbLogin = (ImageView) mContentView.findViewById(R.id.common_login_pop_ll_fb);

        // Exactly one login group is visible: the QQ, WeChat and Weibo row for China users, the
        // Facebook button for everyone else.
        if (mLoginPresenter.isChinaUser()) {
            mFbLogin.setVisibility(View.GONE);
            mLChina.setVisibility(View.VISIBLE);
        } else {
            mLChina.setVisibility(View.GONE);
            mFbLogin.setVisibility(View.VISIBLE);
        }

        // Types outside 1 to 8 leave both resource ids at 0.
        int iconRid = 0;
        int textRid = 0;
        if (mType == TYPE_COLLECT) {
            // Collect shares its drawable with TYPE_COMMENT but has its own text.
            iconRid = R.drawable.common_popup_bg_comment;
            textRid = R.string.common_login_tip_collect;
        } else if (mType == TYPE_LIKE) {
            iconRid = R.drawable.common_popup_bg_like;
            textRid = R.string.common_login_tip_like;
        } else if (mType == TYPE_PERSONALISE) {
            iconRid = R.drawable.common_popup_bg_recommend;
            textRid = R.string.common_login_tip_personalise;
        } else if (mType == TYPE_SUBSCRIBE) {
            iconRid = R.drawable.common_popup_bg_subscribe;
            textRid = R.string.common_login_tip_subscribe;
        } else if (mType == TYPE_COMMENT) {
            iconRid = R.drawable.common_popup_bg_comment;
            textRid = R.string.common_login_tip_comment;
        } else if (mType == TYPE_LIKE_BRAND) {
            iconRid = R.drawable.common_popup_bg_brand;
            textRid = R.string.common_login_tip_like_brand;
        } else if (mType == TYPE_HAVE_BRAND) {
            iconRid = R.drawable.common_popup_bg_brand;
            textRid = R.string.common_login_tip_have_brand;
        } else if (mType == TYPE_VOTE) {
            iconRid = R.drawable.common_popup_bg_vote;
            textRid = R.string.common_login_tip_vote;
        }

        mIcon.setImageResource(iconRid);
        mText.setText(textRid);

    }

    private void setListener() {
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the exit animation rather than calling dismiss directly.
                mGDDialogAnim.exitAnimation();
            }
        });

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag makes a later dismiss close at once, without the exit
                // animation.
                mIsThirdLogin = false;
                String type = null;
                if (mType == TYPE_COLLECT) {
                    type = "style_login";
                } else if (mType == TYPE_LIKE) {
                    type = "like_login";
                } else if (mType == TYPE_PERSONALISE) {
                    type = "subscribe_login";
                } else if (mType == TYPE_SUBSCRIBE) {
                    type = "read_login";
                }
                GDMG2Uri.toUriAct(mActivity, "mogu://login?location=" + type);
            }
        });

        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsThirdLogin = false;
                String type = null;
                if (mType == TYPE_COLLECT) {
                    type = "style_register";
                } else if (mType == TYPE_LIKE) {
                    type = "like_register";
                } else if (mType == TYPE_PERSONALISE) {
                    type = "subscribe_register";
                } else if (mType == TYPE_SUBSCRIBE) {
                    type = "read_register";
                }
                // The register screen depends on region: phone registration for China users and
                // email registration otherwise, both with hideSkip=0.
                if (mLoginPresenter.isChinaUser()) {
                    GDMG2Uri.toUriAct(mActivity, "mogu://phoneRegister?hideSkip=0&location=" + type);
                } else {
                    GDMG2Uri.toUriAct(mActivity, "mogu://emailregister?hideSkip=0&location=" + type);
                }
            }
        });

        mLogin_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the login call so a dismiss triggered by a successful login plays the
                // exit animation.
                mIsThirdLogin = true;
                vegetaGlass("QQ");
                mLoginPresenter.loginByQQ(mActivity);
            }
        });

        mLogin_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsThirdLogin = true;
                vegetaGlass("Wechat");
                mLoginPresenter.loginByWX(mActivity);
            }
        });

        mLogin_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsThirdLogin = true;
                vegetaGlass("weibo");
                mLoginPresenter.loginByWEIBO(mActivity);
            }
        });

        mFbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsThirdLogin = true;
                vegetaGlass("Facebook");
                mLoginPresenter.loginByFacebook();
            }
        });
    }

    /**
     * Sends a fixed statistics event id with location "login" and the channel name passed in.
     */
    private void vegetaGlass(String qudao) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("location", "login");
        map.put("qudao", qudao);
        GDVegetaglass.instance().event("000010003", map);
    }

    @Override
    public void dismiss() {
        // After a third-party click, or when no button was clicked since the flag starts true, the
        // popup animates out; after an account login or register click it closes immediately.
        if (mIsThirdLogin) {
            mGDDialogAnim.exitAnimation();
        } else {
            super.dismiss();
        }
    }

    @Override
    public void superDismiss() {
        // Closes the window directly, skipping the animated branch of the overridden dismiss.
        super.dismiss();
    }

    @Override
    public void onLogin(boolean isLogin) {
        // On success, auth events are unregistered before dismissing; on failure the popup stays
        // open and a toast is shown.
        if(isLogin) {
            if(mLoginPresenter != null) {
                mLoginPresenter.unRegisterAuthEvent();
            }
            dismiss();
            return;
        }

        GDToast.showMsg(mActivity, R.string.common_login_tip_dialog_auth_failed);
    }

    class DisMissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Feature data is cleared only if the user is still logged out when the popup closes.
            if (!GDUserManager.getInstance().isLogin()) {
                FeatureHelper.instance().clearFeatureData();
            }
            EventManager.getInstance().unRegister(GDLoginTipPopWindow.this);
        }
    }
}
