/*
 * An EditText that mirrors its focus into the selected state of a separate line view, so a
 * selector on that view can draw the underline differently while the field is being typed in.
 */
package com.brivazo.login.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

/**
 * 带下划线的输入框: the line view below it is selected while the field has focus.
 */
public class GDLineEditText extends EditText {

    private View mLine;

    public GDLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine(View line) {
        mLine = line;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Without a line, focus changes do only the normal EditText work; a line attached after
        // focus was gained keeps its old state until the next change.
        if (mLine != null) {
            mLine.setSelected(focused);
        }
    }
}
