/*
 * Differs from a plain ImageView in one way only: it switches its own rendering to a software
 * layer when it is created.
 */
package com.brivazo.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The heart of the like animation: an image view that draws its picture filtered, so the scaled
 * heart stays smooth.
 */
public class SofterImageView extends ImageView {

    public SofterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }
}
