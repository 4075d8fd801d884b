/*
 * Shows a small transparent popup over an anchor view that plays a like or unlike animation and
 * then closes itself. The popup, its two image views and both animations are built once by
 * createZanWin on the first show and reused after that. showZanWin resets both images, picks
 * drawables from the like flag, places the popup relative to the anchor, and starts the first
 * animation, plus the second one only for a like. When the first animation ends, its listener
 * hides both images and dismisses the popup, so that animation's length sets how long the popup
 * stays up.
 */
package com.brivazo.biz.anim;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

import com.ixronex.utils.ScreenTools;
import com.brivazo.biz.R;
import com.brivazo.common.ui.SofterImageView;

public class LikeAnimationHelper {
    private PopupWindow mZanPopupWindow;
    private SofterImageView mImageView1;
    private SofterImageView mImageView2;
    private Animation mAnimation1;
    private Animation mAnimation2;
    private Context mCtx;
    /**
     * Extra horizontal offset added to the popup position; it is summed with a dip2px result, so
     * it is in pixels, and it stays zero unless the two-argument constructor sets it.
     */
    private int mXoff = 0;

    public LikeAnimationHelper(Context ctx) {
        mCtx = ctx;
    }

    public LikeAnimationHelper(Context ctx, int xOff) {
        mCtx = ctx;
        mXoff = xOff;
    }

    /**
     * Both branches pass the flag through unchanged: true plays the like animation with both
     * images, false the unlike animation with only the first image.
     */
    public void showToggleZanAni(View anchor, boolean showZan) {
        if (showZan) {
            showZanWin(anchor, true);
        } else {
            showZanWin(anchor, false);
        }
    }

    private void createZanWin() {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.like_pop_view, null);
        mImageView1 = (SofterImageView) view.findViewById(R.id.image1);
        mImageView2 = (SofterImageView) view.findViewById(R.id.image2);
        // The popup is fixed at 30 dp wide by 60 dp tall, converted to pixels for this screen.
        mZanPopupWindow = new PopupWindow(view, ScreenTools.instance(mCtx).dip2px(30),
                ScreenTools.instance(mCtx).dip2px(60));
        mZanPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mZanPopupWindow.setAnimationStyle(R.style.style_popup_animation);
        mAnimation1 = AnimationUtils.loadAnimation(mCtx, R.anim.like_anim1);
        // The end of the first animation is the one cleanup point: it hides both images, stops any
        // animation still running on the second image, and dismisses the popup.
        mAnimation1.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (mImageView1 != null) {
                    mImageView1.setVisibility(View.GONE);
                }
                if (mImageView2 != null) {
                    mImageView2.setVisibility(View.GONE);
                    mImageView2.clearAnimation();

                }
                if (mZanPopupWindow != null && mZanPopupWindow.isShowing()) {
                    mZanPopupWindow.dismiss();
                }
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        mAnimation2 = AnimationUtils.loadAnimation(mCtx, R.anim.like_anim2);
        // The end of the second animation only hides the second image; the popup stays open until
        // the first animation ends.
        mAnimation2.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (mImageView2 != null) {
                    mImageView2.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
    }

    private void showZanWin(View anchor, boolean like) {
        if (mCtx != null) {
            if (mZanPopupWindow == null) {
                createZanWin();
            }
            View content = mZanPopupWindow.getContentView();
            // If the popup has no content view or the first animation was never loaded, nothing is
            // shown.
            if (content != null && mAnimation1 != null) {
                // Image fields are looked up again from the popup's content view if they are null,
                // so the code below can use them directly.
                if (mImageView1 == null) {
                    mImageView1 = (SofterImageView) content.findViewById(R.id.image1);
                }
                if (mImageView2 == null) {
                    mImageView2 = (SofterImageView) content.findViewById(R.id.image2);
                }
                // Clearing both animations first means a repeated tap restarts the effect from the
                // beginning instead of layering on a running one.
                mImageView1.clearAnimation();
                mImageView2.clearAnimation();
                mImageView1.setVisibility(View.VISIBLE);
                // The second image always gets the active drawable, but it is only made visible
                // for a like.
                mImageView2.setImageResource(R.drawable.like_active_goods);
                if (like) {
                    mImageView2.setVisibility(View.VISIBLE);
                    mImageView1.setImageResource(R.drawable.like_active_goods);
                } else {
                    mImageView2.setVisibility(View.GONE);
                    mImageView1.setImageResource(R.drawable.unlike_active_goods);
                }
                // showAsDropDown measures from the anchor's bottom-left corner, so a negative
                // offset lifts the popup over the anchor; for an anchor 100 px tall at density 2,
                // this gives -40 - 50 - 13 = -103 px.
                int yoff = -ScreenTools.instance().dip2px(20) - anchor.getHeight() / 2
                        - ScreenTools.instance().dip2px(13) / 2;
                int xoff = mXoff + ScreenTools.instance().dip2px(2);
                // Animations start only after the popup is showing, so they run on views that are
                // already attached.
                mZanPopupWindow.showAsDropDown(anchor, xoff, yoff);
                mZanPopupWindow.update();
                mImageView1.startAnimation(mAnimation1);
                if (like) {
                    mImageView2.startAnimation(mAnimation2);
                }
            }
        }
    }

    public void closeZanPopWin() {
        dismissZanWin();
    }

    /**
     * Does nothing if the popup was never created or is already hidden; closeZanPopWin does the
     * same thing.
     */
    public void dismissZanWin() {
        if (mZanPopupWindow != null && mZanPopupWindow.isShowing()) {
            mZanPopupWindow.dismiss();
        }
    }
}
