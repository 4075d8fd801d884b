/*
 * Inflates home_mine_item into a RelativeLayout holding an icon and a title, set by resource id
 * through setBgImage and setTitle. onLayout records the view's top and bottom edges, and onDraw
 * then sets the title's bottom margin to 56/391 of the view's height, so drawing depends on a
 * layout pass having run first.
 */
package com.brivazo.channel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivazo.R;
import com.brivazo.gduikit_text.GDTextView;

public class GDHomeMineItemView extends RelativeLayout {


    private ImageView mImgBackground;
    private GDTextView mTxtTitle;
    int top = 0;
    int bottom = 0;
    private Context mContext;

    public GDHomeMineItemView(Context context) {
        this(context,null);
    }

    public GDHomeMineItemView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GDHomeMineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.home_mine_item,this);
        mImgBackground = (ImageView) findViewById(R.id.home_mine_item_icon);
        mTxtTitle = (GDTextView) findViewById(R.id.home_mine_item_name);
        // ViewGroups skip onDraw by default; clearing this flag makes onDraw run so the margin is
        // applied.
        setWillNotDraw(false);
    }

    public void setBgImage(int resId) {
        mImgBackground.setImageResource(resId);
    }

    public void setTitle(int resId) {
        mTxtTitle.setGDText(mContext.getString(resId));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // t and b are relative to the parent, so only their difference, the height, is used.
        top = t;
        bottom = b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cast requires the title's parent in home_mine_item to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTxtTitle.getLayoutParams();
        // Integer math, e.g. a 391 px tall view gives 56 px and a 200 px view gives 200 * 56 / 391
        // = 28 px.
        int bottomMargin = (bottom - top) * 56 / 391;
        params.bottomMargin = bottomMargin;
        mTxtTitle.setLayoutParams(params);
    }
}
