/*
 * Draws into a mutable ARGB_8888 copy of the picture, so the source is left untouched. Every size
 * comes from a tenth of the picture's width, and the name is placed to the left of the mark.
 */
package com.ixronex.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Watermarks a saved picture: the mark image and a name in its bottom-right corner.
 */
public class WatermarkUtils {

    /**
     * A copy of src with mark (scaled to a tenth of the picture's width) and name drawn at the
     * bottom right; a null mark or empty name is left out. A null typeface draws the default one.
     */
    public static Bitmap createBitmap(Context context, Bitmap src, String name, Bitmap mark, Typeface typeface) {
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        // For a 1000-pixel-wide picture, size is 100 and margin is 25. The max(…, 1) keeps size at
        // least 1 for pictures narrower than 10 pixels.
        int w = out.getWidth(), h = out.getHeight(), size = Math.max(w / 10, 1), margin = size / 4;
        int right = w - margin;
        if (mark != null) {
            // With w = 1000, the mark fills x 875..975 and y h-125..h-25. right then moves to 850,
            // so the name ends one margin left of the mark.
            canvas.drawBitmap(mark, null, new Rect(right - size, h - margin - size, right, h - margin), null);
            right -= size + margin;
        }
        if (name != null && name.length() > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTypeface(typeface);
            // Text is half the mark's size. RIGHT alignment makes right the end of the text, and
            // the baseline sits a third of size above the mark's bottom edge.
            paint.setTextSize(size / 2f);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(name, right, h - margin - size / 3f, paint);
        }
        return out;
    }
}
