/*
 * Covers how the app finds and reads the Watch over Robolectric's Bluetooth LE. In the scan case,
 * an advertising watch is bound and its address, name, model and firmware version are saved, then
 * sleep, step, calorie and heart values follow. A saved address connects with no scan. On a device
 * without Bluetooth LE, MainActivity shows a toast and finishes.
 */
package com.brinoto.jyou.watch.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;
import com.brinoto.jyou.stubs.Watch;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.MainActivity;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(JYouRunner.class)
public class WatchServiceTest {
	private Watch watch;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		watch = new Watch();
	}

	@Test
	public void scanBindsTheWatchThenSavesItsDetailsAndFrames() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Starts the services MainActivity asked for, so they are running before the watch
		// advertises.
		Phone.runStartedServices();
		watch.advertise();
		Phone.finishWork();
		assertEquals(Watch.ADDRESS, PreferenceManager.getString(Constants.WATCH_MAC));
		assertEquals(Watch.NAME, PreferenceManager.getString(Constants.WATCH_NAME));
		assertEquals(Watch.MODEL, PreferenceManager.getString(Constants.SAVE_DE_MODEL));
		assertEquals(3, PreferenceManager.getInt(Constants.SAVE_DE_VERSION, 0));
		// Linking queues a start of FirmwareUpdateService; reading it here also takes it off the
		// queue.
		assertEquals(FirmwareUpdateService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());

		activity.findViewById(R.id.action_bar_commit).performClick();
		Phone.finishWork();
		// Pressing upload sends the watch a single command byte asking for its stored sleep count.
		assertArrayEquals(new byte[] { Constants.COMMAND_READ_HISTORY_SLEEP_COUNT }, shadowOf(watch.gatt).getLatestWrittenBytes());
		// 312 and 95 are the deep and light sleep values the Watch answers with.
		assertEquals(312, PreferenceManager.getInt(Constants.SLEEP_DEEP, 0));
		assertEquals(95, PreferenceManager.getInt(Constants.SLEEP_LIGHT, 0));

		// 70000 is above 65535, so the saved count shows that a step total wider than 16 bits
		// comes through whole.
		watch.walk(70000, 300);
		watch.measureHeart(181);
		Phone.finishWork();
		assertEquals(70000, PreferenceManager.getInt(Constants.CURRENT_STEP, 0));
		assertEquals(300, PreferenceManager.getInt(Constants.CURRENT_CALORIES, 0));
		assertEquals(181, PreferenceManager.getInt(Constants.HEART_RESULT, 0));
	}

	@Test
	public void savedMacConnectsWithoutAScan() throws Exception {
		PreferenceManager.saveString(Constants.WATCH_MAC, Watch.ADDRESS);
		Robolectric.buildActivity(MainActivity.class).setup();
		Phone.runStartedServices();
		Phone.finishWork();
		// No LE scan callback is registered, so the saved address was used directly.
		assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks().isEmpty());
		assertTrue(shadowOf(watch.gatt).isConnected());
		assertEquals(Watch.MODEL, PreferenceManager.getString(Constants.SAVE_DE_MODEL));
	}

	@Test
	public void withoutBluetoothTheAppSaysSoAndFinishes() {
		// This must come after Phone.setUp, which turns the feature on.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(activity.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
