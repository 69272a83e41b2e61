/*
 * main runs start through JUnitCore so that JYouRunner and native graphics apply, writes each
 * failure's trace to standard error and exits with 0 only on success. print walks the views depth
 * first, printing each non-empty TextView text and skipping, with all its children, any view that
 * is not shown or has no visible area.
 */
package com.brinoto.jyou.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.server.ApiServer;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn test-compile exec:exec@start): plays the device under Robolectric. It starts the
 * stand-ins, with stubs/updates as the update files, gives the device Bluetooth and a network,
 * launches the launcher activity named in the manifest, lets it link the stand-in watch and press
 * upload, prints the texts on screen and saves a screenshot to target/screenshot.png; then it
 * brings the network up and accepts the app's update. It is not a test.
 */
@RunWith(JYouRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

	public static void main(String[] args) {
		Result result = new JUnitCore().run(Device.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		ApiServer.setUpdateFolder(new File("stubs/updates"));
		Phone.setUp();
		Watch watch = new Watch();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Phone.runStartedServices();
		watch.advertise();
		Phone.finishWork();
		Phone.runStartedServices();
		Phone.finishWork();
		System.out.println("== Watch linked, toast: " + ShadowToast.getTextOfLatestToast());

		watch.walk(4321, 180);
		watch.measureHeart(72);
		activity.findViewById(R.id.action_bar_commit).performClick();
		Phone.finishWork();
		System.out.println("== Upload pressed, toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("== Watch " + PreferenceManager.getString(Constants.WATCH_NAME) + " at "
				+ PreferenceManager.getString(Constants.WATCH_MAC) + ": model " + PreferenceManager.getString(Constants.SAVE_DE_MODEL)
				+ ", firmware " + PreferenceManager.getInt(Constants.SAVE_DE_VERSION, 0) + ", deep sleep "
				+ PreferenceManager.getInt(Constants.SLEEP_DEEP, -1) + " min, light sleep "
				+ PreferenceManager.getInt(Constants.SLEEP_LIGHT, -1) + " min, steps "
				+ PreferenceManager.getInt(Constants.CURRENT_STEP, -1) + ", heart "
				+ PreferenceManager.getInt(Constants.HEART_RESULT, -1));

		System.out.println("== Screen of " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File screenshot = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(screenshot);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== Screenshot: " + screenshot.getAbsolutePath());

		// The network comes up; the update dialog's update button is pressed. The device plays
		// the platform's package parser: the downloaded file is this app, signed as installed.
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Phone.finishWork();
		Dialog notice = ShadowDialog.getLatestDialog();
		System.out.println("== Dialog:");
		print(notice.getWindow().getDecorView());
		Signature[] signatures = { new Signature("c0ffee") };
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures = signatures;
		PackageInfo archive = new PackageInfo();
		archive.packageName = context.getPackageName();
		archive.signatures = signatures;
		shadowOf(context.getPackageManager()).setPackageArchiveInfo(new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS), "com.brinoto.jyou_taidian_2.apk").getAbsolutePath(), archive);
		((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.finishWork();
		Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		System.out.println("== Notification: " + shadowOf(notification).getContentText());
		System.out.println("== Started: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static void print(View view) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
