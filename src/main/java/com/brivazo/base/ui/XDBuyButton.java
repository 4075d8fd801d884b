/*
 * Purchase button with white text and the buy background drawable. It begins in the enabled,
 * normal state, and callers switch between normal() and soldout(), which change the label and
 * enabled flag together.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.util.AttributeSet;

public class XDBuyButton extends XDButtonBase {

    public XDBuyButton(Context context) {
        this(context, null);
    }

    public XDBuyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDBuyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(0xffffffff);
        setBackgroundResource(R.drawable.uibase_xd_buy_button_bg);
        // Starts the button in the enabled state, replacing any text given in layout attributes.
        normal();
    }

    public void normal() {
        setText(R.string.uibase_string_buy_normal);
        setEnabled(true);
    }

    /**
     * Disabling the button stops clicks and lets a state-aware background show its disabled look.
     */
    public void soldout() {
        setText(R.string.uibase_string_buy_soldout);
        setEnabled(false);
    }
}
