/*
 * Creates bitmaps while catching OutOfMemoryError instead of letting it propagate. A blank bitmap
 * is taken from the Fresco image pipeline and copied before its reference is released, and a
 * cropped bitmap falls back to its source.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

public class BitmapHelper {

    public static Bitmap createBitmap(int srcWidth, int srcHeight, Bitmap.Config config) {
        CloseableReference<Bitmap> ref = null;
        try {
            ref = ImagePipelineFactory.getInstance().getAnimatedImageFactory().createBitmap(srcWidth, srcHeight, config);
            if (ref != null && ref.get() != null) {
                // The referenced bitmap is released in the finally block, so a mutable copy that
                // the caller owns is returned instead.
                Bitmap copy = ref.get().copy(config, true);
                if (copy != null) {
                    return copy;
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            CloseableReference.closeSafely(ref);
        }
        // Reached when the pipeline gives no bitmap, the copy fails or memory runs out; the caller
        // then gets a 1x1 bitmap.
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
    }

    public static Bitmap createBitmap(Bitmap source, int x, int y, int width, int height) {
        Bitmap result = source;
        try {
            result = Bitmap.createBitmap(source, x, y, width, height);
        } catch (OutOfMemoryError ignored) {
        }
        // On OutOfMemoryError this is the uncropped source itself, not a separate bitmap.
        return result;
    }

}
