package com.brinoto.jyou.stubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinoto.jyou.R;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn test-compile exec:exec@start): plays the device under Robolectric. It starts the
 * stand-ins, gives the device Bluetooth and a network, launches the launcher activity named in the
 * manifest, lets it link the stand-in watch and press upload, prints the texts on screen and saves
 * a screenshot to target/screenshot.png. It is not a test.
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
		Phone.setUp();
		Watch watch = new Watch();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Phone.runStartedServices();
		watch.advertise();
		Phone.finishWork();
		watch.walk(4321, 180);
		watch.measureHeart(72);
		activity.findViewById(R.id.action_bar_commit).performClick();
		Phone.finishWork();
		Phone.runStartedServices();
		Phone.finishWork();

		System.out.println("== Screen of " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
		System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("== Watch " + PreferenceManager.getString(Constants.WATCH_NAME) + " at "
				+ PreferenceManager.getString(Constants.WATCH_MAC) + ": model " + PreferenceManager.getString(Constants.SAVE_DE_MODEL)
				+ ", firmware " + PreferenceManager.getInt(Constants.SAVE_DE_VERSION, 0) + ", deep sleep "
				+ PreferenceManager.getInt(Constants.SLEEP_DEEP, -1) + " min, light sleep "
				+ PreferenceManager.getInt(Constants.SLEEP_LIGHT, -1) + " min, steps "
				+ PreferenceManager.getInt(Constants.CURRENT_STEP, -1) + ", heart "
				+ PreferenceManager.getInt(Constants.HEART_RESULT, -1));

		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File screenshot = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(screenshot);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== Screenshot: " + screenshot.getAbsolutePath());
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
