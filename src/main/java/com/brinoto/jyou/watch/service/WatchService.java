/*
 * The link runs as a chain of GATT callbacks, and each step starts only when the previous one
 * completes: connection, service discovery, the notification descriptor write, the model read,
 * then the firmware read. connectionState and bluetoothGatt are shared by onStartCommand, the scan
 * callback and the GATT callbacks, and together they gate a second connection. Commands reach the
 * watch by broadcast through commandReceiver, and its answers return as notifications.
 */
package com.brinoto.jyou.watch.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.brinoto.ble.MyBluetoothManager;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.utils.Log;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import java.util.UUID;

/**
 * Links the watch over Bluetooth LE. With no watch saved it scans for the first device named
 * Constants.DEVICE_NAME_PREFIX... and binds it; then it connects, enables the watch's
 * notifications, saves its model and firmware version and starts FirmwareUpdateService. Frames
 * from the watch start with the command code they answer and are saved to the preferences.
 */
public class WatchService extends Service {
	/**
	 * Standard Bluetooth 16-bit UUIDs on the Bluetooth base UUID: the Device Information service
	 * and its model-number and firmware-revision strings.
	 */
	private static final UUID DEVICE_INFORMATION_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	private static final UUID MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
	private static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

	private BluetoothAdapter bluetoothAdapter;
	private BluetoothGatt bluetoothGatt;
	/**
	 * connect() starts only from DISCONNECTED and sets CONNECTING; the GATT callback later sets
	 * CONNECTED or DISCONNECTED.
	 */
	private int connectionState = Constants.STATE_DISCONNECTED;

