/*
 * Fades views in and out with AlphaAnimation and fixes each view's final state in a listener once
 * the animation ends. At the end, the listener clears the animation and writes the end opacity
 * into the view's own alpha, or hides the view, so the look stays the same without the held fill.
 * AutoAnimation chains the steps: it fades in to 0.6, then hands off to hideAnimation.
 */
package com.brivazo.base.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class GDAnimationHelper {


    /**
     * Starts fading out from 0.6 after a fixed 1000 ms delay. When the fade ends, the view becomes
     * GONE with alpha 0, so it no longer takes up layout space.
     */
    public static void hideAnimation(final View view, final long duration) {

        AlphaAnimation animation = new AlphaAnimation(0.6f, 0f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        animation.setStartOffset(1000);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setVisibility(View.GONE);
                view.setAlpha(0f);
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Makes the view visible with full alpha before starting, so the 0 to 1 fade can be seen.
     */
    public static void showAnimation(final View view, final long duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setAlpha(1f);

            }
        });

        view.startAnimation(animation);
    }

    /**
     * The total run is duration, then 1000 ms hold, then time. For example, duration 300 and time
     * 500 give a 300 ms fade-in, a one-second pause and a 500 ms fade-out.
     */
    public static void AutoAnimation(final View view, final long duration, final long time) {
        AlphaAnimation animation = new AlphaAnimation(0f, 0.6f);
        animation.setDuration(duration);
        animation.setFillAfter(true);
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                view.setAlpha(0.6f);
                // Chains the fade-out, using time as its duration.
                hideAnimation(view, time);

            }
        });

        view.startAnimation(animation);

    }

}
