/*
 * Draws the same bitmap, using the same scale, skew around 199.83333 dp and translate pipeline as
 * FirstPageCenterView. Its pose is fixed: unit scale, no skew, and a 22.5 by 210 dp offset. This
 * is the pose FirstPageViews drives its center view to at offset 0.5, apart from a 1.02 vertical
 * scale, so the two layers line up when MultiViews swaps them.
 */
package com.brivazo.launcher.guide.view;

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
	private Bitmap mBitmap;
	private Paint mPaint;
	private Matrix matrix;
	private float xscale = 1f;
	private float yscale = 1f;
	private float xskew = 0f;
	private float yskew = 0f;
	private float xtran = 22.5f;
	private float ytran = 210f;

	public SecondPageCenterView(Context context) {
		this(context, null);
	}

	public SecondPageCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		mPaint = new Paint();
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_pic_big);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		matrix.reset();
		matrix.postScale(xscale, yscale);
		matrix.postSkew(xskew, yskew, dip2px(199.83333f), 0);
		matrix.postTranslate(dip2px(xtran), dip2px(ytran));
		canvas.drawBitmap(mBitmap, matrix, mPaint);
	}

	/**
	 * Uses the display density, so at density 3 the 210 dp offset becomes 630 px.
	 */
	public float dip2px(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext()
		        .getResources().getDisplayMetrics());
	}
}
