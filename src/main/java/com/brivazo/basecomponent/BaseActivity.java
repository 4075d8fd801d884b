/*
 * Base activity that reports a page event when it is created, based on the launching intent's data
 * URI, and records each lifecycle step in mStatus. When hasActionBar returns true, both
 * setContentView overloads wrap the content in a BaseTitleBar whose left button calls finish().
 * After either overload, hooks decide whether the abstract initProgressBar runs and whether a
 * hidden full-screen shadow overlay is added. Event-bus registration and the optional popup
 * WindowManager are set up by the subclass's choices and undone in onDestroy. showProgress and
 * hideProgress act on mProgressbar and mProgressAnimation, which this class never assigns, so they
 * do nothing until a subclass sets those fields.
 */
package com.brivazo.basecomponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.brivazo.destroyer.base.R;
import com.brivazo.gdevent.GDBus;
import com.brivazo.vegetaglass.PageFragmentActivity;

import java.util.Map;

public abstract class BaseActivity extends PageFragmentActivity {

    /**
     * Null until initSingleWindowManager is called; getSingleWindowManager then returns null and
     * onDestroy skips the cleanup.
     */
    private WindowManager mKeepSingleWindowManager;

    protected enum ACT_STATUS {
        START, RESUME, PAUSE, STOP, DESTROY
    }

    /**
     * Null before the first onStart, so callers of getCurrentStatus must allow for null.
     */
    protected ACT_STATUS mStatus;

    /**
     * Set only in onDestroy and never reset, so hasDestroyed stays true for the rest of the
     * instance's life.
     */
    protected boolean mIsDestroy = false;

    /**
     * Non-null only after a setContentView call made while hasActionBar returns true;
     * getBodyLayout dereferences it, so call that only in that case.
     */
    protected BaseTitleBar mTitleBar;

    protected View mShadowView;

    protected View mProgressbar;

    /**
     * the progress animation of the progress view
     */
    protected AnimationDrawable mProgressAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs inside super.onCreate as seen from a subclass, so an overridden getPageParams is
        // called before the rest of the subclass's onCreate has set any fields.
        pageUrl();

        // The window then paints nothing behind the content, so the layout has to supply its own
        // background.
        getWindow().setBackgroundDrawable(null);

