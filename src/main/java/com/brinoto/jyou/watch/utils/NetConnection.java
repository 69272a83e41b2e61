/*
 * Answers true only when an active network exists and is connected; with no active network,
 * getActiveNetworkInfo gives null and the answer is false.
 */
package com.brinoto.jyou.watch.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetConnection {

	/**
	 * 网络是否连接
	 */
	public static boolean isConnectionAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
