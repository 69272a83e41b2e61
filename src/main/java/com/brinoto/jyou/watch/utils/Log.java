package com.brinoto.jyou.watch.utils;

/**
 * Logs under the app's tag, or under the given one.
 */
public class Log {
	private static final String TAG = "JYou";

	/**
	 * The one-argument overloads log under TAG, so app messages share one filter.
	 */
	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
