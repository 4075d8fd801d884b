/*
 * Inflates a layout of stacked image layers and moves them as one scroll fraction changes.
 * freshViews splits the offset at 0.5. Above it, the offset is shifted down by 1, which grows the
 * circle and fades the text in. At or below it, the white overlay is shown and stretched while the
 * circle grows and moves, and the center view and the text fade out. The top, left and right
 * images move in both branches from the same offset, shifted or not.
 */
package com.brivazo.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivazo.R;

public class SecondPageViews extends FrameLayout {

    private ImageView mCenterSmall; //中间不变的圆圈

    private SecondPageCenterView mCenterView;  //中间圆圈上的人物图像

    private ImageView mTop; //顶部的手持闪电

    private ImageView mLeft;  //左边的一组人物图像

    private ImageView mRight; //右边的一组人物图像

    private ImageView mWhite;  //白色启动图效果

    private ImageView mSecondWord;  //第二页的文字


    public SecondPageViews(Context context) {
        this(context, null);
    }

    public SecondPageViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondPageViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.guide_secondpage_layout, this);

        mCenterSmall = (ImageView) findViewById(R.id.center_small);
        mCenterView = (SecondPageCenterView) findViewById(R.id.center);
        mTop = (ImageView) findViewById(R.id.second_top);
        mLeft = (ImageView) findViewById(R.id.second_left);
        mRight = (ImageView) findViewById(R.id.second_right);
        mWhite = (ImageView) findViewById(R.id.pic_white);
        // The white overlay starts hidden. freshViews shows it only in the lower branch and hides
        // it again in the upper one.
        mWhite.setVisibility(View.GONE);
        mSecondWord = (ImageView) findViewById(R.id.word_two);
    }

    /**
     * Upper branch trace: 0.75 becomes -0.25, so (0.5 - 0.25) * 2 = 0.5. That gives a circle scale
     * of 1.1 and a text alpha of 0.5. Near 1 the scale approaches 1.2, the value the lower branch
     * starts from at offset 0.
     */
    public void freshViews(float positionOffset) {

        if (positionOffset > 0.5) {
            positionOffset -= 1;
            if (mWhite.getVisibility() == View.VISIBLE) {
                mWhite.setVisibility(View.GONE);
            }
            mCenterSmall.setScaleX((0.5f + positionOffset) * 2 * 0.2f + 1);
            mCenterSmall.setScaleY((0.5f + positionOffset) * 2 * 0.2f + 1);
            mSecondWord.setAlpha((0.5f + positionOffset) * 2);
        } else {

            // The overlay is made visible and given its pivot only once, when it is found hidden.
            // Trace at 0.25: center view alpha 0.5, circle scale 1.45 and moved 120 right and 120
            // up. The overlay moves 77.5 right and 80 up, with scale X 0.835, scale Y 0.5 and
            // alpha 0.5.
            if (mWhite.getVisibility() == View.GONE) {
                mWhite.setVisibility(View.VISIBLE);
                // A top-left pivot makes the scaling grow the overlay from that corner instead of
                // its center.
                mWhite.setPivotX(0);       //设置缩放中心点
                mWhite.setPivotY(0);
            }

            //中间圆圈透明帧动画
            mCenterView.setAlpha(1 - positionOffset * 2);
            //中间圆圈变大帧动画
            mCenterSmall.setScaleX(1.2f + positionOffset * 2 * 0.5f);
            mCenterSmall.setScaleY(1.2f + positionOffset * 2 * 0.5f);
            //中间圆圈移动帧动画
            mCenterSmall.setTranslationX(240 * positionOffset * 2 + 0f);
            mCenterSmall.setTranslationY(0 - 240 * positionOffset * 2);

            // At an offset of 0.5, the circle reaches 240, -240 and the overlay reaches 155, -160.
            // These are the same translations ThirdPageViews gives its matching images at
            // construction.
            mWhite.setTranslationX(155 * positionOffset * 2 + 0f);
            mWhite.setTranslationY(0 - 160 * positionOffset * 2);
            //White图伸缩帧动画
            mWhite.setScaleX(0.7f + 0.27f * positionOffset * 2);
            mWhite.setScaleY(1.0f * positionOffset * 2);
            //White图透明帧动画
            mWhite.setAlpha(positionOffset * 2);
            //文字透明帧动画
            mSecondWord.setAlpha(1f-positionOffset * 2);
        }

        //上面背包移动帧动画
        mTop.setTranslationY(1500 * positionOffset * 2 + 0f);
        //左边移动帧动画
        mLeft.setTranslationX(-900 * positionOffset * 2 + 0f);
        // These moves use the offset after any shift, so upper-branch values are negative and
        // reverse the direction. For example, 0.75 moves the top image 750 up and the left image
        // 450 right and 150 up.
        mLeft.setTranslationY(300 * positionOffset * 2 + 0f);
        //右边移动帧动画
        mRight.setTranslationX(900 * positionOffset * 2 + 0f);
        mRight.setTranslationY(250 * positionOffset * 2 + 0f);
    }
}
