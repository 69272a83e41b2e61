package com.brinoto.jyou.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.brinoto.jyou.stubs.server.ApiServer;
import com.brinoto.jyou.stubs.server.MailServer;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the parts of the Android device that Robolectric leaves to its user, for the start and
 * the tests: the stand-in servers, Bluetooth LE hardware, and the system's starting of the
 * services that the app asks for.
 */
public class Phone {
	private static final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/**
	 * Starts the API and mail stand-ins and gives the device an enabled, permitted Bluetooth LE.
	 */
	public static void setUp() throws Exception {
		ApiServer.start();
		MailServer.start();
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
		shadowOf(application.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		services.clear();
	}

	/**
	 * Runs the services the app started, as the system would: each is created once, until it
	 * stops itself, and gets every start command.
	 */
	@SuppressWarnings("unchecked")
	public static void runStartedServices() throws Exception {
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> controller = services.get(name);
			// A service that stopped itself is replaced without its onDestroy being run, unlike
			// Android, which destroys it.
			if (controller == null || shadowOf(controller.get()).isStoppedBySelf()) {
				controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, controller);
			}
			// Every start gets startId 1 here, unlike Android, which gives each start a new,
			// rising id.
			controller.withIntent(intent).startCommand(0, 1);
		}
	}

	public static Service service(Class<? extends Service> serviceClass) {
		return services.get(serviceClass.getName()).get();
	}

	/**
	 * Waits for the app's worker threads (the unnamed ones) to end and runs what they posted to
	 * the main thread, until none is left and nothing waits to run.
	 */
	public static void finishWork() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		while (joinWorkers() || !looper.isIdle()) {
			looper.idle();
		}
	}

	private static boolean joinWorkers() throws InterruptedException {
		boolean joined = false;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Thread-") && thread.isAlive()) {
				thread.join(30000);
				joined = true;
			}
		}
		return joined;
	}
}
