/*
 * Builds a pull-to-refresh header from four letter images placed side by side in a centred row,
 * with a pin ball view stacked beneath them in the same 190-pixel-tall area. Pulling runs one 200
 * ms set that slides each letter toward the row's horizontal centre while shrinking it to 70%.
 * When that set ends, the letters are hidden and the ball is shown. Releasing goes the other way:
 * the ball's stop callback hides it, shows the letters and runs the mirror set that moves and
 * scales them back. Target offsets depend on laid-out sizes, so refreshTranslateData must run
 * after layout for the letters to slide at all.
 */
package com.brivazo.gdsdk.widget.listrefreshanim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.gdsdk.R;
import com.brivazo.global.lib.ILoadingLayout;

/**
 * Pull-to-refresh header: the letters shrink towards the centre, then a pin ball animates while refreshing.
 */
public class HDayHeadRefreshView extends RelativeLayout {
    /**
     * Row that holds the four letter images; its half-width is the centre point every letter
     * slides toward.
     */
    private LinearLayout mLetter;
    private PinBallView  mPinBall;

    private ImageView mImage_m;
    private ImageView mImage_o;
    private ImageView mImage_g;
    private ImageView mImage_u;

    /**
     * Translation each letter had when offsets were last computed; the release set returns to
     * these, and both reset paths restore them.
     */
    private float mOrigin_translationX_m;
    private float mOrigin_translationX_o;
    private float mOrigin_translationX_g;
    private float mOrigin_translationX_u;

    /**
     * Where each letter ends the pull: origin plus distance for the first two letters (moving
     * right), origin minus distance for the last two (moving left). The signs assume the first two
     * sit left of centre and the last two right of it. A value of zero is read as not yet
     * computed.
     */
    private float mDest_translationX_m;
    private float mDest_translationX_o;
    private float mDest_translationX_g;
    private float mDest_translationX_u;

    public static final int BALL_HEIGHT  = 93;
    /**
     * Height in pixels, used for this view's own layout params and for both the letter row and the
     * ball.
     */
    private static final int HEAD_HEIGHT = 190;


    /**
     * Pull animators move each letter from its origin to its destination, and the scale animators
     * below take it from 1 to 0.7 on both axes.
     */
    private ValueAnimator mAnimator_m_pull_translation;
    private ValueAnimator mAnimator_o_pull_translation;
    private ValueAnimator mAnimator_g_pull_translation;
    private ValueAnimator mAnimator_u_pull_translation;

    private ValueAnimator mAnimator_m_pull_scaleX;
    private ValueAnimator mAnimator_o_pull_scaleX;
    private ValueAnimator mAnimator_g_pull_scaleX;
    private ValueAnimator mAnimator_u_pull_scaleX;

    private ValueAnimator mAnimator_m_pull_scaleY;
    private ValueAnimator mAnimator_o_pull_scaleY;
    private ValueAnimator mAnimator_g_pull_scaleY;
    private ValueAnimator mAnimator_u_pull_scaleY;

    /**
     * Release animators are exact mirrors of the pull ones, so playing pull then release returns
     * every letter to its origin at full size.
     */
    private ValueAnimator mAnimator_m_release_translation;
    private ValueAnimator mAnimator_o_release_translation;
    private ValueAnimator mAnimator_g_release_translation;
    private ValueAnimator mAnimator_u_release_translation;

    private ValueAnimator mAnimator_m_release_scaleX;
    private ValueAnimator mAnimator_o_release_scaleX;
    private ValueAnimator mAnimator_g_release_scaleX;
    private ValueAnimator mAnimator_u_release_scaleX;

    private ValueAnimator mAnimator_m_release_scaleY;
    private ValueAnimator mAnimator_o_release_scaleY;
    private ValueAnimator mAnimator_g_release_scaleY;
    private ValueAnimator mAnimator_u_release_scaleY;

    /**
     * Each set plays its twelve animators together, and the set's 200 ms duration is applied to
     * every child animator.
     */
    private AnimatorSet mAnimator_letter_pull;
    private AnimatorSet mAnimator_letter_release;

    public HDayHeadRefreshView(Context context) {
        this(context, null);
    }

    public HDayHeadRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These params only hold until a parent adds this view with explicit sizes, as addView
        // with a width and height replaces them.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEAD_HEIGHT));

        setGravity(Gravity.CENTER_HORIZONTAL);

        mLetter = new LinearLayout(context);
        mLetter.setGravity(Gravity.CENTER);

