/*
 * Inflates a layout of image layers, placing the circle and the white overlay at the translations
 * the second page reaches at an offset of 0.5. freshViews finishes the host Activity when the
 * position is 3. Otherwise it splits the offset into two quarters: 0.5 to 0.75 stretches the
 * overlay and fades in the text and button, and 0.75 to 1 shows and grows the clothing image. The
 * button opens a route, logs an event and also finishes the Activity.
 */
package com.brivazo.channel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brivazo.R;
import com.brivazo.gdsdk.utils.GDRouter;
import com.brivazo.gdstatistics.GDVegetaglass;

public class ThirdPageViews extends FrameLayout {

    private ImageView mThirdCenterSmall; //中间不变的圆圈

    private ImageView mThirdWhite; //伸缩的白色透明图

    private ImageView mWord; //图片上的文字

    private ImageView mCloth; //衣服

    private ImageView mThreeWord; //逛蘑菇

    private ImageView mThreeButton; //开启蘑菇街之旅

    public ThirdPageViews(Context context) {
        this(context, null);
    }

    public ThirdPageViews(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdPageViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.guide_thirdpage_layout, this);

        mThirdCenterSmall = (ImageView) findViewById(R.id.third_center_small);
        mThirdCenterSmall.setTranslationX(240);
        mThirdCenterSmall.setTranslationY(-240);

        mThirdWhite = (ImageView) findViewById(R.id.third_pic_white);
        // A top-left pivot makes the vertical stretch in freshViews grow the overlay downward from
        // its top edge.
        mThirdWhite.setPivotX(0);       //设置缩放中心点
        mThirdWhite.setPivotY(0);

        mThirdWhite.setTranslationX(155);
        mThirdWhite.setTranslationY(-160);

        mWord = (ImageView) findViewById(R.id.third_pic_word);

        mCloth = (ImageView) findViewById(R.id.third_cloth);

        mThreeWord = (ImageView) findViewById(R.id.word_three);

        mThreeButton = (ImageView) findViewById(R.id.button_three);

        mThreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route is opened and the event logged before finish, so both happen while the
                // page is still running.
                GDRouter.toUriAct(context,"mogu://home");
                GDVegetaglass.instance().event("000010039");
                finish();
            }
        });
    }

    /**
     * Offsets up to 0.5, and the exact values 0.75 and 1, match no branch and leave the views as
     * they are. For example, 0.625 becomes 0.125, giving an overlay Y scale of 1 + 0.125 * 4 * 1.2
     * = 1.6 and an alpha of 0.5 for the text and button.
     */
    public void freshViews(int postiton, float positionOffset) {
        if (postiton == 3) {
            finish();
        } else if (positionOffset > 0.5 && positionOffset < 0.75) {
            if (mCloth.getVisibility() == View.VISIBLE) {
                mCloth.setVisibility(View.GONE);
            }
            positionOffset = (float) (positionOffset - 0.5);
            mThirdWhite.setScaleY(1 + positionOffset * 4 * 1.2f);
            mWord.setAlpha(positionOffset * 4);
            mThreeWord.setAlpha(positionOffset * 4);
            mThreeButton.setAlpha(positionOffset * 4);
        } else if (positionOffset > 0.75 && positionOffset < 1) {
            if (mCloth.getVisibility() == View.GONE) {
                mCloth.setVisibility(View.VISIBLE);
            }
            // For example, 0.875 becomes 0.125, so the clothing is drawn at half size.
            positionOffset = (float) (positionOffset - 0.75);
            mCloth.setScaleX(positionOffset * 4);
            mCloth.setScaleY(positionOffset * 4);
        }

    }

    private void finish() {
        // Does nothing when the view's context is not an Activity.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

}
