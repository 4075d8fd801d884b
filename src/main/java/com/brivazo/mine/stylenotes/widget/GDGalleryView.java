/*
 * A Gallery subclass with only the attribute-set constructor, the one used when a layout inflates
 * it.
 */
package com.brivazo.mine.stylenotes.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The style-notes header's strip of note covers.
 */
public class GDGalleryView extends Gallery {

    public GDGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
