/*
 * Base for brand detail item views: the constructor stores the context and calls initView, and
 * every click passes to clickEvent.
 */
package com.brivazo.brand.branddetail.itemview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivazo.biz.data.BrandItem;

public abstract class GDBrandBaseItemView extends RelativeLayout
        implements View.OnClickListener {

    protected Context mContext;
    protected BrandItem mData;

    public GDBrandBaseItemView(Context context) {
        super(context);
        mContext = context;
        // This runs before subclass field initializers, so fields set in initView must not have
        // initializers of their own.
        initView();
    }

    @Override
    public void onClick(View v) {
        clickEvent(v);
    }

    abstract void initView();

    abstract void clickEvent(View view);
}
