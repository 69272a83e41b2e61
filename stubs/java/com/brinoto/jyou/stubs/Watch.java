package com.brinoto.jyou.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import com.brinoto.jyou.watch.Constants;

import java.util.Arrays;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Stand-in for the watch, a Bluetooth LE device, through Robolectric's Bluetooth shadows. Its
 * name starts with Constants.DEVICE_NAME_PREFIX; it offers the SAMPLE128 service (a receive
 * characteristic that notifies, a write characteristic) and the Device Information service with
 * its model and firmware revision. It answers {0x32} with its deep and light sleep minutes and
 * sends step and heart frames when told to; numbers are big-endian.
 */
public class Watch {
	public static final String ADDRESS = "C0:FF:EE:00:12:34";
	public static final String NAME = Constants.DEVICE_NAME_PREFIX + "-W1-A0B1";
	public static final String MODEL = "W1";
	public static final String FIRMWARE = "3";
	private static final UUID DEVICE_INFORMATION = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
	private static final UUID MODEL_NUMBER = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
	private static final UUID FIRMWARE_REVISION = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");

	public int deepSleep = 312;
	public int lightSleep = 95;
	public BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic recive;
	private final BluetoothDevice device;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public Watch() {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
			@Override
			public void onNewGattConnection(BluetoothGatt newGatt) {
				link(newGatt);
			}
		});
	}

	/**
	 * Lets the app's running LE scans find this watch.
	 */
	public void advertise() {
		for (BluetoothAdapter.LeScanCallback callback : shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks()) {
			// The scan record here is empty, while Android passes the advertising data a real
			// device sends, so nothing read from it will match.
			callback.onLeScan(device, -50, new byte[0]);
		}
	}

	public void walk(int steps, int calories) {
		send(new byte[] { Constants.COMMAND_READ_CURRENT_STEP, (byte) (steps >> 24), (byte) (steps >> 16),
				(byte) (steps >> 8), (byte) steps, (byte) (calories >> 8), (byte) calories });
	}

	public void measureHeart(int bpm) {
		send(new byte[] { Constants.COMMAND_AUTO_DETECT_HEART, (byte) bpm });
	}

	private void link(BluetoothGatt newGatt) {
		gatt = newGatt;
		final ShadowBluetoothGatt shadow = shadowOf(gatt);
		BluetoothGattService sample = new BluetoothGattService(Constants.SAMPLE128_UUID_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		recive = new BluetoothGattCharacteristic(Constants.SAMPLE128_UUID_CHARACTERISTIC_RECIVE,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		recive.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(Constants.CLIENT_CHARACTERISTIC_CONFIG),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		sample.addCharacteristic(recive);
		sample.addCharacteristic(new BluetoothGattCharacteristic(Constants.SAMPLE128_UUID_CHARACTERISTIC_WRITE,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		BluetoothGattService information = new BluetoothGattService(DEVICE_INFORMATION, BluetoothGattService.SERVICE_TYPE_PRIMARY);
		information.addCharacteristic(readable(MODEL_NUMBER, MODEL));
		information.addCharacteristic(readable(FIRMWARE_REVISION, FIRMWARE));
		shadow.addDiscoverableService(sample);
		shadow.addDiscoverableService(information);
		shadow.allowCharacteristicNotification(recive);
		app = shadow.getGattCallback();
		// Only these five callbacks reach the app. Any other the shadow raises goes to this base
		// class's empty method, while on a device Android delivers every callback to the app.
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				app.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
				app.onCharacteristicRead(g, characteristic, value, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
				app.onCharacteristicWrite(g, characteristic, status);
				if (characteristic.getValue()[0] == Constants.COMMAND_READ_HISTORY_SLEEP_COUNT) {
					send(new byte[] { Constants.COMMAND_READ_HISTORY_SLEEP_COUNT, (byte) (deepSleep >> 8), (byte) deepSleep,
							(byte) (lightSleep >> 8), (byte) lightSleep });
				}
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				shadow.notifyConnection(ADDRESS);
			}
		});
	}

	private static BluetoothGattCharacteristic readable(UUID uuid, String value) {
		BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
				BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
		characteristic.setValue(value);
		return characteristic;
	}

	/**
	 * Notifies the app of a frame on the receive characteristic, once the app has enabled
	 * notifications.
	 */
	private void send(final byte[] frame) {
		if (recive == null || !Arrays.equals(recive.getDescriptors().get(0).getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				recive.setValue(frame);
				app.onCharacteristicChanged(gatt, recive);
			}
		});
	}
}
