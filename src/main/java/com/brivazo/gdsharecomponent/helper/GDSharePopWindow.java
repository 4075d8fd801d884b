/*
 * Shows a full-screen share popup with a four-column grid of platform buttons, and turns a tap on
 * one of them into a decorated share request plus an analytics event. The constructors store the
 * title, content, sub-content, image, link and numeric source, then init lays out one Action per
 * entry of the fixed platform list and tags each button with its Action. A click builds fresh
 * GDShareParams, and the Action subclass adds tracking parameters to the link, rewrites title and
 * content per source and platform, may shorten the link, and hands off to GDShareUtils. Show and
 * dismiss animate the popup, the optional shadow view and the buttons, and a 300 ms lock blocks
 * clicks during each transition.
 */
package com.brivazo.gdsharecomponent.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.utils.ApplicationContextGetter;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.MGInfo;
import com.ixronex.utils.ScreenTools;
import com.brivazo.basecomponent.BasePopupWindow;
import com.brivazo.gdapi.GDRequest;
import com.brivazo.gdapi.IRequest;
import com.brivazo.gdapi.ResultData;
import com.brivazo.gdsdk.api.Callback;
import com.brivazo.gdsdk.api.CallbackWrapper;
import com.brivazo.gdsdk.utils.GDPhoneInfoUtils;
import com.brivazo.gdsdk.utils.GDToast;
import com.brivazo.gdsdk.utils.StringUtils;
import com.brivazo.gdsharecomponent.R;
import com.brivazo.gdstatistics.GDVegetaglass;
import com.brivazo.gdusermanager.user.GDUserManager;
import com.brivazo.shareservice.auth.GDForeignPlatform;
import com.brivazo.shareservice.share.GDShareParams;
import com.brivazo.shareservice.utils.GDShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The popup is the single click listener for every share button; onClick finds the chosen Action
 * through the button's tag.
 */
