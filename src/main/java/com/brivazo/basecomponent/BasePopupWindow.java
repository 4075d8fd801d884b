package com.brivazo.basecomponent;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * the base class of popupwindow
 * 
 */

public abstract class BasePopupWindow extends PopupWindow {

    protected final Activity mActivity;
    protected View mContentView;
    private WindowManager mManager;

    public abstract View createContentView();

    /**
     * @param ctx
     *            the activity and context for creating view
     */
    public BasePopupWindow(Activity ctx) {
        super(ctx);
        // Focusable, so the popup takes key and touch focus while shown.
        setFocusable(true);
        mActivity = ctx;
        // Runs before subclass field initializers, so createContentView must not rely on subclass
        // fields.
        mContentView = createContentView();

        if (mActivity instanceof BaseActivity) {
            BaseActivity gdItemActivity = (BaseActivity) mActivity;
            // Registered only if the host called initSingleWindowManager() before this popup was
            // constructed.
            mManager = gdItemActivity.getSingleWindowManager();
            if (mManager != null) {
                mManager.registerGDWindow(this);
            }
        }

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (canWindowShow()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * before the window should show, call it to check if it can show window now(anti multiple
     * instance window)
     */
    public boolean canWindowShow() {
        // Refuses while the activity is finishing or any registered window, this one included, is
        // showing. A second popup is refused while the first is visible.
        return !isActivityFinishing() && (mManager == null ? true : !mManager.hasWindowShowing());
    }

    /**
     * before the window should show, call it to check if it can show window now(anti multiple
     * instance window)
     */
    public boolean isShowAtLocation(View parent, int gravity, int x, int y) {
        // Same check as showAtLocation, but reports whether the window was shown.
        boolean ret = false;
        if (canWindowShow()) {
            super.showAtLocation(parent, gravity, x, y);
            ret = true;
        }
        return ret;
    }

    /**
     * if the activity of the window is finishing before the window should show, it is true
     */
    public boolean isActivityFinishing() {
        return mActivity == null ? true : mActivity.isFinishing();
    }

    /**
     * dismiss the window directly
     */
    public void superDismiss() {
        // Bypasses any dismiss() override in subclasses.
        super.dismiss();
    }

}
