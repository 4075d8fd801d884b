/*
 * Draws a single bitmap, decoded from a drawable resource when the view is built, through a matrix
 * that is rebuilt on every draw. The scale, skew and translation fields feed that matrix, and the
 * translations are in dp, converted to pixels by dip2px.
 */
package com.brivazo.channel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brivazo.R;

public class SecondPageCenterView extends View {

    private float xscale = 1f;
    private float yscale = 1f;
    private float xskew = 0f;
    private float yskew = 0f;
    private float xtran = 22.5f;
    private float ytran = 210f;

    private Matrix matrix;//二维的数学矩阵，绘图作用
    private Paint mPaint;
    private Bitmap mBitmap;//位图


    public SecondPageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        matrix = new Matrix();
        mPaint = new Paint();

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_pic_big);
    }

    public SecondPageCenterView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first because the post calls add to whatever the matrix already holds, so without
        // it each redraw would stack one more scale, skew and move.
        matrix.reset();
        matrix.postScale(xscale, yscale);
        matrix.postSkew(xskew, yskew, dip2px(199.83333f), 0);
        // With the default fields, the scale and the zero skews leave the bitmap as it is, and it
        // is moved 22.5 dp right and 210 dp down.
        matrix.postTranslate(dip2px(xtran), dip2px(ytran));
        canvas.drawBitmap(mBitmap, matrix, mPaint);

    }

    /**
     * Converts dp to pixels with the screen's display metrics. For example, at a density of 2,
     * 22.5 dp gives 45 px.
     */
    public float dip2px(float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext().getResources().getDisplayMetrics());
    }
}
