/*
 * Shows short or long toasts through PinkToast, from either message text or a string resource id;
 * each call builds and shows a new toast at once.
 */
package com.brivazo.gdsdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.bellano.view.PinkToast;

public class GDToast {

	public static void showMsg(Context ctx, final String msg) {
		PinkToast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMsg(Context ctx, final int msg) {
		PinkToast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showLongTimeMsg(Context ctx, final String msg) {
		PinkToast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

	public static void showLongTimeMsg(Context ctx, final int msg) {
		PinkToast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
	}

}