	private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constants.ACTION_READ_HISTORY_SLEEP_COUNT.equals(intent.getAction())) {
				// The answer to this one-byte command arrives as a notification that starts with
				// the same code, and saveFrame stores it.
				writeCommand(new byte[] { Constants.COMMAND_READ_HISTORY_SLEEP_COUNT });
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		bluetoothAdapter = MyBluetoothManager.getBluetoothAdapter();
		registerReceiver(commandReceiver, new IntentFilter(Constants.ACTION_READ_HISTORY_SLEEP_COUNT));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on every start, but connect() does nothing while a link is up or being made.
		connect();
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(commandReceiver);
		if (bluetoothGatt != null) {
			bluetoothGatt.close();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private void connect() {
		// A null adapter means the phone has no Bluetooth, so nothing is tried.
		if (connectionState != Constants.STATE_DISCONNECTED || bluetoothAdapter == null) {
			return;
		}
		connectionState = Constants.STATE_CONNECTING;
		String mac = PreferenceManager.getString(Constants.WATCH_MAC);
		// An empty saved MAC means no watch is bound yet, so a scan looks for one; otherwise the
		// saved address is used directly, without autoConnect.
		if (mac.equals("")) {
			bluetoothAdapter.startLeScan(scanCallback);
		} else {
			bluetoothGatt = bluetoothAdapter.getRemoteDevice(mac).connectGatt(this, false, gattCallback);
		}
	}

	private BluetoothAdapter.LeScanCallback scanCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			String name = device.getName();
			// The null check stops a second connect if more scan results arrive before stopLeScan
			// takes effect; saving the MAC first lets later connects skip the scan.
			if (name != null && name.startsWith(Constants.DEVICE_NAME_PREFIX) && bluetoothGatt == null) {
				bluetoothAdapter.stopLeScan(this);
				PreferenceManager.saveString(Constants.WATCH_MAC, device.getAddress());
				PreferenceManager.saveString(Constants.WATCH_NAME, name);
				bluetoothGatt = device.connectGatt(WatchService.this, false, gattCallback);
			}
		}
	};

	private void writeCommand(byte[] command) {
		// With no link, or no custom service discovered, this only logs and writes nothing.
		BluetoothGattService service = bluetoothGatt == null ? null : bluetoothGatt.getService(Constants.SAMPLE128_UUID_SERVICE);
		if (service == null) {
			Log.d("WatchService", "---> the watch is not linked");
			return;
		}
		BluetoothGattCharacteristic characteristic = service.getCharacteristic(Constants.SAMPLE128_UUID_CHARACTERISTIC_WRITE);
		characteristic.setValue(command);
		bluetoothGatt.writeCharacteristic(characteristic);
	}

	private void readDeviceInformation(BluetoothGatt gatt, UUID uuid) {
		// Android GATT runs one operation at a time, so each read is started from
		// onCharacteristicRead after the previous one completes.
		gatt.readCharacteristic(gatt.getService(DEVICE_INFORMATION_SERVICE).getCharacteristic(uuid));
	}

	/**
	 * 保存手表发来的数据，数字为大端
	 */
	private void saveFrame(byte[] value) {
		// Byte 0 is the command code being answered, and unknown codes are ignored. For example,
		// sleep bytes 01 2C 00 78 after the code save 300 deep and 120 light.
		switch (value[0]) {
		case Constants.COMMAND_READ_HISTORY_SLEEP_COUNT:
			PreferenceManager.saveInt(Constants.SLEEP_DEEP, readNumber(value, 1, 2));
			PreferenceManager.saveInt(Constants.SLEEP_LIGHT, readNumber(value, 3, 2));
			break;
		case Constants.COMMAND_READ_CURRENT_STEP:
			PreferenceManager.saveInt(Constants.CURRENT_STEP, readNumber(value, 1, 4));
			PreferenceManager.saveInt(Constants.CURRENT_CALORIES, readNumber(value, 5, 2));
			break;
		case Constants.COMMAND_AUTO_DETECT_HEART:
			PreferenceManager.saveInt(Constants.HEART_RESULT, readNumber(value, 1, 1));
			break;
		default:
			break;
		}
	}

	/**
	 * Joins length bytes from offset as one big-endian number: for 01 2C, (0x01<<8)|0x2C = 300.
	 * The & 0xff keeps a byte such as 0x9C at 156 instead of -100, but with length 4 a first byte
	 * of 0x80 or more still gives a negative int.
	 */
	private static int readNumber(byte[] value, int offset, int length) {
		int number = 0;
		for (int i = offset; i < offset + length; i++) {
			number = (number << 8) | (value[i] & 0xff);
		}
		return number;
	}

	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				connectionState = Constants.STATE_CONNECTED;
				// getService finds the watch's service only after discovery completes.
				gatt.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				connectionState = Constants.STATE_DISCONNECTED;
				// The closed gatt is dropped so that writeCommand reports no link and a later
				// connect() can build a new one; nothing here reconnects on its own.
				gatt.close();
				bluetoothGatt = null;
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {
			BluetoothGattCharacteristic recive = gatt.getService(Constants.SAMPLE128_UUID_SERVICE)
					.getCharacteristic(Constants.SAMPLE128_UUID_CHARACTERISTIC_RECIVE);
			// This only lets Android deliver notifications; writing the client configuration
			// descriptor is what tells the watch to send them.
			gatt.setCharacteristicNotification(recive, true);
			BluetoothGattDescriptor descriptor = recive.getDescriptor(UUID.fromString(Constants.CLIENT_CHARACTERISTIC_CONFIG));
			descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
			gatt.writeDescriptor(descriptor);
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			// Runs once the descriptor write completes, whatever its status, and starts the
			// device-information reads.
			readDeviceInformation(gatt, MODEL_NUMBER);
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			if (MODEL_NUMBER.equals(characteristic.getUuid())) {
				PreferenceManager.saveString(Constants.SAVE_DE_MODEL, characteristic.getStringValue(0));
				readDeviceInformation(gatt, FIRMWARE_REVISION);
			} else if (FIRMWARE_REVISION.equals(characteristic.getUuid())) {
				// The revision text is trimmed and parsed as a whole number; FirmwareUpdateService
				// starts only after both reads have finished.
				PreferenceManager.saveInt(Constants.SAVE_DE_VERSION, Integer.parseInt(characteristic.getStringValue(0).trim()));
				startService(new Intent(WatchService.this, FirmwareUpdateService.class));
			}
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
			// Each notification from the receive characteristic hands its raw bytes to saveFrame.
			saveFrame(characteristic.getValue());
		}
	};
}