        // onDestroy unregisters under the same test, so needEventBus must return the same value
        // for the activity's whole life.
        if (needEventBus()) {
            GDBus.register(this);
        }
    }

    /**
     * init window manager for the activity<if you need, call it>
     */
    protected void initSingleWindowManager() {
        // Popups look up the manager in their constructor, so this must run before they are built;
        // a second call drops the windows registered with the earlier manager.
        mKeepSingleWindowManager = new WindowManager();
    }

    WindowManager getSingleWindowManager() {
        return mKeepSingleWindowManager;
    }

    /**
     * Returns false when there is no intent, no data URI or an empty data string; in every other
     * case it returns true after sending exactly one page event.
     */
    protected boolean pageUrl() {
        Intent intent = getIntent();
        if (intent == null) {
            return false;
        }
        if (intent.getData() == null) {
            return false;
        }

        String pageUrl = intent.getDataString();
        if (TextUtils.isEmpty(pageUrl)) {
            return false;
        }

        try {
            pageUrl = BaseApp.sApp.getAppScheme() + "://" + intent.getData().getHost();
            Map<String, Object> extras = getPageParams();
            // With no extras, or if getPageParams throws, this falls through to the one-argument
            // event. If building the page url itself throws, the full data string is reported instead.
            if (extras != null && extras.size() > 0) {
                pageEvent(pageUrl, mReferUrl, extras);
                return true;
            }
        } catch (Exception e) {
        }
        pageEvent(pageUrl);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStatus = ACT_STATUS.RESUME;
    }

    /**
     * Called once from onCreate through pageUrl; return a non-empty map to send the extras with
     * mReferUrl on the three-argument event.
     */
    protected Map<String, Object> getPageParams() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStatus = ACT_STATUS.START;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStatus = ACT_STATUS.PAUSE;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStatus = ACT_STATUS.STOP;
    }

    /**
     * Read on every setContentView call, not once, so its value at that moment decides the layout.
     */
    protected boolean hasActionBar() {
        return false;
    }

    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Status and flag are set before super.onDestroy, so code that runs during teardown
        // already sees DESTROY.
        mStatus = ACT_STATUS.DESTROY;
        mIsDestroy = true;

        if (needEventBus()) {
            GDBus.unRegister(this);
        }

        if (mKeepSingleWindowManager != null) {
            // Only clears the list of registered popups; it does not dismiss any popup that is
            // showing.
            mKeepSingleWindowManager.unregisterGDWindows();
        }

        super.onDestroy();
    }

    public FrameLayout getBodyLayout() {
        return mTitleBar.getBodyLayout();
    }

    public ACT_STATUS getCurrentStatus() {
        return mStatus;
    }

    protected boolean hasDestroyed() {
        return mIsDestroy;
    }

    @Override
    public void setContentView(View contentView) {
        if (hasActionBar()) {
            mTitleBar = new BaseTitleBar(this);
            // The title bar becomes the root view and the caller's view goes inside its body
            // frame; a null contentView leaves the body empty.
            super.setContentView(mTitleBar);
            if (contentView != null) {
                mTitleBar.addBody(contentView);
            }

            mTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });

            // Returning false here hides the divider.
            if (!isTitleDividerVisible()) {
                mTitleBar.invisibleDivider();
            }
        } else {
            super.setContentView(contentView);
        }
        // Overlays are added after the content, so addContentView stacks them above it; each call
        // adds them again, so repeated setContentView calls add duplicates.
        addProgressBarIfNeeded();
        addShadowViewIfNeeded();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (hasActionBar()) {
            //Base UI
            mTitleBar = new BaseTitleBar(this);
            super.setContentView(mTitleBar);
            // The resource is inflated into the body frame, not set as the root view.
            mTitleBar.addBody(layoutResID);
            // Both overloads wire the left button to finish(); only the View overload
            // touches the divider.
            mTitleBar.getLeftBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        } else {
            super.setContentView(layoutResID);
        }
        addProgressBarIfNeeded();
        addShadowViewIfNeeded();
    }

    /**
     * Defaults to true, so the abstract initProgressBar runs on every setContentView unless a
     * subclass returns false.
     */
    protected boolean needProgressBar() {
        return true;
    }

    protected boolean needShadowView() {
        return false;
    }

    private void addProgressBarIfNeeded() {
        if (needProgressBar()) {
            initProgressBar();
        }
    }

    private void addShadowViewIfNeeded() {
        if (needShadowView()) {
            initShadowView();
        }
    }

    protected boolean isTitleDividerVisible() {
        return true;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // With no focused view, getCurrentFocus returns null, and the exception this causes is
            // caught, so the call does nothing.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
         } catch (Exception e) {
         }
    }

    public void showKeyboard() {
        // The Handler binds to the calling thread's looper, so call this from the UI thread; the
        // focused view is looked up 100 ms later, when the runnable runs, not at call time.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                try {
                    imm.showSoftInput(getCurrentFocus(), 0);
                } catch (Exception e) {
                }

            }
        }, 100);
    }

    private void initShadowView() {
        mShadowView = new View(this);
        mShadowView.setBackgroundColor(getResources().getColor(R.color.component_base_shadow_color));
        mShadowView.setVisibility(View.GONE);
        // Full-size and GONE until showShadowView; because it is added last, it covers both the
        // content and the progress view.
        addContentView(mShadowView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called from setContentView when needProgressBar is true; it must assign mProgressbar (and
     * optionally mProgressAnimation) for showProgress to have any effect.
     */
    public abstract void initProgressBar();

    public void showProgress() {
        if (mProgressbar != null) {
            mProgressbar.setVisibility(View.VISIBLE);
            // should set false when show this progress dialog(for example, click events can interact
            // with ui)
            mProgressbar.setClickable(!canInteractWithUIWhenProgressIsShowing());
            if (mProgressAnimation != null) {
                if (!mProgressAnimation.isRunning()) {
                    mProgressAnimation.start();
                }
            }
        }
    }

    public boolean isProgressShowing() {
        return mProgressbar != null && mProgressbar.getVisibility() == View.VISIBLE;
    }

    /**
     * <p>
     * should set false when show this progress dialog(for example, click events can interact
     * with ui)
     */
    protected boolean canInteractWithUIWhenProgressIsShowing() {
        return true;
    }

    public void hideProgress() {
        if (mProgressbar != null) {
            if (mProgressbar.getVisibility() == View.VISIBLE) {
                mProgressbar.setVisibility(View.GONE);
            }

        }
        // The animation is stopped even when mProgressbar is null.
        if (mProgressAnimation != null) {
            if (mProgressAnimation.isRunning()) {
                mProgressAnimation.stop();
            }
        }
    }

    public void showShadowView() {
        // mShadowView exists only if needShadowView returned true when setContentView ran; call
        // this only in that case.
        mShadowView.setVisibility(View.VISIBLE);
    }

    public void hideShadowView() {
        mShadowView.setVisibility(View.GONE);
    }

    public View getShadowView() {
        return mShadowView;
    }

    @Override
    public void pageEvent() {
        super.pageEvent();
    }

    @Override
    public void pageEvent(String pageUrl) {
        super.pageEvent(pageUrl);
    }

    /**
     * Fills in the inherited mReferUrl as the refer URL, so callers supply only the page URL and
     * extras.
     */
    public void pageEvent(String pageUrl, Map<String, Object> extras) {
        super.pageEvent(pageUrl, mReferUrl, extras);
    }

    @Override
    public void pageEvent(String pageUrl, String referUrl) {
        super.pageEvent(pageUrl, referUrl);
    }

    @Override
    public void pageEvent(String actUrl, String referUrl, Map<String, Object> extras) {
        super.pageEvent(actUrl, referUrl, extras);
    }

    public BaseTitleBar getTitleBar() {
        return mTitleBar;
    }

}
