/*
 * Add-to-cart button that sets its own ARGB text color and the red background drawable after the
 * base constructor, so both override any text color or background from layout attributes.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class XDAddCartRedButton extends XDAddCartButtonBase {

    public XDAddCartRedButton(Context context) {
        this(context, null);
    }

    public XDAddCartRedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDAddCartRedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.parseColor("#ffef2e23"));
        setBackgroundResource(R.drawable.uibase_xd_add_cart_button_red_bg);
    }
}
