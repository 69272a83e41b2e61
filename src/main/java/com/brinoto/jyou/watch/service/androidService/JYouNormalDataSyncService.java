/*
 * Each start runs one upload pass on a new thread. A main-thread Handler then shows one success or
 * failure toast and stops the service. Every kind is a separate server call stamped with the same
 * formatted time, and the pass succeeds only if every call made returns status 1.
 */
package com.brinoto.jyou.watch.service.androidService;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.model.entry.Heart;
import com.brinoto.jyou.watch.model.entry.Sleep;
import com.brinoto.jyou.watch.model.entry.Step;
import com.brinoto.jyou.watch.net.BrinoToManager;
import com.brinoto.jyou.watch.utils.PreferenceManager;
import com.brinoto.jyou.watch.utils.Utils;

import java.util.Date;

import org.json.JSONObject;

/**
 * Uploads what the watch last reported for the logged-in user: steps, the night's deep and light
 * sleep, and the heart rate. A kind the watch has not reported is skipped.
 */
public class JYouNormalDataSyncService extends Service {

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(getApplicationContext(), msg.what == Constants.UPLOADER_DATA_SUCCESS
					? R.string.upload_data_success : R.string.upload_data_fail, Toast.LENGTH_SHORT).show();
			stopSelf();
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(upload() ? Constants.UPLOADER_DATA_SUCCESS : Constants.UPLOADER_DATA_FAIL);
			}
		}.start();
		// With START_NOT_STICKY, a pass that is killed is not rerun by the system.
		return START_NOT_STICKY;
	}

	private boolean upload() {
		String userNetId = PreferenceManager.getUserNetId();
		String now = Utils.formatDate(new Date());
		boolean success = true;
		// A default of -1 separates a value never saved from a real count of 0, which is still
		// uploaded.
		int steps = PreferenceManager.getInt(Constants.CURRENT_STEP, -1);
		if (steps >= 0) {
			Step step = new Step();
			step.setNetUserId(userNetId);
			step.setCreatTime(now);
			step.setStepData(steps);
			step.setCalories(PreferenceManager.getInt(Constants.CURRENT_CALORIES, 0));
			step.setStepType(Constants.ISSTEP);
			step.setStepTarget(PreferenceManager.getInt(Constants.GOAL_STEP, 0));
			// &= evaluates its right side every time, so a failed kind does not stop later
			// uploads; it only makes the final result false.
			success &= isSuccess(BrinoToManager.addStepInfo(step));
		}
		int deep = PreferenceManager.getInt(Constants.SLEEP_DEEP, -1);
		if (deep >= 0) {
			// Deep and light go up as two records; light defaults to 0 if it was never saved, and
			// either failing fails the pass.
			success &= isSuccess(BrinoToManager.addSleepInfo(sleep(userNetId, now, deep, Constants.FULL_SLEEP)));
			success &= isSuccess(BrinoToManager.addSleepInfo(sleep(userNetId, now,
					PreferenceManager.getInt(Constants.SLEEP_LIGHT, 0), Constants.SALLOW_SLEEP)));
		}
		int heartRate = PreferenceManager.getInt(Constants.HEART_RESULT, -1);
		if (heartRate >= 0) {
			Heart heart = new Heart();
			heart.setNetUserId(userNetId);
			heart.setCreatTime(now);
			heart.setHeartRateData(String.valueOf(heartRate));
			success &= isSuccess(BrinoToManager.addHeartInfo(heart));
		}
		return success;
	}

	private static Sleep sleep(String userNetId, String now, int minutes, int type) {
		Sleep sleep = new Sleep();
		sleep.setNetUserId(userNetId);
		sleep.setCreatTime(now);
		sleep.setSleepTime(minutes);
		sleep.setSleepType(type);
		return sleep;
	}

	/**
	 * A null reply, unparsable JSON or a missing status key all give false; a reply with status 0
	 * also fails.
	 */
	private static boolean isSuccess(String json) {
		try {
			return json != null && new JSONObject(json).getInt("status") == 1;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
