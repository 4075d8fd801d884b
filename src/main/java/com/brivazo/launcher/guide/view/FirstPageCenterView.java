/*
 * Draws one bitmap resource through a scale, skew and translate matrix built from six plain
 * fields. A caller animates the image by setting those fields and invalidating the view. The
 * defaults give the starting squashed, slanted pose, and the translations are in dp, converted on
 * each draw.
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

public class FirstPageCenterView extends View {
	private Bitmap mBitmap;
	private Paint mPaint;
	private Matrix matrix;
	private float xscale = 0.6f;
	private float yscale = 0.38f;
	private float xskew = -1.6f;
	private float yskew = 0.49f;
	private float xtran = 90f;
	private float ytran = 210f;

	public FirstPageCenterView(Context context) {
		this(context, null);
	}

	public FirstPageCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		matrix = new Matrix();
		mPaint = new Paint();
		// The bitmap is decoded once per instance and kept for the view's lifetime.
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide_pic_big);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The matrix is rebuilt from the fields on every draw. Order matters: each post call
		// applies after the previous ones, so scaling happens first, then skewing around a pivot
		// 199.83333 dp from the left, then translation.
		matrix.reset();
		matrix.postScale(xscale, yscale);
		matrix.postSkew(xskew, yskew, dip2px(199.83333f), 0);
		// At density 2, the default 90 dp and 210 dp shifts become 180 px and 420 px.
		matrix.postTranslate(dip2px(xtran), dip2px(ytran));
		canvas.drawBitmap(mBitmap, matrix, mPaint);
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

	public float dip2px(float dip) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getContext()
		        .getResources().getDisplayMetrics());
	}

	/**
	 * Inverse of dip2px with a half-pixel bias; at density 2, 181 px gives 90.25 dip.
	 */
	public float px2dip(float px) {
		float density = getDensity(getContext());
		return (px - 0.5f) / density;
	}

	public float getDensity(Context ctx) {
		return ctx.getResources().getDisplayMetrics().density;
	}
}
