/*
 * Static access to the phone's default Bluetooth adapter, which WatchService uses to scan and
 * connect.
 */
package com.brinoto.ble;

import android.bluetooth.BluetoothAdapter;

public class MyBluetoothManager {

	/**
	 * 获取本机默认的蓝牙适配器，不支持蓝牙时为null
	 */
	public static BluetoothAdapter getBluetoothAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}
}