class GDSharePopWindow extends BasePopupWindow implements
        View.OnClickListener {
    private static final int CUT_STR_LENGTH = 4;
    private String mImageUrl;

    /**
     * Numeric origin of the shared item. It picks the analytics id key in Action.onAction and the
     * text decoration in makeShareTitleAndContent, switches to image sharing when it is 4, and is
     * sent as newsType in the share link.
     */
    private int mSource = 0;

    /**
     * Chinese and English label pairs chosen by makeSoruceBrand for sources 6 to 10. The English
     * label goes to Facebook, Twitter and Pinterest, and the Chinese one to the domestic platforms
     * and Weibo.
     */
    private static final String BRAND_STORY_CN = "MOGU品牌故事";
    private static final String BRAND_STORY_EN = "MOGU Story";
    private static final String BRAND_TOPIC_CN = "MOGU话题";
    private static final String BRAND_TOPIC_EN = "MOGU Topic";
    private static final String BRAND_VOTE_CN = "MOGU投票";
    private static final String BRAND_VOTE_EN = "MOGU Vote";
    private static final String BRAND_PK_CN = "MOGU PK";
    private static final String BRAND_PK_EN = "MOGU PK";
    private static final String BRAND_SHOW_CN = "MOGU看秀";
    private static final String BRAND_SHOW_EN = "MOGU GALLERY";

    private static final String STR_ELLIPSIS = "...";
    /**
     * Analytics key for the platform name, used only by source 9; every other source reports the
     * name under "qudao".
     */
    private static final String SHARE_CHANNEL = "channel";

    /**
     * Public caps whose values, 44 and 120, are also written out as literals in processSummary and
     * processTitle, so changing them here does not change the truncation.
     */
    public static final int SUMMARY_MAX_LEN = 44;
    public static final int TITLE_MAX_LEN = 120;
    /**
     * Read only by makeSourceWebDetailAndSourceImages. There, 1 or 2 and 3 pick two different
     * prefixes, and any other value leaves the foreign and Weibo texts unprefixed.
     */
    private int mSourceType = 1;

    private String mLink;

    /**
     * Buttons in grid order. The index in this list fixes each button's row and column in init and
     * whether its enter animation is delayed.
     */
    private ArrayList<Action> mActions;

    /**
     * Platform ids. The same value is the switch key in init, the analytics channel name, the
     * link's to parameter and the text decoration, so a new platform needs a case in each of those
     * switches.
     */
    public static final int FACEBOOK_SHARE      = 1;
    public static final int TWITTER_SHARE       = 2;
    public static final int PINTEREST_SHARE     = 3;
    public static final int WEIXIN_SHARE        = 4;
    public static final int WX_FRIEND_SHARE     = 5;
    public static final int WEIBO_SHARE         = 6;
    public static final int QQ_SHARE            = 7;
    public static final int COPY                = 8;

    /**
     * Grid width in buttons. It also decides which buttons are in the first and last column of a
     * row, and those buttons get the delayed enter animation.
     */
    public static final int COLUMNS_ONE_LINE    = 4;
    /**
     * Result codes from GDShareUtils as read by DomesticShareCallback; -1 means success.
     */
    public static final int CODE_SUCCESS        = -1;
    public static final int CODE_CANCEL         = 0;
    public static final int CODE_FAIL           = 1;

    /**
     * Endpoint that convertUrlToShort posts to before Twitter and Weibo shares.
     */
    public static final String URL_CONVERT_URL_SHORT = "http://shortlink.example/link/shorten";

    /**
     * False until closeUI's delayed runnable sets it. Clicks and dismiss are therefore ignored
     * before the first show and for 300 ms after any show or dismiss.
     */
    private boolean mClickable;
    private String mTitle;
    private String mContent;
    private String mSubContent;

    /**
     * Set once from the SIM country code or the system language when the popup is built.
     */
    private boolean isChina;
    private String mObjectId;
    /**
     * Container that init adds the buttons to; its visibility is what the button animations check
     * and set.
     */
    private RelativeLayout mActionBtnGroupV;
    /**
     * Optional dim view passed in through setActShadow. Its alpha follows the popup's fade, and it
     * is hidden after the real dismissal.
     */
    private View mActShadow;

    /**
     * Every other constructor ends here. Fields are stored first and init runs last, because init
     * looks up the button container in mContentView and attaches the buttons built from
     * initShareConfig.
     */
    public GDSharePopWindow(Activity activity, String title, String content,
                            String subContent, String image, String url,
                            int source, int sourceType, String objId) {
        super(activity);
        mImageUrl = image;
        mContent = content;
        mTitle = title;
        mLink = url;

        mSubContent = subContent;
        mSource = source;
        mSourceType = sourceType;
        mObjectId = objId;
        isChina = isChina();

        init(initShareConfig());
    }

    /**
     * Goes through the next overload with no object id, so the source type becomes 1.
     */
    public GDSharePopWindow(Activity activity, String title, String content,
                            String subContent, String image, String url, int source) {
        this(activity, title, content, subContent, image, url, source, null);
    }

    /**
     * Uses source 0 and source type 1 with no object id.
     */
    public GDSharePopWindow(Activity activity, String title, String content,
                            String subContent, String image, String url) {
        this(activity, title, content, subContent, image, url, 0, null);
    }

    /**
     * Same as the overload above, but with no sub-content.
     */
    public GDSharePopWindow(Activity activity, String title, String content,
                            String image, String url) {
        this(activity, title, content, null, image, url);

    }

    /**
     * Fixes the source type to 1 and keeps the caller's object id.
     */
    public GDSharePopWindow(Activity activity, String title, String content,
                            String subContent, String image, String url,
                            int source, String objId) {
        this(activity, title, content, subContent, image, url, source, 1, objId);
    }

    /**
     * Image-only form with no texts, no link and source type 0. With source 4, the actions still
     * share or copy the image even though the link stays empty.
     */
    public GDSharePopWindow(Activity activity, String image, int source) {
        this(activity, null, null, null, image, null, source, 0, null);
    }

    /**
     * Animated close: fades the popup and shadow from 1 to 0 over 300 ms while the buttons slide
     * down, and only the end listener performs the real PopupWindow dismissal. The mClickable
     * check makes a call during a running transition a no-op.
     */
    @Override
    public void dismiss() {
        if (mClickable) {
            ValueAnimator anim = ValueAnimator
                    .ofFloat(1.0f, 0.0f);
            anim.setDuration(300);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mActShadow != null) {
                        mActShadow.setAlpha((Float)animation.getAnimatedValue());
                    }
                    getContentView().setAlpha((Float) animation.getAnimatedValue());

                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Posting defers the real dismissal until this animation callback has
                    // returned. An IllegalArgumentException from it is swallowed, so the shadow is
                    // still hidden afterwards.
                    mContentView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                GDSharePopWindow.super.dismiss();
                            } catch (IllegalArgumentException e) {
                            }
                            if (mActShadow != null) {
                                mActShadow.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            anim.start();
            btnAnimExit();
            // Locks clicks again for the 300 ms of the fade, so a repeated tap cannot start a
            // second dismissal.
            closeUI(300);
        }
    }

    @Override
    public View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View aboutContent = inflater.inflate(R.layout.common_share_layout, null);
        return aboutContent;
    }

    /**
     * Acts only when the base class's isShowAtLocation accepts the call. It then fades the popup
     * and shadow in over 300 ms and slides the buttons up.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isShowAtLocation(parent, gravity, x, y)) {
            ValueAnimator anim = ValueAnimator
                    .ofFloat(0.0f, 1.0f);
            anim.setDuration(300);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mActShadow != null) {
                        mActShadow.setAlpha((Float)animation.getAnimatedValue());
                    }
                    getContentView().setAlpha((Float) animation.getAnimatedValue());
                }
            });
            // The shadow has to be made visible before the fade, because the end of dismiss sets
            // it to GONE.
            if (mActShadow != null) {
                mActShadow.setVisibility(View.VISIBLE);
            }
            anim.start();
            btnAnimEnter();
            // Clicks stay blocked until the 300 ms entrance has run.
            closeUI(300);
        }
    }

    /**
     * Sends the base class's dismissal request through the animated dismiss, so it also needs
     * mClickable and only closes once the fade ends.
     */
    @Override
    public void superDismiss() {
        dismiss();
    }

    public void setActShadow(View shadow) {
        this.mActShadow = shadow;
    }

    /**
     * Centres the popup; since init sets width and height to MATCH_PARENT, it covers the parent
     * window.
     */
    public void showAtDefaultLocation(View parent) {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Slides every button down by the screen height over 250 ms, and does nothing when the group
     * is already GONE. Fill-after keeps the buttons off screen until the next enter animation
     * replaces it.
     */
    private void btnAnimExit() {
        if (mActionBtnGroupV.getVisibility() != View.GONE) {
            TranslateAnimation btnNextExixtAnim = createTranslateExitAnim();
            btnNextExixtAnim.setStartOffset(50);
            btnNextExixtAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mActionBtnGroupV.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            TranslateAnimation btnFirstExitAnim = createTranslateExitAnim();
            for (int i = 0; i < mActions.size(); i++) {
                if (i % COLUMNS_ONE_LINE == 0 || i % COLUMNS_ONE_LINE == COLUMNS_ONE_LINE - 1) {
                    mActions.get(i).getBtnView().startAnimation(btnFirstExitAnim);
                } else {
                    mActions.get(i).getBtnView().startAnimation(btnFirstExitAnim);
                }
            }
        }
    }

    /**
     * Moves the view from its own position to heightPixels pixels below it while accelerating;
     * fill-after keeps the end state.
     */
    private TranslateAnimation createTranslateExitAnim() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, mActivity.getResources().getDisplayMetrics().heightPixels);
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Starts each button a screen height below its place. Columns 0 and 3 begin 50 ms after
     * columns 1 and 2. Example: index 4 is column 0 of the second row and is delayed, while index
     * 5 is column 1 and starts at once.
     */
    private void btnAnimEnter() {
        TranslateAnimation btnFirstEnterAnim = createTranslateEnterAnim();
        btnFirstEnterAnim.setStartOffset(50);
        TranslateAnimation btnNextEnterAnim = createTranslateEnterAnim();
        for (int i = 0; i < mActions.size(); i++) {
            if (i % COLUMNS_ONE_LINE == 0 || i % COLUMNS_ONE_LINE == COLUMNS_ONE_LINE - 1) {
                mActions.get(i).getBtnView().startAnimation(btnFirstEnterAnim);
            } else {
                mActions.get(i).getBtnView().startAnimation(btnNextEnterAnim);
            }
        }
        mActionBtnGroupV.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the view from heightPixels below back to its own position. OvershootInterpolator(0.8f)
     * passes the target slightly before settling, all within 250 ms.
     */
    private TranslateAnimation createTranslateEnterAnim() {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.ABSOLUTE, mActivity.getResources().getDisplayMetrics().heightPixels,
                TranslateAnimation.RELATIVE_TO_SELF, 0
        );
        translateAnimation.setDuration(250);
        translateAnimation.setInterpolator(new OvershootInterpolator(0.8f));
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    // Blocks clicks until the show/dismiss animation has finished.
    private void closeUI(int time) {
        // Show and dismiss both pass 300, the length of their fade, so mClickable turns true again
        // as the fade ends. Overlapping calls each post their own reset, and the earliest pending
        // one reopens clicks.
        mClickable = false;
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mClickable = true;
            }
        }, time);
    }

    /**
     * Builds one Action per positive entry of shareConfig and places each button in a four-column
     * grid inside the button container. A tap anywhere else on the content view dismisses the
     * popup, and the popup fills the window in both directions.
     */
    private void init(int[] shareConfig) {
        int screenWidth = ScreenTools.instance().getScreenWidth();
        mActionBtnGroupV = (RelativeLayout) mContentView.findViewById(R.id.common_share_button_ly);
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mActions = new ArrayList<Action>();
        Action action = null;
        int i;
        for (i = 0; i < shareConfig.length; i++) {
            if (shareConfig[i] > 0) {
                switch (shareConfig[i]) {
                    case FACEBOOK_SHARE:
                        action = createPlatformShareAction(FACEBOOK_SHARE,
                                GDForeignPlatform.FACEBOOK, R.drawable.common_icon_share_facebook,
                                R.string.common_share_facebook_text);
                        break;
                    case TWITTER_SHARE:
                        action = createPlatformShareAction(TWITTER_SHARE,
                                GDForeignPlatform.TWITTER, R.drawable.common_icon_share_twitter,
                                R.string.common_share_twitter_text);
                        break;
                    case PINTEREST_SHARE:
                        action = createPlatformShareAction(PINTEREST_SHARE,
                                GDForeignPlatform.PINTEREST,
                                R.drawable.common_icon_share_pinterest, R.string.common_share_pinterest_text);
                        break;
                    case WEIXIN_SHARE:
                        action = createDomesticAction(WEIXIN_SHARE,
                                R.drawable.common_icon_share_weixin, R.string.common_share_weixin_text);
                        break;
                    case WX_FRIEND_SHARE:
                        action = createDomesticAction(WX_FRIEND_SHARE,
                                R.drawable.common_icon_share_weixinquan, R.string.common_share_weixinquan_text);
                        break;
                    case WEIBO_SHARE:
                        action = createDomesticAction(WEIBO_SHARE,
                                R.drawable.common_icon_share_weibo, R.string.common_share_weibo_text);
                        break;
                    case QQ_SHARE:
                        action = createDomesticAction(QQ_SHARE,
                                R.drawable.common_icon_share_qq, R.string.common_share_qq_text);
                        break;
                    case COPY:
                        action = createAction(COPY, R.drawable.common_share_copy_btn, R.string.common_share_copy_text);
                        break;
                }
            }
            if (action != null) {
                mActions.add(action);
            }
        }
        // Rows are 78 dp tall with 15 dp between them. The columns share the screen width minus 40
        // dp, which leaves 20 dp on each side.
        int lineHeight = ScreenTools.instance().dip2px(78);
        int lineDivider = ScreenTools.instance().dip2px(15);
        // Example: on a 360 dp wide screen, each column is (360 − 40) / 4 = 80 dp.
        int btnWidth = (screenWidth - ScreenTools.instance().dip2px(40)) / COLUMNS_ONE_LINE;
        int margin = ScreenTools.instance().dip2px(20);
        int count = mActions.size();
        int lines = count % COLUMNS_ONE_LINE == 0 ? count / COLUMNS_ONE_LINE :
                count / COLUMNS_ONE_LINE + 1;

        for (i = 0; i < count; i++) {
            View actionBtn = mActions.get(i).getBtnView();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(btnWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Row r = i / 4 starts at margin + r × (lineHeight + lineDivider). For example, i = 9
            // is row 2, so it starts at 20 + 78 + 93 + 15 = 206 dp from the top.
            if (i / COLUMNS_ONE_LINE == 0) {
                params.topMargin = margin;
            } else {
                params.topMargin = margin + lineHeight
                        + (lineHeight + lineDivider) * (i / COLUMNS_ONE_LINE - 1) + lineDivider;
            }
            int line = (i + 1) % COLUMNS_ONE_LINE == 0 ? (i + 1) / COLUMNS_ONE_LINE
                    : (i + 1) / COLUMNS_ONE_LINE + 1;

            if (i - (line - 1) * COLUMNS_ONE_LINE == 0) {
                params.leftMargin = ScreenTools.instance().dip2px(20);
            } else {
                params.leftMargin = i % COLUMNS_ONE_LINE * btnWidth
                        + ScreenTools.instance().dip2px(20);
            }
            mActionBtnGroupV.addView(actionBtn, params);
            // Every button shares this popup's onClick, which reads the Action from the tag set
            // when the button was made.
            actionBtn.setOnClickListener(this);
        }
        setContentView(mContentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds a button: a 55 dp square icon above the label with 6 dp padding, and grey 14 sp text
     * centred horizontally.
     */
    private TextView makeTextView(int resId, int strId) {
        final TextView tv = new TextView(mActivity);
        tv.setCompoundDrawablePadding(ScreenTools.instance().dip2px(6));
        Drawable d = mActivity.getResources().getDrawable(resId);
        d.setBounds(0, 0, ScreenTools.instance(mActivity).dip2px(55),
                ScreenTools.instance(mActivity).dip2px(55));
        tv.setCompoundDrawables(null, d, null, null);
        tv.setText(strId);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setTextSize(14);
        return tv;
    }

    /**
     * The Action and its button point at each other. The tag lets onClick find the Action, and
     * getBtnView lets layout and animation find the button.
     */
    private Action createPlatformShareAction(int type, GDForeignPlatform platform,
                                             int resId, int strId) {
        TextView btn = makeTextView(resId, strId);
        PlatformShareAction a = new PlatformShareAction(btn.getContext());
        a.setPlatform(platform);
        a.setType(type);
        btn.setTag(a);
        a.setBtnView(btn);
        return a;
    }

    /**
     * Used only for the copy button, which runs OtherAction.
     */
    private Action createAction(int type, int resId, int strId) {
        OtherAction a = new OtherAction(mActivity);
        a.setType(type);
        TextView btn = makeTextView(resId, strId);
        btn.setTag(a);
        a.setBtnView(btn);
        return a;
    }

    /**
     * Used for the four domestic platform ids; the type decides both the platform key and the text
     * decoration later.
     */
    private Action createDomesticAction(int type, int resId, int strId) {
        DomesticAction a = new DomesticAction(mActivity);
        a.setType(type);
        TextView btn = makeTextView(resId, strId);
        btn.setTag(a);
        a.setBtnView(btn);
        return a;
    }

    /**
     * Params are rebuilt from the constructor fields on every click because the actions rewrite
     * linkUrl, title and content in place. Reusing them would stack tracking parameters and
     * prefixes. Clicks during a transition are dropped.
     */
    @Override
    public void onClick(View v) {
        if (mClickable) {
            String shareLink = mLink;
            Action action = (Action) v.getTag();
            if (action != null) {
                action.setParams(new GDShareParams(mTitle, mContent, mSubContent, mImageUrl, shareLink));
                action.onAction();
            }
        }
    }

    /**
     * Source 4 goes through the image share call and any other source through the link share. Both
     * report to a new DomesticShareCallback.
     */
    private void share(String shareType, Context context, GDShareParams params) {
        if (mSource == 4) {
            GDShareUtils.toShareImage((Activity) context, shareType, params, this.new DomesticShareCallback());
        } else {
            GDShareUtils.toShare((Activity) context, shareType, params, this.new DomesticShareCallback());
        }
    }

    /**
     * Turns a share result into a toast. CODE_FAIL, CODE_CANCEL and CODE_SUCCESS pick the matching
     * string, any other code leaves the text empty, and nothing is shown when mActivity is null.
     */
    class DomesticShareCallback implements GDShareUtils.ShareResultListener {
        @Override
        public void onResult(int i, String desc, String s2) {
            if (mActivity != null) {
                String result = "";
                switch (i) {
                    case CODE_FAIL:
                        result = mActivity.getString(R.string.common_share_failed_text);
                        break;
                    case CODE_CANCEL:
                        result = mActivity.getString(R.string.common_share_canceled_text);
                        break;
                    case CODE_SUCCESS:
                        result = mActivity.getString(R.string.common_share_success_text);
                        break;
                }
                GDToast.showMsg(mActivity, result);
            }
        }
    }

    /**
     * Fixed order of the eight buttons: four domestic platforms on the first row, then Facebook,
     * Twitter, Pinterest and copy on the second. Reordering this array moves the buttons in the
     * grid.
     */
    private int[] initShareConfig() {
        int[] copyShareConfig = new int[]{WEIXIN_SHARE,
                WX_FRIEND_SHARE, WEIBO_SHARE,
                QQ_SHARE, GDSharePopWindow.FACEBOOK_SHARE,
                GDSharePopWindow.TWITTER_SHARE, GDSharePopWindow.PINTEREST_SHARE,
                GDSharePopWindow.COPY
        };
        return copyShareConfig;
    }

    /**
     * Base action holding the button, the share type, and the params set just before onAction. Its
     * own onAction logs the analytics event and dismisses, and the subclasses call it last, after
     * starting their share.
     */
    class Action {
        protected Context mContext;
        protected GDShareParams mParams;
        protected int mType;
        private TextView mBtn;

        Action(Context context) {
            mContext = context;
        }

        public void setBtnView(TextView btn) {
            mBtn = btn;
        }

        public TextView getBtnView() {
            return mBtn;
        }

        public void setType(int type) {
            mType = type;
        }

        public void setParams(GDShareParams p) {
            mParams = p;
        }

        /**
         * The object id goes under newsid for sources 0, 1, 3 and 4 and under noteid for source 2.
         * Source 9 sends it as brandid below, and other sources send no id.
         */
        void onAction() {
            String source = "";
            Map<String, Object> data = new HashMap<String, Object>();
            if (mSource == 0 || mSource == 1
                    || mSource == 3 || mSource == 4) {
                data.put("newsid", mObjectId);
            } else if (mSource == 2) {
                data.put("noteid", mObjectId);
            }
            data.put("source", mSource);
            // Channel names for analytics; copy and any other type leave source empty.
            switch (mType) {
                case FACEBOOK_SHARE:
                    source = "FaceBook";
                    break;
                case TWITTER_SHARE:
                    source = "twitter";
                    break;
                case PINTEREST_SHARE:
                    source = "pinterest";
                    break;
                case WEIXIN_SHARE:
                    source = "WeChat";
                    break;
                case WX_FRIEND_SHARE:
                    source = "pengyouquan";
                    break;
                case WEIBO_SHARE:
                    source = "WEIBO";
                    break;
                case QQ_SHARE:
                    source = "QQ";
                    break;

            }
            // Source 9 logs a different event with the channel and brandid keys; all other sources
            // log the channel under qudao.
            if (mSource == 9) {
                data.put(SHARE_CHANNEL, source);
                data.put("brandid", mObjectId);
                GDVegetaglass.instance().event("000000055", data);

            } else {
                data.put("qudao", source);
                GDVegetaglass.instance().event("000010045", data);

            }
            // Closing is part of every action that reaches this base method.
            dismiss();

        }
    }

    /**
     * Shares to Facebook, Twitter or Pinterest.
     */
    class PlatformShareAction extends Action {
        private GDForeignPlatform mPlatform;

        PlatformShareAction(Context context) {
            super(context);
        }

        void setPlatform(GDForeignPlatform p) {
            mPlatform = p;
        }

        @Override
        public void onAction() {
            // makeShareLink returns an empty or null link unchanged, so the check after it still
            // sees a missing caller link. Source 4 skips the check because it shares the image.
            mParams.linkUrl = makeShareLink(mType, mSource, mParams.linkUrl);
            if (TextUtils.isEmpty(mParams.linkUrl) && mSource != 4) {
                // On this path no analytics event is logged and the popup stays open.
                GDToast.showMsg(mActivity, R.string.common_share_failed_text);
            } else {
                String shareType = "";
                makeShareTitleAndContent(mType, mSource, mParams);
                switch (mType) {
                    case FACEBOOK_SHARE:
                        shareType = "Facebook";
                        break;
                    case PINTEREST_SHARE:
                        shareType = "Pinterest";
                        break;
                }
                // A Twitter share waits for the shortener; if shortening fails, the decorated long
                // link is shared instead.
                if (mType == TWITTER_SHARE) {
                    convertUrlToShort(mParams.linkUrl, new Callback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            mParams.linkUrl = url;
                            GDShareUtils.toShare((Activity) mContext, "Twitter", mParams, new DomesticShareCallback());
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            GDShareUtils.toShare((Activity) mContext, "Twitter", mParams, new DomesticShareCallback());
                        }
                    });
                } else {
                    if (mSource == 4) {
                        GDShareUtils.toShareImage((Activity) mContext, shareType, mParams,
                                new DomesticShareCallback());
                    } else {
                        GDShareUtils.toShare((Activity) mContext, shareType, mParams, new DomesticShareCallback());
                    }
                }
                // Runs once the share or the shortening request has been started; for Twitter the
                // share itself happens later, in the callback.
                super.onAction();
            }
        }
    }

    /**
     * Shares to the four domestic platforms through share(), which also handles source 4.
     */
    class DomesticAction extends Action {

        DomesticAction(Context context) {
            super(context);
        }

        @Override
        void onAction() {
            mParams.linkUrl = makeShareLink(mType, mSource, mParams.linkUrl);
            if (TextUtils.isEmpty(mParams.linkUrl) && mSource != 4) {
                GDToast.showMsg(mActivity, R.string.common_share_failed_text);
            } else {
                makeShareTitleAndContent(mType, mSource, mParams);
                String shareType = "";
                // Maps the type to the platform key that GDShareUtils expects.
                switch (mType) {
                    case WEIXIN_SHARE:
                        shareType = "weixinFriend";
                        break;
                    case WX_FRIEND_SHARE:
                        shareType = "weixinFriendQuan";
                        break;
                    case WEIBO_SHARE:
                        shareType = "sinaWB";
                        break;
                    case QQ_SHARE:
                        shareType = "qq";
                        break;
                }

                // Weibo gets a shortened link, with the long link as fallback; the platform key is
                // written out as a literal in both callbacks.
                if (mType == WEIBO_SHARE) {
                    convertUrlToShort(mParams.linkUrl, new Callback<String>() {
                        @Override
                        public void onSuccess(String url) {
                            mParams.linkUrl = url;
                            share("sinaWB", mContext, mParams);
                        }

                        @Override
                        public void onFailure(int i, String s) {
                            share("sinaWB", mContext, mParams);
                        }
                    });
                } else {
                    share(shareType, mContext, mParams);
                }
                super.onAction();
            }
        }
    }

    /**
     * Dispatches on source: 0 and 1 go to web detail, 2 to note, 3 to video, 6 to 10 to brand and
     * 11 to Instagram, while 4, 5 and any other value leave params unchanged. Each helper then
     * switches on the platform and edits params in place.
     */
    private void makeShareTitleAndContent(int type, int source, GDShareParams params) {
        switch (source) {
            case 0:
                makeSourceWebDetailAndSourceImages(type, params);
                break;
            case 2:
                makeSourceNote(type, params);
                break;
            case 3:
                makeSoruceVideo(type, params);
                break;
            case 1:
                makeSourceWebDetailAndSourceImages(type, params);
                break;
            case 6:
                makeSoruceBrand(6, type, params);
                break;
            case 7:
                makeSoruceBrand(7, type, params);
                break;
            case 8:
                makeSoruceBrand(8, type, params);
                break;
            case 9:
                makeSoruceBrand(9, type, params);
                break;
            case 10:
                makeSoruceBrand(10, type, params);
                break;
            case 11:
                makeSourceInstagram(type, params);
                break;
        }
    }

    /**
     * Uses fixed texts instead of the item's title. Only the domestic chat branch keeps a
     * non-empty caller content, and Weibo appends the official-account mention to subContent.
     */
    private void makeSourceInstagram(int type, GDShareParams params) {
        switch (type) {
            case FACEBOOK_SHARE:
                params.title = "Instagram Inspo, presented MOGU";
                break;
            case TWITTER_SHARE:
                params.content = "//Instagram Inspo, presented MOGU";
                break;
            case PINTEREST_SHARE:
                params.content = "Instagram Inspo, presented MOGU";
                break;
            case WEIXIN_SHARE:
            case WX_FRIEND_SHARE:
            case QQ_SHARE:
                params.title = "MOGU | Instagram 精选图，来自图片中的时尚 ";
                if (TextUtils.isEmpty(params.content)) {
                    params.content = "追求时尚品质生活，来MOGU，让你更懂自己！";
                }
                break;
            case WEIBO_SHARE:
                params.content = "//＃MOGU＃: | Instagram 精选图，来自图片中的时尚";
                if (!TextUtils.isEmpty(params.subContent)) {
                    params.subContent = " " + params.subContent + " @MOGU官方微博";
                } else {
                    params.subContent = " @MOGU官方微博";
                }

                break;
        }
    }

    /**
     * Facebook truncates the content and prefixes the title. Twitter and Pinterest put a prefixed
     * title into content. The domestic chats prefix the title and fill an empty content with a
     * default slogan. Weibo truncates both, then builds the content from a hashtag, the title in
     * 《》 and any old content.
     */
    private void makeSourceWebDetailAndSourceImages(int type,
                                                    GDShareParams params) {
        switch (type) {
            case FACEBOOK_SHARE:
                processSummary(params);
                if (mSourceType == 1 || mSourceType == 2) {
                    params.title = "MOGU Selection：" + params.title;
                } else if (mSourceType == 3) {
                    params.title = "MOGU Fashion：" + params.title;
                }

                break;
            case TWITTER_SHARE:
                if (mSourceType == 1 || mSourceType == 2) {
                    params.content = "//MOGU Selection：" + params.title;
                } else if (mSourceType == 3) {
                    params.content = "//MOGU Fashion：" + params.title;
                }
                break;
            case PINTEREST_SHARE:
                if (mSourceType == 1 || mSourceType == 2) {
                    params.content = "MOGU Selection：" + params.title;
                } else if (mSourceType == 3) {
                    params.content = "MOGU Fashion：" + params.title;
                }

                break;
            case WEIXIN_SHARE:
            case WX_FRIEND_SHARE:
            case QQ_SHARE:
                params.title = "MOGU | " + params.title;
                if (TextUtils.isEmpty(params.content)) {
                    params.content = "追求时尚品质生活，来MOGU，让你更懂自己！";
                }
                break;
            // Example with source type 1, title "Spring" and content "New looks": content becomes
            // the selection hashtag followed by 《Spring》: New looks.
            case WEIBO_SHARE:
                processTitle(params);
                processSummary(params);
                if (mSourceType == 1 || mSourceType == 2) {
                    if (TextUtils.isEmpty(params.content)) {
                        params.content = "//＃MOGU精选＃：《" + params.title + "》";
                    } else {
                        String text = params.content;
                        params.content = "//＃MOGU精选＃：《" + params.title + "》: " + text;
                    }
                } else if (mSourceType == 3) {
                    if (TextUtils.isEmpty(params.content)) {
                        params.content = "//＃MOGU时尚＃：《" + params.title + "》";
                    } else {
                        String text = params.content;
                        params.content = "//＃MOGU时尚＃：《" + params.title + "》: " + text;
                    }
                }
                // The mention is appended whether or not subContent was set; an empty one becomes
                // a space and the mention.
                if (!TextUtils.isEmpty(params.subContent)) {
                    params.subContent = " " + params.subContent + " @MOGU官方微博";
                } else {
                    params.subContent = " @MOGU官方微博";
                }
                break;
        }
    }

    /**
     * Every platform puts the signed-in user's name from GDUserManager in front of the title.
     */
    private void makeSourceNote(int type, GDShareParams params) {
        switch (type) {
            case FACEBOOK_SHARE:
                params.title = GDUserManager.getInstance().getUname() + "’s fashion log from MOGU: " + params.title;
                // Facebook content is set to the already-prefixed title, so the title and content
                // carry the same text.
                params.content = params.title;
                break;
            case TWITTER_SHARE:
                params.content = "//" + GDUserManager.getInstance().getUname() + "’s fashion log from MOGU: " + params.title;
                break;
            case PINTEREST_SHARE:
                params.content = GDUserManager.getInstance().getUname() + "’s fashion log from MOGU: " + params.title;
                break;
            case WEIXIN_SHARE:
            case WX_FRIEND_SHARE:
            case QQ_SHARE:
                params.title = GDUserManager.getInstance().getUname() + "的风格笔记:" + params.title;
                params.content = "快来MOGU，创建自己的风格笔记";
                break;
            case WEIBO_SHARE:
                processTitle(params);
                processSummary(params);
                // Unlike the other sources, the Weibo note text gets no mention suffix, and an
                // empty subContent stays as it is.
                params.content = "//" + GDUserManager.getInstance().getUname() + "的风格笔记：《"
                        + params.title + "》";
                if (!TextUtils.isEmpty(params.subContent)) {
                    params.subContent = " " + params.subContent;
                }
                break;
        }
    }

    /**
     * Same platform layout as the web-detail decoration, with a fixed video label instead of the
     * source-type prefixes.
     */
    private void makeSoruceVideo(int type, GDShareParams params) {
        switch (type) {
            case FACEBOOK_SHARE:
                processSummary(params);
                // The Facebook prefix is added only when a title exists; the other platforms add
                // their prefix unconditionally.
                if (!TextUtils.isEmpty(params.title)) {
                    params.title = "MOGU Video:  " + params.title;
                }
                break;
            case TWITTER_SHARE:
                params.content = "//MOGU Video: " + params.title;
                break;
            case PINTEREST_SHARE:
                params.content = "MOGU Video: " + params.title;
                break;
            case WEIXIN_SHARE:
            case WX_FRIEND_SHARE:
            case QQ_SHARE:
                params.title = "MOGU Video | " + params.title;
                if (TextUtils.isEmpty(params.content)) {
                    params.content = "追求时尚品质生活，来MOGU，让你更懂自己！";
                }
                break;
            case WEIBO_SHARE:
                processTitle(params);
                processSummary(params);
                params.content = "//＃MOGU Video＃：《" + params.title + "》：" + params.content;
                if (!TextUtils.isEmpty(params.subContent)) {
                    params.subContent = " " + params.subContent + " @MOGU官方微博";
                } else {
                    params.subContent = " @MOGU官方微博";
                }
                break;

        }
    }

    /**
     * First picks the Chinese and English labels for the brand source: 9 story, 8 topic, 6 vote, 7
     * PK, 10 show. Foreign platforms then get the English label before the title, and the domestic
     * chats and Weibo get the Chinese label.
     */
    private void makeSoruceBrand(int brandType, int shareType, GDShareParams params) {
        String titleEn = "";
        String titleCn = "";
        switch (brandType) {
            case 9:
                titleCn = BRAND_STORY_CN;
                titleEn = BRAND_STORY_EN;
                break;
            case 8:
                titleCn = BRAND_TOPIC_CN;
                titleEn = BRAND_TOPIC_EN;
                break;
            case 6:
                titleCn = BRAND_VOTE_CN;
                titleEn = BRAND_VOTE_EN;
                break;
            case 7:
                titleCn = BRAND_PK_CN;
                titleEn = BRAND_PK_EN;
                break;
            case 10:
                titleCn = BRAND_SHOW_CN;
                titleEn = BRAND_SHOW_EN;
        }
        switch (shareType) {
            case FACEBOOK_SHARE:
                processSummary(params);
                if (!TextUtils.isEmpty(params.title)) {
                    params.title = titleEn + "｜  " + params.title;
                }
                break;
            case TWITTER_SHARE:
                params.content = "//" + titleEn + "｜ " + params.title;
                break;
            case PINTEREST_SHARE:
                params.content = titleEn + "｜ " + params.title;
                break;
            case WEIXIN_SHARE:
            case WX_FRIEND_SHARE:
            case QQ_SHARE:
                params.title = titleCn + " | " + params.title;
                if (TextUtils.isEmpty(params.content)) {
                    params.content = "追求时尚品质生活，来MOGU，让你更懂自己！";
                }
                break;
            case WEIBO_SHARE:
                processTitle(params);
                processSummary(params);
                params.content = "//＃" + titleCn + "＃：《" + params.title + "》："
                        + params.content;
                if (!TextUtils.isEmpty(params.subContent)) {
                    params.subContent = " " + params.subContent + " @MOGU官方微博";
                } else {
                    params.subContent = " @MOGU官方微博";
                }
                break;

        }
    }

    // Appends tracking parameters (source, Base64 device id, channel, target) to the link.
    private String makeShareLink(int shareType, int source, String link) {
        // shareTo is the platform name sent in the to parameter; copy reports "other".
        String shareTo = "";
        switch (shareType) {
            case FACEBOOK_SHARE:
                shareTo = "facebook";
                break;
            case TWITTER_SHARE:
                shareTo = "twitter";
                break;
            case PINTEREST_SHARE:
                shareTo = "pinterest";
                break;
            case WEIXIN_SHARE:
                shareTo = "weixin";
                break;
            case WX_FRIEND_SHARE:
                shareTo = "timeline";
                break;
            case WEIBO_SHARE:
                shareTo = "weibo";
                break;
            case QQ_SHARE:
                shareTo = "qq";
                break;
            case COPY:
                shareTo = "other";
                break;
        }
        // An empty or null link comes back unchanged, which the actions treat as a failure unless
        // the source is 4.
        if (!TextUtils.isEmpty(link)) {
            String deviceId = MGInfo.getDeviceId();
            String d = "";
            if (!TextUtils.isEmpty(deviceId)) {
                try {
                    // NO_WRAP keeps the Base64 text free of line breaks, and getBytes uses the
                    // platform default charset. If encoding throws, d stays empty and the link is
                    // still built.
                    byte[] encoded = Base64.encode(deviceId.getBytes(), Base64.NO_WRAP);
                    d = new String(encoded);
                } catch (Exception e) {
                    MGDebug.log(e.getMessage());
                }
            }
            // Example for source 0 and WeChat: a link without '?' gains
            // ?newsType=0&d=…&channel=…&to=weixin, and a link that already has a query gains the
            // same list after '&'.
            if (link.contains("?")) {
                link = link + "&newsType=" + source + "&d=" + d + "&channel=" +
                        MGInfo.getSource(1) + "&to=" + shareTo;
            } else {
                link = link + "?newsType=" + source + "&d=" + d + "&channel="
                        + MGInfo.getSource(1) + "&to=" + shareTo;
            }
        }
        return link;
    }

    /**
     * Handles the copy button.
     */
    class OtherAction extends Action {
        private int mType;

        OtherAction(Context ctx) {
            super(ctx);
        }

        @Override
        public void setType(int type) {
            mType = type;
        }

        @Override
        void onAction() {
            switch (mType) {
                case COPY:
                    // Source 4 copies the image URL and returns early, so no analytics event is
                    // logged and the popup stays open. Otherwise the decorated link is copied, or
                    // a copy-failed toast is shown, and the base action then logs and dismisses.
                    mParams.linkUrl = makeShareLink(mType, mSource, mParams.linkUrl);
                    if (mSource == 4) {
                        GDShareUtils.copyClipboard(mContext, mImageUrl);
                        return;
                    } else if (!TextUtils.isEmpty(mParams.linkUrl)) {
                        GDShareUtils.copyClipboard(mContext, mParams.linkUrl);
                    } else {
                        GDToast.showMsg(mContext, R.string.common_copy_failed_text);
                    }
                    break;
            }
            super.onAction();
        }
    }

    // 460 is the mobile country code of China; without a SIM the system language decides.
    private boolean isChina() {
        // A language code ending in "zh" counts as China, and an empty language gives false. This
        // is called once, from the constructor.
        String simMCCcode = GDPhoneInfoUtils.getSimMCCCode();
        if (!TextUtils.isEmpty(simMCCcode)) {
            return simMCCcode.equals("460");
        } else {
            Locale current = ApplicationContextGetter.instance().get().getResources().getConfiguration().locale;
            String lang = current.getLanguage();
            if (!TextUtils.isEmpty(lang)) {
                return lang.endsWith("zh");
            }
        }
        return false;
    }

    /**
     * Cuts long titles using StringUtils.length with a limit of 116. When the second returned
     * value exceeds 120, the title keeps its first len[0] characters plus "...". A null result or
     * an empty title leaves the title unchanged.
     */
    private void processTitle(GDShareParams params) {
        if (!TextUtils.isEmpty(params.title)) {
            int[] len = StringUtils.length(params.title, 116);
            if (len != null && len[1] > 120) {
                params.title = params.title.substring(0, len[0]) + STR_ELLIPSIS;
            }
        }
    }

    /**
     * Same rule for content, with 40 and 44; 44 equals SUMMARY_MAX_LEN, and 40 and 116 are each
     * CUT_STR_LENGTH (4) below their cap.
     */
    private void processSummary(GDShareParams params) {
        if (!TextUtils.isEmpty(params.content)) {
            int[] len = StringUtils.length(params.content, 40);
            if (len != null && len[1] > 44) {
                params.content = params.content.substring(0, len[0]) + STR_ELLIPSIS;
            }
        }
    }

    /**
     * Posts the long link as the source parameter to the shortening endpoint. CallbackWrapper
     * adapts the caller's Callback, whose onSuccess receives a String and whose onFailure lets the
     * caller fall back to the long link.
     */
    private void convertUrlToShort(String url, Callback<String> callback) {
        IRequest<StringResultData> request = new GDRequest<StringResultData>(URL_CONVERT_URL_SHORT, StringResultData.class);
        request.setParam("source", url);
        request.setMethod("post");
        request.setCallback(CallbackWrapper.getCallback(callback, null, false)).request();
    }

    /**
     * Typed result class so the request can deliver its response as ResultData<String>.
     */
    public class StringResultData extends ResultData<String> {

    }
}
