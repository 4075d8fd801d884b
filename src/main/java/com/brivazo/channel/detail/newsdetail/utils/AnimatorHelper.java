/*
 * Animates a view into and out of sight, each over 300 ms: it can slide in from the right screen
 * edge, grow its layout height from zero to a fixed height, or shrink it back. The constructor
 * builds all three animators once. show() records the requested visibility in the shared source
 * model, then picks which animator to start. Two static helpers play view animations loaded from
 * resources, making a view visible as one starts or gone once one ends.
 */
package com.brivazo.channel.detail.newsdetail.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixronex.utils.ScreenTools;
import com.brivazo.R;
import com.brivazo.channel.detail.newsdetail.MoguSourceModel;

public class AnimatorHelper {

    /**
     * Duration in milliseconds shared by the three ObjectAnimators; the static helpers take their
     * timing from the loaded animation resources instead.
     */
    private static final int DURATION_FLING_ANIMATION = 300;
    private ObjectAnimator mTopInAnim;
    private ObjectAnimator mTopOutAnim;
    private ObjectAnimator mRightInAnim;


    private View mRootView;
    private int mHeight;
    private MoguSourceModel mMoguSourceModel;

    /**
     * The view must already have layout params, because initAnimator reads them immediately.
     */
    public AnimatorHelper(View view, MoguSourceModel moguSourceModel, int heiht) {
        this.mHeight = heiht;
        this.mRootView = view;
        this.mMoguSourceModel = moguSourceModel;
        initAnimator();
    }

    private void initAnimator() {

        // Starts one full screen width to the right and ends at the view's laid-out position.
        mRightInAnim = ObjectAnimator.ofFloat(mRootView, "translationX", new float[] {
                ScreenTools.instance().getScreenWidth(), 0
        });
        mRightInAnim.setDuration(DURATION_FLING_ANIMATION);

        ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
        mTopInAnim = ObjectAnimator.ofFloat(lp, "height", new float[] {
                0, mHeight
        });

        mTopInAnim.setDuration(DURATION_FLING_ANIMATION);
        // This listener makes the real change: it sets the layout height to mHeight times the
        // elapsed fraction and reapplies the params so the view lays out again. With mHeight 200
        // and fraction 0.25, the height becomes 50.
        mTopInAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float deltaY;
                float v = valueAnimator.getAnimatedFraction();
                ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                deltaY = (mHeight) * v;
                lp.height = (int) deltaY;
                mRootView.setLayoutParams(lp);
            }
        });

        // The start value is the height at construction time, but the listener below ignores it
        // and always counts down from mHeight.
        mTopOutAnim = ObjectAnimator.ofFloat(lp, "height", new float[] {
                lp.height, 0
        });

        mTopOutAnim.setDuration(DURATION_FLING_ANIMATION);
        mTopOutAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float deltaY;
                float v = valueAnimator.getAnimatedFraction();
                ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                // With mHeight 200 and fraction 0.25 this gives 150, and it reaches 0 at the end.
                deltaY = (mHeight) * (1 - v);
                lp.height = (int) deltaY;
                mRootView.setLayoutParams(lp);
            }
        });

    }

    /**
     * addListener appends, so each call adds another listener instead of replacing one, and the
     * listener hears both the slide-in and the grow animation.
     */
    public void setShowListener(Animator.AnimatorListener listener) {
        mRightInAnim.addListener(listener);
        mTopInAnim.addListener(listener);
    }

    public void setHideListener(Animator.AnimatorListener listener) {
        mTopOutAnim.addListener(listener);
    }

    public void show(final boolean isShow, final boolean isRight) {
        // The model is updated before any animation starts, so it reflects the requested state
        // while the animation is still running.
        mMoguSourceModel.mShow = isShow;

        if (isShow) {
            if (isRight) {
                // A running collapse is cancelled first so its update listener stops shrinking the
                // height while the view slides in.
                cancelTopOut();
                startRightIn();
            } else {
                startTopIn();
            }
        } else {
            startTopOut();
        }
    }

    private void startRightIn() {
        if (mRightInAnim != null) {
            mRightInAnim.start();
        }
    }

    private void startTopIn() {
        if (mTopInAnim != null) {
            mTopInAnim.start();
        }
    }

    private void startTopOut() {
        if (mTopOutAnim != null) {
            mTopOutAnim.start();
        }
    }

    private void cancelTopOut() {
        if (mTopOutAnim != null) {
            mTopOutAnim.cancel();
        }
    }

    /**
     * The view is made visible as the animation begins, and the animation is cleared when it ends
     * or repeats.
     */
    public static void showDetailProductsAnimation(final View view, Context context) {

        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.detail_products_push_bottom_in);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
            }
        });
        view.startAnimation(mAnimation);
    }

    /**
     * The view stays visible during the out-animation and is set GONE only when it ends.
     */
    public static void hideDetailProductsAnimation(final View view, Context context) {

        Animation mAnimation = AnimationUtils.loadAnimation(context, R.anim.detail_products_push_bottom_out);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                view.clearAnimation();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }
        });
        view.startAnimation(mAnimation);
    }

}
