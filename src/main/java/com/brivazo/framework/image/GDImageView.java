/*
 * Adds nothing but two constructors, each passing straight to the parent, so code and inflated
 * layouts can use either class name.
 */
package com.brivazo.framework.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older code's name for the same view as com.brivazo.biz.http.image.GDImageView; a layout
 * using this tag suits callers of both.
 */
public class GDImageView extends com.brivazo.biz.http.image.GDImageView {

    public GDImageView(Context context) {
        super(context);
    }

    public GDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
