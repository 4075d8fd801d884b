/*
 * Frame that inflates a guide-page layout and animates its children from a page scroll offset.
 * freshViews maps the offset onto the centre view's scale, skew and x shift, slides four images
 * diagonally away from their start, fades a word image, then posts a redraw of the centre view.
 * Every call sets absolute values, so the result depends only on the offset passed, not on earlier
 * calls.
 */
package com.brivazo.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivazo.R;

public class FirstPageViews extends FrameLayout {

    private FirstPageCenterView mCenterView;
    private ImageView mImgUp, mImgLeft, mImgRight, mImgDown;
    /**
     * Pixel distances at offset 1: the first is used by the up and right images, the second by the
     * left and down images.
     */
    private int maxTranslation1=1800;
    private int maxTranslation2=1000;

    private ImageView mFirstWord;

    public FirstPageViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstPageViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as root attaches the layout's children to this frame, so the lookups below
        // search its own children.
        inflate(context, R.layout.guide_firstpage_layout, this);

        mImgLeft = (ImageView) findViewById(R.id.img_left);
        mImgUp = (ImageView) findViewById(R.id.img_up);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mImgDown = (ImageView) findViewById(R.id.img_down);

        mCenterView = (FirstPageCenterView) findViewById(R.id.content);

        mFirstWord = (ImageView) findViewById(R.id.word_one);
    }

    public FirstPageViews(Context context) {
        this(context, null);
    }

    public void freshViews(float positionOffset) {
        // 左 到0.5时 右 到0.5 时
        if (positionOffset > 0.5) {
            positionOffset -= 0.5f;
        }

        // At effective 0.5 the factor positionOffset * 2 is 1: x scale reaches 1.0, y scale 1.02,
        // both skews 0, and x shift 90 - 90 * 0.75 = 22.5 dp.
        mCenterView.setXscale(0.6f + 0.4f * positionOffset * 2);
        mCenterView.setYscale(0.38f + 0.64f * positionOffset * 2);

        mCenterView.setXskew(-1.6f + positionOffset * 2 * 1.6f);
        mCenterView.setYskew(0.49f - positionOffset * 2 * 0.49f);

        mCenterView.setXtran(90f - 90f * positionOffset * 1.5f);

        upImage(positionOffset);
        leftImage(positionOffset);
        rightImage(positionOffset);
        downImage(positionOffset);

        // The centre view's setters only store values, so this redraw request is what applies
        // them.
        mCenterView.postInvalidate();

        // Alpha runs from 1 at offset 0 down to 0 at effective offset 0.5.
        mFirstWord.setAlpha(1-positionOffset*2);

    }

    private void upImage(float positionOffset) {
        // Moves up and to the right; at effective 0.5 that is 900 px along each axis.
        mImgUp.setTranslationX(0f+maxTranslation1*positionOffset);
        mImgUp.setTranslationY(0f-maxTranslation1*positionOffset);
    }

    private void leftImage(float positionOffset) {
        mImgLeft.setTranslationX(0f-maxTranslation2*positionOffset);
        mImgLeft.setTranslationY(0f-maxTranslation2*positionOffset);
    }

    private void rightImage(float positionOffset) {
        mImgRight.setTranslationX(0f+maxTranslation1*positionOffset);
        mImgRight.setTranslationY(0f+maxTranslation1*positionOffset);
    }

    private void downImage(float positionOffset) {
        mImgDown.setTranslationX(0f-maxTranslation2*positionOffset);
        mImgDown.setTranslationY(0f+maxTranslation2*positionOffset);
    }
}
