/*
 * Runs a looping bounce on one ball child: the ball rises, drops to its low point, then squashes
 * and stretches, and the chain starts again. initAnimation builds the animators, links them in one
 * AnimatorSet and starts it, and a listener on the stretch animator restarts the set to make the
 * loop. stopAnimation swaps that listener so the current cycle ends by lifting the ball back to
 * rest before the caller is told, while end halts everything at once.
 */
package com.brivazo.gdsdk.widget.listrefreshanim;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;

@SuppressLint("NewApi")
public class PinBallView extends RelativeLayout {

	private BallView mBall;
	private final int upDuration = 330;// 上升的时间
	private final int downDuration = 260;// 下降的时间

	/**
	 * Sets the squash time: 330 / 6 = 55 ms per half, so with one reversed repeat each squash
	 * lasts 110 ms.
	 */
	private final int collisionRate = 6;

	private AnimatorSet bouncer;
	private float startY = 0;
	private float endY;
	private float topY;
	private ValueAnimator bounceAnim;
	private ValueAnimator bounceBackAnim;
	private ValueAnimator squashAnim1;
	private ValueAnimator stretchAnim1;

	public PinBallView(Context context) {
		super(context);
		mBall = new BallView(getContext());
		addView(mBall, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public void initAnimation() {
		// endY is the low point and topY the peak; with startY 0, if dip2px(5) gives 10 then endY
		// is 83 and topY is 0 - 83 + 24 = -59, so the ball rises 59 px above rest and falls to 83
		// px below it.
		endY = 93 - ScreenTools.instance().dip2px(5);
		topY = startY - endY + 24;

		bounceAnim = ObjectAnimator.ofFloat(mBall, "translationY", startY, topY);
		bounceAnim.setDuration(upDuration);
		bounceAnim.setInterpolator(new DecelerateInterpolator());
		bounceAnim.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Only the first rise starts at startY; each later rise begins at endY, where the
				// previous fall left the ball.
				bounceAnim.setFloatValues(endY, topY);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

		});

		// scaleX widens to 1.2 while scaleY below shrinks to 0.8, and REVERSE with one repeat
		// brings both back to 1.
		squashAnim1 = ObjectAnimator.ofFloat(mBall, "scaleX", 1f, 1.2f);
		squashAnim1.setDuration(upDuration / collisionRate);
		squashAnim1.setRepeatCount(1);
		squashAnim1.setRepeatMode(ObjectAnimator.REVERSE);
		squashAnim1.setInterpolator(new DecelerateInterpolator());

		stretchAnim1 = ObjectAnimator.ofFloat(mBall, "scaleY", 1, 0.8f);
		stretchAnim1.setDuration(upDuration / collisionRate);
		stretchAnim1.setRepeatCount(1);
		stretchAnim1.setInterpolator(new DecelerateInterpolator());
		stretchAnim1.setRepeatMode(ObjectAnimator.REVERSE);

		bounceBackAnim = ObjectAnimator.ofFloat(mBall, "translationY", topY, endY);
		bounceBackAnim.setDuration(downDuration);
		bounceBackAnim.setInterpolator(new AccelerateInterpolator());

		bouncer = new AnimatorSet();
		// The order is rise, then fall, then squash and stretch together.
		bouncer.play(bounceAnim).before(bounceBackAnim);
		bouncer.play(bounceBackAnim).before(squashAnim1);
		bouncer.play(squashAnim1).with(stretchAnim1);

		stretchAnim1.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Restarting the set when the stretch ends makes the bounce loop; stopAnimation
				// replaces this listener to break the loop.
				bouncer.start();
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		});

		bouncer.addListener(new AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				mBall.setTranslationY(startY);
				mBall.setScaleX(1);
				mBall.setScaleY(1);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});

		bouncer.start();
	}

	interface EndCallBack {
		/**
		 * 动画结束回调
		 */
		void endCallback();
	}

	/**
	 * 正常停止动画
	 */
	public void stopAnimation(final EndCallBack endCallBack) {
		// endCallBack must be non-null, since both branches call it unchecked. Only a running set
		// waits for the current cycle to finish; otherwise the stop is immediate.
		if (bouncer != null && bouncer.isRunning()) {
			stretchAnim1.removeAllListeners();
			stretchAnim1.addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					// Instead of restarting the set, the rise animator is reused alone to lift the
					// ball from endY back to startY, and only after that are all animators ended
					// and the caller notified.
					bounceAnim.setFloatValues(endY, startY);
					bounceAnim.addListener(new AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {
						}

						@Override
						public void onAnimationRepeat(Animator animation) {
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							end();
							endCallBack.endCallback();
						}

						@Override
						public void onAnimationCancel(Animator animation) {
						}
					});

					bounceAnim.start();
				}

				@Override
				public void onAnimationCancel(Animator animation) {
				}
			});
		} else {
			end();
			endCallBack.endCallback();
		}
	}

	/**
	 * 直接停止动画
	 */
	public void end() {
		// Listeners are removed before each end() so that end callbacks such as the loop restart
		// or the stop chain do not fire. This also strips the loop wiring, so the bounce can start
		// again only through initAnimation, which rebuilds every animator.
		if (bounceAnim != null) {
			bounceAnim.removeAllListeners();
			bounceAnim.end();
		}
		if (squashAnim1 != null) {
			squashAnim1.removeAllListeners();
			squashAnim1.end();
		}
		if (stretchAnim1 != null) {
			stretchAnim1.removeAllListeners();
			stretchAnim1.end();
		}
		if (bounceBackAnim != null) {
			bounceBackAnim.removeAllListeners();
			bounceBackAnim.end();
		}
		if (bouncer != null) {
			bouncer.removeAllListeners();
			bouncer.end();
		}

		mBall.setTranslationY(0);
		mBall.setScaleX(1);
		mBall.setScaleY(1);
	}
}
