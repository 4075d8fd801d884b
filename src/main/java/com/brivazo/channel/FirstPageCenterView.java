/*
 * Draws one bitmap, decoded from a drawable resource, distorted by a matrix rebuilt on every draw
 * from six stored parameters: scale, skew and translation on each axis. The setters only store
 * values, so a caller must invalidate the view afterwards for the next frame to use them.
 * Translations and the skew pivot are given in dp and converted to pixels with the display density
 * at draw time.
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

public class FirstPageCenterView extends View {

    /**
     * These defaults are the starting pose; FirstPageViews interpolates from them toward scale 1
     * and zero skew as the page offset grows.
     */
    private float xscale = 0.6f;
    private float yscale = 0.38f;

    private float xskew = -1.6f;
    private float yskew = 0.49f;

    private float xtran = 90f;
    private float ytran = 210f;

    private Matrix matrix = new Matrix();
    private Paint mPaint = new Paint();
    private Bitmap mBitmap;

    public FirstPageCenterView(Context context) {
        this(context,null);
    }

    public FirstPageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Decoded once here and reused by every onDraw call.
        mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.guide_pic_big);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first, because post operations accumulate; without it each frame would stack on
        // the last one's transform.
        matrix.reset();

        // Post operations apply in call order: scale first, then skew about the pivot, then
        // translate.
        matrix.postScale(xscale,yscale);

        //以(199.83333dp, 0)为锚点拉扯
        matrix.postSkew(xskew,yskew,dip2px(199.83333f),0);

        //如果要拉伸之后修正偏移点，需要把偏移放到最后
        matrix.postTranslate(dip2px(xtran), dip2px(ytran));

        canvas.drawBitmap(mBitmap,matrix,mPaint);
    }

    public float getXscale() {
        return xscale;
    }

    public float getYscale() {
        return yscale;
    }

    public float getXskew() {
        return xskew;
    }

    public float getYskew() {
        return yskew;
    }

    public float getXtran() {
        return xtran;
    }

    public float getYtran() {
        return ytran;
    }

    public void setXscale(float xscale) {
        this.xscale = xscale;
    }

    public void setYscale(float yscale) {
        this.yscale = yscale;
    }

    public void setXskew(float xskew) {
        this.xskew = xskew;
    }

    public void setYskew(float yskew) {
        this.yskew = yskew;
    }

    public void setXtran(float xtran) {
        this.xtran = xtran;
    }

    public void setYtran(float ytran) {
        this.ytran = ytran;
    }

    /**
     * Converts dp to pixels with the current display metrics; for example, 90 dp at density 2
     * gives 180 px.
     */
    public float dip2px(float value){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    public float px2dip(float value){
        float scale  = getDensity(getContext());
        // Subtracts 0.5 before dividing by density; for example, 181 px at density 2 gives (181 -
        // 0.5) / 2 = 90.25.
        return (value-0.5f)/scale;
    }

    /**
     * 获取手机的像素密度
     * @param context
     * @return
     */
    public float getDensity(Context context){
        return context.getResources().getDisplayMetrics().density;
    }

}
