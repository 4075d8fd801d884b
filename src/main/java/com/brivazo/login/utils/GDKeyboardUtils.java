/*
 * Static helper for hiding the soft keyboard.
 */
package com.brivazo.login.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具
 */
public class GDKeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's window, as a tap on the given view asks.
     */
    public static void hideKeyboard(Activity activity, View view) {
        // The view only supplies a window token, so any view attached to the same window works; a
        // null service leaves the keyboard as it is.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