        // The row fills the width and is centred in this view, so its centre x lies at half its
        // own width, which getDistance uses as the meeting point.
        RelativeLayout.LayoutParams letterLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEAD_HEIGHT);
        letterLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mLetter.setLayoutParams(letterLayoutParams);

        mImage_m = new ImageView(context);
        mImage_m.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImage_m.setImageResource(R.drawable.common_pulltorefresh_header_m);

        mImage_o = new ImageView(context);
        mImage_o.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImage_o.setImageResource(R.drawable.common_pulltorefresh_header_o);

        mImage_g = new ImageView(context);
        mImage_g.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImage_g.setImageResource(R.drawable.common_pulltorefresh_header_g);

        mImage_u = new ImageView(context);
        mImage_u.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImage_u.setImageResource(R.drawable.common_pulltorefresh_header_u);

        // The order of adding fixes the left-to-right order in the horizontal row, and the signs
        // chosen for the destinations depend on that order.
        mLetter.addView(mImage_m);
        mLetter.addView(mImage_o);
        mLetter.addView(mImage_g);
        mLetter.addView(mImage_u);

        // The ball starts invisible and is added before the row, so the letters draw on top of it;
        // it takes the row's place only after the pull set ends.
        mPinBall = new PinBallView(context);
        mPinBall.setVisibility(View.INVISIBLE);
        this.addView(mPinBall, LayoutParams.MATCH_PARENT, HEAD_HEIGHT);
        this.addView(mLetter);

        // Fresh views report zero translation and zero size here, so every origin is 0 and every
        // destination equals its origin. Until refreshTranslateData recomputes them after layout,
        // only the scale part of the pull is visible.
        mOrigin_translationX_m = mImage_m.getTranslationX();
        mOrigin_translationX_o = mImage_o.getTranslationX();
        mOrigin_translationX_g = mImage_g.getTranslationX();
        mOrigin_translationX_u = mImage_u.getTranslationX();

        mDest_translationX_m = mOrigin_translationX_m + getDistance(mImage_m);
        mDest_translationX_o = mOrigin_translationX_o + getDistance(mImage_o);
        mDest_translationX_g = mOrigin_translationX_g - getDistance(mImage_g);
        mDest_translationX_u = mOrigin_translationX_u - getDistance(mImage_u);

        mAnimator_m_pull_translation = ObjectAnimator.ofFloat(mImage_m, "translationX", mOrigin_translationX_m, mDest_translationX_m);
        mAnimator_o_pull_translation = ObjectAnimator.ofFloat(mImage_o, "translationX",mOrigin_translationX_o, mDest_translationX_o);
        mAnimator_g_pull_translation = ObjectAnimator.ofFloat(mImage_g, "translationX", mOrigin_translationX_g, mDest_translationX_g);
        mAnimator_u_pull_translation = ObjectAnimator.ofFloat(mImage_u, "translationX", mOrigin_translationX_u, mDest_translationX_u);

        mAnimator_m_pull_scaleX = ObjectAnimator.ofFloat(mImage_m, "scaleX", 1f, 0.7f);
        mAnimator_o_pull_scaleX = ObjectAnimator.ofFloat(mImage_o, "scaleX", 1f, 0.7f);
        mAnimator_g_pull_scaleX = ObjectAnimator.ofFloat(mImage_g, "scaleX", 1f, 0.7f);
        mAnimator_u_pull_scaleX = ObjectAnimator.ofFloat(mImage_u, "scaleX", 1f, 0.7f);

        mAnimator_m_pull_scaleY = ObjectAnimator.ofFloat(mImage_m, "scaleY", 1f, 0.7f);
        mAnimator_o_pull_scaleY = ObjectAnimator.ofFloat(mImage_o, "scaleY", 1f, 0.7f);
        mAnimator_g_pull_scaleY = ObjectAnimator.ofFloat(mImage_g, "scaleY", 1f, 0.7f);
        mAnimator_u_pull_scaleY = ObjectAnimator.ofFloat(mImage_u, "scaleY", 1f, 0.7f);

        mAnimator_m_release_translation = ObjectAnimator.ofFloat(mImage_m, "translationX", mDest_translationX_m, mOrigin_translationX_m);
        mAnimator_o_release_translation = ObjectAnimator.ofFloat(mImage_o, "translationX", mDest_translationX_o, mOrigin_translationX_o);
        mAnimator_g_release_translation = ObjectAnimator.ofFloat(mImage_g, "translationX", mDest_translationX_g, mOrigin_translationX_g);
        mAnimator_u_release_translation = ObjectAnimator.ofFloat(mImage_u, "translationX", mDest_translationX_u, mOrigin_translationX_u);

        mAnimator_m_release_scaleX = ObjectAnimator.ofFloat(mImage_m, "scaleX", 0.7f, 1f);
        mAnimator_o_release_scaleX = ObjectAnimator.ofFloat(mImage_o, "scaleX", 0.7f, 1f);
        mAnimator_g_release_scaleX = ObjectAnimator.ofFloat(mImage_g, "scaleX", 0.7f, 1f);
        mAnimator_u_release_scaleX = ObjectAnimator.ofFloat(mImage_u, "scaleX", 0.7f, 1f);

        mAnimator_m_release_scaleY = ObjectAnimator.ofFloat(mImage_m, "scaleY", 0.7f, 1f);
        mAnimator_o_release_scaleY = ObjectAnimator.ofFloat(mImage_o, "scaleY", 0.7f, 1f);
        mAnimator_g_release_scaleY = ObjectAnimator.ofFloat(mImage_g, "scaleY", 0.7f, 1f);
        mAnimator_u_release_scaleY = ObjectAnimator.ofFloat(mImage_u, "scaleY", 0.7f, 1f);

        mAnimator_letter_pull = new AnimatorSet();
        mAnimator_letter_pull.setDuration(200);
        mAnimator_letter_pull.playTogether(
                mAnimator_m_pull_translation,
                mAnimator_o_pull_translation,
                mAnimator_g_pull_translation,
                mAnimator_u_pull_translation,
                mAnimator_m_pull_scaleX,
                mAnimator_o_pull_scaleX,
                mAnimator_g_pull_scaleX,
                mAnimator_u_pull_scaleX,
                mAnimator_m_pull_scaleY,
                mAnimator_o_pull_scaleY,
                mAnimator_g_pull_scaleY,
                mAnimator_u_pull_scaleY);

        mAnimator_letter_release = new AnimatorSet();
        mAnimator_letter_release.setDuration(200);
        mAnimator_letter_release.playTogether(
                mAnimator_m_release_translation,
                mAnimator_o_release_translation,
                mAnimator_g_release_translation,
                mAnimator_u_release_translation,
                mAnimator_m_release_scaleX,
                mAnimator_o_release_scaleX,
                mAnimator_g_release_scaleX,
                mAnimator_u_release_scaleX,
                mAnimator_m_release_scaleY,
                mAnimator_o_release_scaleY,
                mAnimator_g_release_scaleY,
                mAnimator_u_release_scaleY);
    }

    /**
     * Runs the shrink set; when it finishes, the ball replaces the letters and the row becomes
     * GONE, so it no longer takes part in layout.
     */
    public void startPullAnimation() {
        mAnimator_letter_pull.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                mPinBall.setVisibility(VISIBLE);
                mLetter.setVisibility(GONE);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mAnimator_letter_pull.start();
    }

    /**
     * Recomputes origins and destinations and writes them into all eight translation animators, so
     * pull and release stay exact mirrors. The non-short-circuit | still tests every value. If any
     * destination is zero the whole set is redone, and once all are non-zero later calls change
     * nothing.
     */
    public void refreshTranslateData() {
        // Distances are zero until the letters have been laid out, so recompute them then
        if (mDest_translationX_m == 0 | mDest_translationX_o == 0 | mDest_translationX_g == 0 | mDest_translationX_u == 0) {
            mOrigin_translationX_m = mImage_m.getTranslationX();
            mOrigin_translationX_o = mImage_o.getTranslationX();
            mOrigin_translationX_g = mImage_g.getTranslationX();
            mOrigin_translationX_u = mImage_u.getTranslationX();

            mDest_translationX_m = mOrigin_translationX_m + getDistance(mImage_m);
            mDest_translationX_o = mOrigin_translationX_o + getDistance(mImage_o);
            mDest_translationX_g = mOrigin_translationX_g - getDistance(mImage_g);
            mDest_translationX_u = mOrigin_translationX_u - getDistance(mImage_u);

            // setFloatValues replaces both start and end values, so the next start of either set
            // uses the new offsets even though the sets were built with zero distances.
            mAnimator_m_pull_translation.setFloatValues(mOrigin_translationX_m, mDest_translationX_m);
            mAnimator_o_pull_translation.setFloatValues(mOrigin_translationX_o, mDest_translationX_o);
            mAnimator_g_pull_translation.setFloatValues(mOrigin_translationX_g, mDest_translationX_g);
            mAnimator_u_pull_translation.setFloatValues(mOrigin_translationX_u, mDest_translationX_u);

            mAnimator_m_release_translation.setFloatValues(mDest_translationX_m, mOrigin_translationX_m);
            mAnimator_o_release_translation.setFloatValues(mDest_translationX_o, mOrigin_translationX_o);
            mAnimator_g_release_translation.setFloatValues(mDest_translationX_g, mOrigin_translationX_g);
            mAnimator_u_release_translation.setFloatValues(mDest_translationX_u, mOrigin_translationX_u);
        }
    }

    /**
     * Hands the caller the release set through getAnimator, plus a run step that first lets the
     * ball finish. Only in the ball's end callback are the letters shown again and the grow-back
     * set started, so the letters reappear only after the ball has stopped.
     */
    public ILoadingLayout.ReleaseRunnable getReleaseRunable(){
        return new ILoadingLayout.ReleaseRunnable() {
            @Override
            public Animator getAnimator() {
                return mAnimator_letter_release;
            }
            @Override
            public void run() {
                // The visibility swap and release set wait for this callback rather than running
                // right after the stopAnimation call.
                mPinBall.stopAnimation(new PinBallView.EndCallBack() {
                    @Override
                    public void endCallback() {
                        mPinBall.setVisibility(INVISIBLE);
                        mLetter.setVisibility(VISIBLE);
                        getAnimator().start();
                    }
                });
            }
        };
    }

    /**
     * Measures how far a letter's centre is from the row's centre, using row coordinates since
     * getLeft is relative to the row. Example: row 400 wide, letter at left 100 and 50 wide gives
     * centre 125 and half-width 200, so the distance is 75. Any view other than the four letters
     * gives 0. The result is made absolute, so the caller chooses the direction.
     */
    private int getDistance(View view) {
        int distance = 0;
        int viewRootWidth = mLetter.getWidth() / 2;
        if (view == mImage_m) {
            distance = viewRootWidth - (mImage_m.getLeft() + mImage_m.getWidth() / 2);
        } else if (view == mImage_o) {
            distance = viewRootWidth - (mImage_o.getLeft() + mImage_o.getWidth() / 2);
        } else if (view == mImage_g) {
            distance = viewRootWidth - (mImage_g.getLeft() + mImage_g.getWidth() / 2);
        } else if (view == mImage_u) {
            distance = viewRootWidth - (mImage_u.getLeft() + mImage_u.getWidth() / 2);
        }
        return Math.abs(distance);
    }

    /**
     * Delegates to the ball only; the letters are left as they are, so they must already be hidden
     * by the pull set or by setBallViewVisible.
     */
    public void startRefreshingAnimation() {
        mPinBall.initAnimation();
    }

    /**
     * Acts only while the ball is visible. It waits for the ball's stop callback, then shows the
     * letters and snaps them back to their origin translation and full scale without animating. If
     * the ball is already hidden, nothing is restored.
     */
    public void reset() {
        if (mPinBall.getVisibility() == VISIBLE) {
            mPinBall.stopAnimation(new PinBallView.EndCallBack() {
                @Override
                public void endCallback() {
                    mPinBall.setVisibility(INVISIBLE);
                    mLetter.setVisibility(VISIBLE);

                    mImage_m.setTranslationX(mOrigin_translationX_m);
                    mImage_o.setTranslationX(mOrigin_translationX_o);
                    mImage_g.setTranslationX(mOrigin_translationX_g);
                    mImage_u.setTranslationX(mOrigin_translationX_u);

                    mImage_m.setScaleX(1);
                    mImage_o.setScaleX(1);
                    mImage_g.setScaleX(1);
                    mImage_u.setScaleX(1);

                    mImage_m.setScaleY(1);
                    mImage_o.setScaleY(1);
                    mImage_g.setScaleY(1);
                    mImage_u.setScaleY(1);
                }
            });
        }
    }

    /**
     * Immediate counterpart of reset: it ends the ball at once instead of waiting for a callback,
     * then restores the same visibility, origins and scale without checking the ball's state.
     */
    public void resetHead() {
        mPinBall.end();;
        mPinBall.setVisibility(INVISIBLE);
        mLetter.setVisibility(VISIBLE);

        mImage_m.setTranslationX(mOrigin_translationX_m);
        mImage_o.setTranslationX(mOrigin_translationX_o);
        mImage_g.setTranslationX(mOrigin_translationX_g);
        mImage_u.setTranslationX(mOrigin_translationX_u);

        mImage_m.setScaleX(1);
        mImage_o.setScaleX(1);
        mImage_g.setScaleX(1);
        mImage_u.setScaleX(1);

        mImage_m.setScaleY(1);
        mImage_o.setScaleY(1);
        mImage_g.setScaleY(1);
        mImage_u.setScaleY(1);
    }

    /**
     * Shows the ball without running the pull set; the row is made INVISIBLE rather than GONE, so
     * it keeps its place in layout.
     */
    public void setBallViewVisible() {
        mPinBall.setVisibility(VISIBLE);
        mLetter.setVisibility(INVISIBLE);
    }
}
