/*
 * A Picasso transformation that paints the source through a clamped shader into a rounded
 * rectangle. It then repaints square patches over the corners that should stay sharp.
 */
package com.ixronex.image.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Rounds the chosen corners of the image with the given radius in pixels.
 */
public class RoundTransformation implements Transformation {

    private final int mRadius;
    /**
     * Each flag says whether that corner is rounded; false keeps it square.
     */
    private final boolean mTopLeft, mTopRight, mBottomLeft, mBottomRight;

    public RoundTransformation(int radius) {
        // Rounds all four corners.
        this(radius, true, true, true, true);
    }

    public RoundTransformation(int radius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        mRadius = radius;
        mTopLeft = topLeft;
        mTopRight = topRight;
        mBottomLeft = bottomLeft;
        mBottomRight = bottomRight;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // Every corner is rounded first, with the same radius on both axes.
        canvas.drawRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, paint);
        // Square corners are painted over the rounded ones.
        if (!mTopLeft) canvas.drawRect(0, 0, mRadius, mRadius, paint);
        // The patches use the same shader, so they refill the corner with the image's own pixels,
        // not a flat colour. With w = 100 and radius 20, this covers x 80..100 and y 0..20.
        if (!mTopRight) canvas.drawRect(w - mRadius, 0, w, mRadius, paint);
        if (!mBottomLeft) canvas.drawRect(0, h - mRadius, mRadius, h, paint);
        if (!mBottomRight) canvas.drawRect(w - mRadius, h - mRadius, w, h, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        // Radius and all four flags are in the key, so results with different corner sets never
        // share a Picasso cache entry. For example: "round(20,true,false,true,true)".
        return "round(" + mRadius + "," + mTopLeft + "," + mTopRight + "," + mBottomLeft + "," + mBottomRight + ")";
    }
}
