/*
 * Checks a server for newer firmware for the paired watch and announces it with a toast. Each
 * start command spawns a thread that waits five seconds, queries with the stored watch version and
 * a model string, and then stops that start id. A positive answer goes through the main-thread
 * handler, which shows the toast and stops the whole service.
 */
package com.brinoto.jyou.watch.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.net.APKManager;
import com.brinoto.jyou.watch.utils.Log;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import org.json.JSONObject;

public class FirmwareUpdateService extends Service {
	private static final boolean DEBUG = true;
	private static final int HAS_UPGRADE = 1;
	
	@Override
	public void onCreate() {
		if (DEBUG) {
			Log.d("---> FirmwareUpdateService onCreate.");
		}
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Delays the query by five seconds; an interrupted sleep is only logged, and
					// the check still runs.
					Thread.sleep(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				checkUpgrade();
				// stopSelf(startId) stops the service only if no newer start command has arrived
				// since.
				stopSelf(startId);
			}
		}).start();
		if (DEBUG) {
			Log.d("---> FirmwareUpdateService onStartCommand.");
		}
		return START_REDELIVER_INTENT;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (DEBUG) {
			Log.d("---> FirmwareUpdateService onDestroy.");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (DEBUG) {
			Log.d("---> FirmwareUpdateService onBind.");
		}
		return null;
	}
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == HAS_UPGRADE) {
				Log.d("---> FirmwareUpdateService HAS_UPGRADE.");
				Toast.makeText(FirmwareUpdateService.this, R.string.exist_new_upgrade_fireware, Toast.LENGTH_LONG).show();
				// Each check stops its start once done; an upgrade found stops the service at once.
				stopSelf();
			}
		}
		
	};
	
	// 去服务器获取并查询是否存在新版本.
	protected void checkUpgrade() {
		try {
			if (DEBUG) {
				Log.d("---> FirmwareUpdateService checkUpgrade.");
			}
			// Version 0 is used when none has been stored.
			int watchVersion = PreferenceManager.getInt(
					Constants.SAVE_DE_VERSION, 0);
			String sn = PreferenceManager.getString(Constants.WATCH_NAME);
			String manufacture = null;
			// A watch name with the known prefix is cut by its last five characters to form the
			// model, so a 12-character name gives its first 7. Otherwise the stored model is used;
			// a null name throws and the check ends in the catch.
			if (sn.toLowerCase().startsWith(Constants.DEVICE_NAME_PREFIX.toLowerCase())) {
				manufacture = sn.substring(0,
						sn.length() - 5);
			} else {
				manufacture = PreferenceManager
						.getString(Constants.SAVE_DE_MODEL);
			}
			
			Log.d("---> FirmwareUpdateService The manufacture :"+manufacture+", watchVersion:"+watchVersion);
			
			// Same query as the app update, but with the fixed brand and the firmware package
			// name.
			String json = APKManager.getUpdateApk(watchVersion, Constants.BRAND, manufacture, Constants.FIRMWARE_PACKAGE_NAME);
			if (json != null) {
				JSONObject jsonObject = new JSONObject(json);
				int statusCode = jsonObject.getInt("status");
				if (statusCode == 1) {
					Log.d("---> FirmwareUpdateService status.");
					handler.obtainMessage(HAS_UPGRADE).sendToTarget();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
