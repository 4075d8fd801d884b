/*
 * A WebImageView subclass that adds one loader for local image files drawn through
 * CircleTransformation.
 */
package com.brivazo.biz.http.image;

import android.content.Context;
import android.util.AttributeSet;

import com.ixronex.image.WebImageView;
import com.ixronex.image.transformation.CircleTransformation;

/**
 * The app's network image view: WebImageView plus a circular image from a local file.
 */
public class GDImageView extends WebImageView {

    public GDImageView(Context context) {
        super(context);
    }

    public GDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Like setCircleImageUrl(String): nothing loads before the view has layout params, whose
     * size is the resize target.
     */
    public void setCircleImagePath(String filePath) {
        // getLayoutParams() is null until the view gets params or a parent, and then the call does
        // nothing. Width and height can be MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than
        // pixels, and are passed on as they are.
        if (getLayoutParams() != null) {
            setImagePath(filePath, new CircleTransformation(), true, getLayoutParams().width, getLayoutParams().height);
        }
    }
}
