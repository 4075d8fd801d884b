/*
 * An EditText subclass that adds nothing but the code and XML constructors.
 */
package com.brivazo.gduikit_text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class GDEditText extends EditText {

    public GDEditText(Context context) {
        super(context);
    }

    public GDEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
