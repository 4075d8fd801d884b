/*
 * Puts a loaded DataResource into an ImageView. Any animation running in the current drawable is
 * stopped first, and that drawable is then passed on as the placeholder. Animated content is shown
 * through AnimatedDrawable. Other content and plain bitmaps are wrapped in a PicassoDrawable.
 * Before a PicassoDrawable is set, the one already shown is closed through safeCloseDrawable.
 */
package com.squareup.picasso;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.caches.DataResource;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;

public class ViewSetHelper {

    public static void setBitmap(ImageView target, Context context, DataResource dataImg, Picasso.LoadedFrom loadedFrom,
                          boolean noFade, boolean debugging) {
        // 动画加载，当target不是新的时候，需要把之前加载的动画停掉
        Drawable placeholder = target.getDrawable();
        // A reused view may still be playing an earlier animation, which has to stop before new
        // content replaces it.
        if (placeholder instanceof AnimatedDrawable) {
            ((AnimatedDrawable) placeholder).stop();
        }

        if (dataImg.getContent() != null && dataImg.getContent() != null) {
            //如果当前为gif资源，那么设置动画效果显示gif
            CloseableReference ref = (CloseableReference) dataImg.getContent();
            // An animated image, for example a GIF, is handed to AnimatedDrawable, which sets the
            // view itself.
            if (ref != null && ref.get() instanceof CloseableAnimatedImage) {
                AnimatedDrawable.setBitmap(target, context, dataImg);
            } else {
                PicassoDrawable drawable =
                        new PicassoDrawable(context, dataImg, placeholder, loadedFrom, noFade, debugging);
                // The drawable being replaced is closed before the new one is set.
                safeCloseDrawable(target);
                target.setImageDrawable(drawable);
            }

        } else if (dataImg.getBitmap() != null) {
            // bitmap正常加载结果
            PicassoDrawable drawable =
                    new PicassoDrawable(context, dataImg, placeholder, loadedFrom, noFade, debugging);
            safeCloseDrawable(target);
            target.setImageDrawable(drawable);
        }
    }

    /**
     * Only a PicassoDrawable is closed; a null target, an empty view or any other drawable type is
     * left untouched.
     */
    static void safeCloseDrawable(ImageView target) {
        if (target != null && target.getDrawable() != null) {
            Drawable drawable = target.getDrawable();
            if (drawable instanceof PicassoDrawable) {
                ((PicassoDrawable) target.getDrawable()).safeCloseDrawable();
            }
        }
    }
}
