/*
 * Forwards every size change of this layout to at most one listener, so a screen can react when
 * the soft keyboard shrinks or restores its height. A null listener is allowed, and then the
 * change is simply not reported.
 */
package com.brivazo.channel.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root of screens with a comment box: reports size changes (the soft keyboard opening or closing)
 * to its listener.
 */
public class RootRelativeLayout extends RelativeLayout {

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    private OnResizeListener mListener;

    public RootRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The super call runs first, so the layout's own size handling is finished before the
        // listener sees the new and old sizes.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            mListener.OnResize(w, h, oldw, oldh);
        }
    }
}
