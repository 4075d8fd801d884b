/*
 * A Button subclass that adds nothing but the code and XML constructors.
 */
package com.brivazo.gduikit_text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class GDButton extends Button {

    public GDButton(Context context) {
        super(context);
    }

    public GDButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
