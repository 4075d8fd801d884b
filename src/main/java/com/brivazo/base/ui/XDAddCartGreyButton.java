/*
 * Add-to-cart button with a fixed ARGB text color and the grey background drawable, both set after
 * the base constructor so they override any color or background given in layout attributes.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class XDAddCartGreyButton extends XDAddCartButtonBase {

    public XDAddCartGreyButton(Context context) {
        this(context, null);
    }

    public XDAddCartGreyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDAddCartGreyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(Color.parseColor("#ff7f7f7f"));
        setBackgroundResource(R.drawable.uibase_xd_add_cart_button_grey_bg);
    }
}
