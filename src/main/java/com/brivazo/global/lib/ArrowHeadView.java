/*
 * Adds no behavior of its own: both constructors go straight to DefaultHeadView, so any difference
 * comes from the resId a caller passes.
 */
package com.brivazo.global.lib;

import android.content.Context;

/**
 * Pull header of RecyclerViewWrapper.ARROW_HEAD_LAYOUT, with the same parts as DefaultHeadView.
 */
public class ArrowHeadView extends DefaultHeadView {

    public ArrowHeadView(Context context) {
        super(context);
    }

    public ArrowHeadView(Context context, int resId) {
        super(context, resId);
    }
}
