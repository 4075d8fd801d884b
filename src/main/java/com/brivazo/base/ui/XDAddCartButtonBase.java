/*
 * Builds on the fixed-size base button and sets the add-to-cart label; because this runs after the
 * superclass constructor, it replaces any text given in layout attributes.
 */
package com.brivazo.base.ui;

import android.content.Context;
import android.util.AttributeSet;

class XDAddCartButtonBase extends XDButtonBase {

    public XDAddCartButtonBase(Context context) {
        this(context, null);
    }

    public XDAddCartButtonBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XDAddCartButtonBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(R.string.uibase_string_add_cart);
    }
}
