/*
 * Shows a floating button over an Activity that opens a return link passed in through a URI.
 * handleInputUri reads the backScheme link and the backStr label. init then either relabels a
 * button already on screen or inflates one and adds it as a sub-panel window on the Activity's
 * token. A tap opens the link, and a tap or a swipe (onDismiss) removes the button; vertical drags
 * move the window through scrollY.
 */
package com.brivazo.biz.meiliinc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;

public class MeiliIncManager implements View.OnClickListener, FloatView.FloatTouchListener {

    private Activity mActivity;
    private WindowManager.LayoutParams mParams;
    private WindowManager mWindowManager;
    private FrameLayout mFloatLayout;
    private FloatView mFloatBtn;
    private TextView mTextV;
    private boolean mIsAdded;
    private String mUrl;
    private static final String KEY_BACK_SCHEME = "backScheme";
    private static final String KEY_BACK_STR = "backStr";
    private static final int WIDTH = ScreenTools.instance().dip2px(95);
    private static final int HEIGHT = ScreenTools.instance().dip2px(30);

    private MeiliIncManager(Activity activity) {
        this.mActivity = activity;
    }

    @UiThread
    public static MeiliIncManager newInstance(Activity activity) {
        return new MeiliIncManager(activity);
    }

    public void handleInputUri(Uri uri) {
        if (uri != null) {
            String url = uri.getQueryParameter(KEY_BACK_SCHEME);
            String str = uri.getQueryParameter(KEY_BACK_STR);
            // An empty or missing backScheme leaves any current button untouched.
            if(!TextUtils.isEmpty(url)) {
                init(url, str);
            }
        }
    }

    private void init(String url, String str) {
        mUrl = url;
        // Only the label is refreshed here; mUrl has already been replaced, so a visible button
        // will open the new link.
        if(mFloatLayout != null && mIsAdded) {
            mTextV.setText(str);
        } else {
            // Without a window token nothing is inflated or shown, and a later call can try again.
            if(initWindowParams()) {
                mFloatLayout = (FrameLayout) View.inflate(mActivity, R.layout.meili_inc_float_btn_layout, null);
                mFloatBtn = (FloatView) mFloatLayout.findViewById(R.id.rl_tv_parent);
                mFloatBtn.setFloatTouchListener(this);
                mTextV = (TextView) mFloatLayout.findViewById(R.id.tv_float);
                mTextV.setText(str);
                addFloatBtn();
                mFloatBtn.setOnClickListener(this);
            }
        }
    }

    private boolean initWindowParams() {
        // The decor view has a token only after it is attached, so a call made before the
        // Activity's window is up returns false.
        if(mActivity.getWindow() != null
                && mActivity.getWindow().getDecorView() != null
                && mActivity.getWindow().getDecorView().getWindowToken() != null) {
            mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

            mParams = new WindowManager.LayoutParams();
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
            mParams.gravity = Gravity.LEFT | Gravity.TOP;
            // FLAG_NOT_FOCUSABLE leaves key input with the Activity.
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // verticalMargin is a fraction of the screen height; for example, 346px over a 1920px
            // screen gives about 0.18.
            mParams.verticalMargin = (float) ScreenTools.instance().dip2px(173) / ScreenTools.instance().getScreenHeight();
            mParams.format = PixelFormat.TRANSPARENT;
            mParams.token = mActivity.getWindow().getDecorView().getWindowToken();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure, such as no app handling the link or a null mUrl, is only logged, and
            // the button is removed either way.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        removeFloatBtn();
    }

    void addFloatBtn() {
        // mIsAdded keeps addView and removeView from running twice for the same view.
        if(mFloatLayout != null && !mIsAdded) {
            mIsAdded = true;
            mWindowManager.addView(mFloatLayout, mParams);
        }
    }

    void removeFloatBtn() {
        if(mFloatLayout != null && mIsAdded) {
            mIsAdded = false;
            mWindowManager.removeView(mFloatLayout);
        }
    }


    @Override
    public void onDismiss() {
        removeFloatBtn();
    }

    @Override
    public void scrollY(int dy) {
        // Adds the reported offset to the window's y and lays the window out again.
        mParams.y += dy;
        mWindowManager.updateViewLayout(mFloatLayout, mParams);
    }
}
