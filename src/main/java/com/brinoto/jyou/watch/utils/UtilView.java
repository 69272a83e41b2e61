/*
 * Shows the text of a string resource as a short toast in the given context.
 */
package com.brinoto.jyou.watch.utils;

import android.content.Context;
import android.widget.Toast;

public class UtilView {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
