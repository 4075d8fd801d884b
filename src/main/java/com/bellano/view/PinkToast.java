/*
 * A thin wrapper over Toast.makeText. The resource overload resolves the string with the given
 * context and delegates to the text overload. As with Toast.makeText, the caller must still call
 * show().
 */
package com.bellano.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's toast: a short message over the screen, from text or a string resource.
 */
public class PinkToast {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return makeText(context, context.getString(resId), duration);
    }
}
