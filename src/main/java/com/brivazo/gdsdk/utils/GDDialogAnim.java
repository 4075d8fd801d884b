/*
 * Plays slide-and-fade animations on a popup's center view and dismisses the popup once the exit
 * finishes. enterAnimation fades the view in over 300 ms while a view animation drops it from one
 * screen height above into place with a slight overshoot. exitAnimation fades the view out, slides
 * it one screen height down and tilts it up to 6 degrees, then calls the popup's superDismiss
 * through the view's message queue. The caller decides when each runs; only the exit closes the
 * window.
 */
package com.brivazo.gdsdk.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.brivazo.basecomponent.BasePopupWindow;

public class GDDialogAnim {

    private View mCenterView;
    private Context mContext;
    public BasePopupWindow mPopupWindow;
    public GDDialogAnim(Context content, BasePopupWindow mPopupWindow,View mCenterView) {
        this.mContext = content;
        this.mPopupWindow = mPopupWindow;
        this.mCenterView = mCenterView;
    }


    /**
     * Exit slide: Y moves from 0 to the screen height in absolute pixels, e.g. 1920 px on a
     * 1920-pixel-tall display, so the view leaves through the bottom. This alpha only drops to
     * 0.5; the full fade comes from the separate ValueAnimator. Fill-after holds the end state so
     * the view does not snap back before dismissal.
     */
    private AnimationSet createTranslateExitAnim() {
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, mContext.getResources().getDisplayMetrics().heightPixels);
        translateAnim.setDuration(500);
        translateAnim.setFillEnabled(true);
        translateAnim.setFillAfter(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f,0.5f);
        alphaAnim.setDuration(400);
        alphaAnim.setFillEnabled(true);
        alphaAnim.setFillAfter(true);
        AnimationSet set = new AnimationSet(true);
        set.setDuration(500);
        set.addAnimation(translateAnim);
        set.addAnimation(alphaAnim);
        return set;
    }

    /**
     * Enter slide: starts one screen height above (negative absolute Y) and ends at the view's own
     * position; OvershootInterpolator(1.2f) carries it slightly past and back.
     */
    private TranslateAnimation createTranslateEnterAnim() {
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.ABSOLUTE, -mContext.getResources().getDisplayMetrics().heightPixels,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnim.setDuration(500);
        translateAnim.setInterpolator(new OvershootInterpolator(1.2f));
        translateAnim.setFillEnabled(true);
        translateAnim.setFillAfter(true);
        return translateAnim;
    }

    public void enterAnimation() {
        // Drives View.setAlpha from 0 to 1, independently of the view-animation translate started
        // below.
        ValueAnimator showAnim = ValueAnimator.ofFloat(0.0f,1.0f);
        showAnim.setDuration(300);
        showAnim.setInterpolator(new DecelerateInterpolator());
        showAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
			public void onAnimationUpdate(ValueAnimator animation) {
                mCenterView.setAlpha((Float)animation.getAnimatedValue());
            }
        });
        showAnim.start();
        TranslateAnimation translateEnterAnim = createTranslateEnterAnim();
        mCenterView.startAnimation(translateEnterAnim);
        // Made visible right after the slide starts, so a view hidden beforehand appears on the
        // first frame.
        mCenterView.setVisibility(View.VISIBLE);
    }
    public void exitAnimation() {
        ValueAnimator dismissAnim = ValueAnimator.ofFloat(1.0f,0.0f);
        dismissAnim.setDuration(300);
        dismissAnim.setInterpolator(new AccelerateInterpolator());
        dismissAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
			public void onAnimationUpdate(ValueAnimator animation) {
                mCenterView.setAlpha((Float)animation.getAnimatedValue());
            }
        });
        dismissAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posted rather than called inline, so dismissal runs on a later pass of the UI
                // queue, outside the animator callback. An IllegalArgumentException from
                // dismissing is swallowed.
                mCenterView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPopupWindow.superDismiss();
                        } catch (IllegalArgumentException e) {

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
        dismissAnim.start();
        AnimationSet translateExitAnim = createTranslateExitAnim();
        translateExitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The same posted dismissal as the fade's end listener, reached here when the 500
                // ms slide set ends.
                mCenterView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mPopupWindow.superDismiss();
                        } catch (IllegalArgumentException e) {

                        }
                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Tilts the view from 0 to 6 degrees over 200 ms through View.setRotation, using
        // ValueAnimator's default interpolator because none is set.
        ValueAnimator rotateAnim = ValueAnimator.ofFloat(0.0f, 6.0f);
        rotateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
			public void onAnimationUpdate(ValueAnimator animation) {
                mCenterView.setRotation((Float) animation.getAnimatedValue());
            }
        });
        rotateAnim.setDuration(200);
        mCenterView.startAnimation(translateExitAnim);
        rotateAnim.start();
    }
}
