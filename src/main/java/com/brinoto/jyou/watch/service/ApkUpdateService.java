/*
 * Keeps this app current by asking a server for a newer build of its own package, asking the user
 * through system-level dialogs, downloading the archive and handing it to the package installer. A
 * receiver registered in onCreate starts checks on connectivity changes and on check-request
 * broadcasts, reopens the progress dialog on its own broadcast, and clears the notification when
 * this package is added or replaced. The version check and the download each run on a worker
 * thread and post messages to the main-thread handler, which does all dialog, toast and
 * notification work. Fields carry state between them: the check sets apkUrl and downLoadFile, the
 * download thread writes progress, and the cancel button sets interceptFlag. The notification
 * manager and builder exist only once createDownloadDialog has run, so the download messages
 * follow it.
 */
package com.brinoto.jyou.watch.service;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.brinoto.jyou.R;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.net.APKManager;
import com.brinoto.jyou.watch.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class ApkUpdateService extends Service {

	private static final String TAG = "ApkUpdateService";

	private static final boolean DEBUG = true;
	/**
	 * Set to this app's package name in onCreate. It is sent with the update query, matched
	 * against package broadcasts, and required of the downloaded archive.
	 */
	private String UPDATE_PACKAGE_NAME = "";
	
	/**
	 * Read from this service's manifest meta-data in onCreate and passed to the update query as
	 * is; it stays null when the key is absent.
	 */
	private String BRAND = "";

	private String MANUFACTURE = "";

	
	/**
	 * 显示progressDialog的标识
	 */
	private String SHOW_DOWNLOAD_ACTION = "com.znjssb.ACTION_SHOW_DOWNLOAD";

	/**
	 * 下载文件
	 */
	private String apkUrl = null;

	/**
	 * 中断标识
	 */
	private boolean interceptFlag = false;

	/**
	 * 下载进度条
	 */
	private ProgressBar mProgress;

	/**
	 * 进度值
	 */
	private int progress;

	/**
	 * notification Id
	 */
	private int notificationId = 1;

	/**
	 * 更新提示
	 */
	private Dialog noticeDialog;
	/**
	 * 下载进度
	 */
	private Dialog downloadDialog;

	/**
	 * 下载路径
	 */
	private String savePath = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
			.toString();

	/**
	 * 下载文件全路径
	 */
	private String downLoadFile = null;
	/**
	 * Assigned only in createDownloadDialog, together with notificationBuilder.
	 */
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;

	/**
	 * True only while a manual check broadcast is being handled; a check started by a connectivity
	 * change reads its current value, normally false.
	 */
	private boolean isPressToCheck = false;

	// 下载进度
	private static final int DOWNLOAD_PROGRESS = 1;
	// 下载失败
	private static final int DOWNLOAD_FAIL = 2;
	// 下载完成
	private static final int DOWNLOAD_SUCCESS = 3;
	// 显示更新提示
	private static final int SHOW_NOTICE_DIALOG = 4;
	// 点击更新
	private static final int SHOW_DOWNLOAD_DIALOG = 5;
	// 不需要更新
	private static final int NOT_VERSION_UPDATE = 6;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private NetWorkReceiver netWorkReceiver;

	/**
	 * One receiver for five actions; the branches are independent ifs, so each action is handled
	 * on its own.
	 */
	class NetWorkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					// checkUpdateApk queries the server at most once per calendar day unless the
					// check is manual.
					checkUpdateApk(context, isPressToCheck);
				}
			}
			if (SHOW_DOWNLOAD_ACTION.equals(action)) {
				// Sent when the user taps the download notification, so the hidden progress dialog
				// comes back.
				mHandler.sendEmptyMessage(SHOW_DOWNLOAD_DIALOG);
			}
			if (Intent.ACTION_PACKAGE_REPLACED.equals(action)
					|| Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// Package broadcasts carry data of the form package:<name>, and the
				// scheme-specific part is the bare name.
				String packageName = intent.getData().getSchemeSpecificPart();
				if (UPDATE_PACKAGE_NAME.equals(packageName)) {
					notificationManager.cancel(notificationId);
				}
			}
			if (Constants.CHECK_UPDATE_VERSION.equals(action)) {
				// The flag is raised only for this one call and lowered again, so later
				// connectivity-triggered checks stay automatic.
				isPressToCheck = intent.getBooleanExtra(
						Constants.PRESS_TO_UPDATE_VERSION, false);
				checkUpdateApk(context, isPressToCheck);
				isPressToCheck = false;
			}
		}

	}

	/**
	 * 更新的Handler
	 */
	private Handler mHandler = new  Handler() {

		// Runs on the looper of the thread that created the service, the main thread, so UI
		// objects are touched only here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWNLOAD_PROGRESS:
				mProgress.setProgress(progress);
				// A maximum of 100 matches the percentage the download thread computes.
				notificationBuilder.setProgress(100,progress,false);
				notificationManager.notify(notificationId, notificationBuilder.build());
				break;
			case SHOW_NOTICE_DIALOG:
				noticeDialog.show();
				break;
			case SHOW_DOWNLOAD_DIALOG:
				downloadDialog.show();
				break;
			case DOWNLOAD_FAIL:
				notificationBuilder.setProgress(100,progress,false);
				notificationBuilder.setContentText("Download failed");
				// With no content intent and auto-cancel on, tapping the failed notification only
				// dismisses it.
				notificationBuilder.setContentIntent(null);
				notificationBuilder.setAutoCancel(true);
				notificationManager.notify(notificationId, notificationBuilder.build());
				break;
			case DOWNLOAD_SUCCESS:
				File downloaded = new File(downLoadFile);
				// An archive whose package name or signing certificates differ from the installed
				// app is deleted and reported the same way as a failed download.
				if (!isSignedLikeThisApp(downloaded)) {
					downloaded.delete();
					downloadDialog.dismiss();
					sendEmptyMessage(DOWNLOAD_FAIL);
					break;
				}
				Uri uri = Uri.fromFile(downloaded); 
				Intent intent = new Intent(Intent.ACTION_VIEW); 
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
				// The same installer intent is used for tap and for swipe-away, so either action
				// opens the installer.
				PendingIntent updatePendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
				notificationBuilder.setContentIntent(updatePendingIntent);
				notificationBuilder.setDeleteIntent(updatePendingIntent);
				notificationBuilder.setDefaults(Notification.DEFAULT_SOUND);
				notificationBuilder.setProgress(100,100,false);
				notificationBuilder.setContentText(getResources().getString(R.string.update_download_finish));
				notificationManager.notify(notificationId, notificationBuilder.build());
				downloadDialog.dismiss();
				
				// installApk checks the file again and opens the installer at once, without
				// waiting for a tap.
				installApk();
				break;
			case NOT_VERSION_UPDATE:
				Toast.makeText(getApplicationContext(), R.string.no_need_update, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	 /**
	  * Quietly does nothing when the file is missing or fails the signature check. NEW_TASK is
	  * required because the activity is started from a non-activity context.
	  */
	 private void installApk() { 
	        File apkfile = new File(downLoadFile);
	        if (!apkfile.exists() || !isSignedLikeThisApp(apkfile)) {
	         return;
	     }
	     Intent i = new Intent(Intent.ACTION_VIEW);
	     i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
	     getApplicationContext().startActivity(i);
	     
	 } 

	/**
	 * Reads the archive with its signatures, requires this app's package name and at least one
	 * signature, then compares the whole signature array, element by element in order, with that
	 * of the installed package. Any exception during parsing or lookup counts as a mismatch.
	 */
	private boolean isSignedLikeThisApp(File apkFile) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(
					apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null
					|| !UPDATE_PACKAGE_NAME.equals(archive.packageName)
					|| archive.signatures == null
					|| archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(UPDATE_PACKAGE_NAME,
					PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 下载apk的线程
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		// Streams apkUrl into downLoadFile in 100 KiB reads, updating the shared progress field.
		// End of stream posts success, and any exception posts failure.
		public void run() {
			if (DEBUG) {
				Log.d(TAG, "---> Download thread started !");
			}
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				// apkUrl and downLoadFile were set by the check thread before the notice dialog
				// appeared.
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// A connection or read that stalls for longer than 30 seconds throws and ends in
				// DOWNLOAD_FAIL.
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				conn.connect();
				// This is -1 when the server sends no Content-Length.
				int length = conn.getContentLength();
				is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					// mkdir creates only the last directory level.
					file.mkdir();
				}
				File apkFile = new File(downLoadFile);
				// Any earlier file with the same name is replaced, so each download starts from an
				// empty file.
				if (!apkFile.exists()) {
					apkFile.createNewFile();
				} else {
					apkFile.delete();
					apkFile.createNewFile();
				}
				fos = new FileOutputStream(apkFile);

				int count = 0;
				byte buf[] = new byte[1024 * 100];
				int i = 0;
				do {
					interceptFlag = false;
					int numread = is.read(buf);
					count += numread;
					// Integer percentage of the Content-Length; e.g. 512000 of 2048000 bytes gives
					// 25. When the length is unknown (-1) it stays 0, and the final read of -1
					// lowers count by one.
					progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
					// 更新进度
					if (i % 10 == 0) {
						// Posts an update on every tenth read, starting with the first: reads 0,
						// 10, 20 and so on. This limits how many messages the main thread
						// receives.
						mHandler.sendEmptyMessage(DOWNLOAD_PROGRESS);
					}
					// read returns -1 at end of stream. Success is posted before the streams are
					// closed, and the handler then verifies and installs the file.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWNLOAD_SUCCESS);
						break;
					}
					fos.write(buf, 0, numread);
					i++;
				} while (!interceptFlag);// 点击取消就停止下载.
				fos.close();
				is.close();
			} catch (Exception e) {
				Log.d(TAG, "---> DOWNLOAD_FAIL");
				// Reached for any error, including a malformed URL or an I/O failure mid-stream.
				mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
				}
			}
		}
	};

	/**
	 * Registers the receiver for all five actions, builds the notice dialog and reads the identity
	 * values. Broadcasts are delivered on the main thread only after this returns, so the fields
	 * are set before any check runs.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter();
		filter.addAction(SHOW_DOWNLOAD_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Constants.CHECK_UPDATE_VERSION);
		netWorkReceiver = new NetWorkReceiver();
		// CONNECTIVITY_ACTION is a sticky broadcast, so registering can deliver it straight away
		// and start the first check.
		registerReceiver(netWorkReceiver, filter);
		createNoticeDialog();
		//app包名
		UPDATE_PACKAGE_NAME = getPackageName();
		//终端的brand
		BRAND = getMetaDataValue("brand");
		//终端序列号
		MANUFACTURE = getMetaDataValue("manufacture");
	}

	/**
	 * Returns null when the meta-data block, the key or the service lookup is missing; lookup
	 * errors are swallowed.
	 */
	private String getMetaDataValue(String name) {
		String metaDataValue = null;
		PackageManager packageManager = getPackageManager();
		try {
			ComponentName componentName = new ComponentName(
					getApplicationContext(), ApkUpdateService.class);
			ServiceInfo serviceInfo = packageManager.getServiceInfo(
					componentName, PackageManager.GET_META_DATA);
			if (serviceInfo != null && serviceInfo.metaData != null) {
				metaDataValue = serviceInfo.metaData.getString(name);
			}
		} catch (Exception e) {
		}
		return metaDataValue;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent itself is ignored; all work is driven by the receiver. The return value asks
		// the system to restart the service with the last intent if it is killed.
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(netWorkReceiver);
	}

	/**
	 * Sends the installed version code and the identity values to the server. On status 1 it
	 * stores the download URL and target path and posts the notice dialog. Any other status, a
	 * null reply or an exception produces the "no update" toast, but only for a manual check.
	 */
	class APKUpdateRunnable implements Runnable {
		/**
		 * Shadows the service's field, so the value is fixed when the runnable is built.
		 */
		private boolean isPressToCheck;

		@Override
		public void run() {
			PackageManager manager = context.getPackageManager();
			try {
				PackageInfo info = manager.getPackageInfo(UPDATE_PACKAGE_NAME,
						0);
				String json = APKManager.getUpdateApk(info.versionCode, BRAND, MANUFACTURE, UPDATE_PACKAGE_NAME);
				Log.e("up", "json-->>"+json+" isPressToCheck-->>>"+isPressToCheck);

				if (json != null) {
					JSONObject jsonObject = new JSONObject(json);
					int status = jsonObject.getInt("status");
					if (status == 1) {
						apkUrl =  Constants.HTTP_HOST+jsonObject.getString("httppath");
						// lastIndexOf keeps the slash: a httppath ending in /files/app.apk gives
						// savePath + "/app.apk".
						downLoadFile = savePath
								+ apkUrl.substring(apkUrl
										.lastIndexOf("/"));
						mHandler.obtainMessage(SHOW_NOTICE_DIALOG)
								.sendToTarget();

					} else if (isPressToCheck) {
						mHandler.obtainMessage(NOT_VERSION_UPDATE)
								.sendToTarget();
					}
				} else if (isPressToCheck) {
					mHandler.obtainMessage(NOT_VERSION_UPDATE).sendToTarget();
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (isPressToCheck) {
					mHandler.obtainMessage(NOT_VERSION_UPDATE).sendToTarget();
				}
			}
		}

		private Context context;

		public APKUpdateRunnable(Context context, boolean isPressToCheck) {
			this.context = context;
			this.isPressToCheck = isPressToCheck;
		}
	}

	/**
	 * An automatic check runs at most once per day. The last run's day is stored under "date" as
	 * yyyyMMdd, and a repeat on the same day is skipped, while a manual check always starts a
	 * thread. The date is saved as soon as the thread starts, so a check that later fails still
	 * counts for that day.
	 */
	private void checkUpdateApk(final Context context,
			final boolean isPressToCheck) {
		Calendar calendar = Calendar.getInstance();
		// Locale.US keeps the digits ASCII, so stored and new strings compare reliably.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);
		String newDate = sdf.format(calendar.getTime());
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String oldDate = sharedPreferences.getString("date", "");
		if (!oldDate.equals(newDate)) {
			Thread checkUpdateThread = new Thread(new APKUpdateRunnable(context
					,isPressToCheck));
			checkUpdateThread.start();
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("date", newDate);
			editor.commit();
		} else {
			if (isPressToCheck) {
				Thread checkUpdateThread = new Thread(new APKUpdateRunnable(context
						,isPressToCheck));
				checkUpdateThread.start();
			}
		}
	}

	/**
	 * 提示跟新
	 */
	private void createNoticeDialog() {

		// The builder uses the application context, so the window must be a system alert type to
		// appear outside any activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());

		builder.setTitle(R.string.update_download_title);
		builder.setMessage(R.string.update_download_content);
		// 更新
		builder.setPositiveButton(R.string.update_download,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();
						// Accepting builds the download dialog, and that also starts the download.
						createDownloadDialog();
					}
				});

		// 稍后更新
		builder.setNegativeButton(R.string.logo_cancle,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						dialog.dismiss();

					}
				});

		noticeDialog = builder.create();
		// Showing a TYPE_SYSTEM_ALERT window requires the system alert window permission.
		noticeDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	/**
	 * 下载的进度提示框
	 */
	private void createDownloadDialog() {
		// Builds and shows the progress dialog, then starts the download thread, then creates the
		// progress notification. Its tap intent broadcasts SHOW_DOWNLOAD_ACTION, which reopens the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(getApplicationContext());

		builder.setTitle(R.string.update_download_progress);
		final LinearLayout ll = new LinearLayout(getApplicationContext());

		mProgress = new ProgressBar(getApplicationContext());
		// A plain ProgressBar built in code is indeterminate-only, so these private flags are
		// cleared by reflection to allow a determinate bar. Field names the platform lacks are
		// skipped without error.
		setFieldValue(mProgress, "mIndeterminateOnly", Boolean.FALSE);
		setFieldValue(mProgress, "mOnlyIndeterminate", Boolean.FALSE);
		mProgress.setMax(100);
		mProgress.setIndeterminate(false);
		mProgress.setProgressDrawable(getResources().getDrawable(
				android.R.drawable.progress_horizontal));
		mProgress.setIndeterminateDrawable(getResources().getDrawable(
				android.R.drawable.progress_indeterminate_horizontal));
		mProgress.setMinimumHeight(10);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.topMargin = 30;
		lp.leftMargin = 10;
		lp.rightMargin = 10;
		lp.bottomMargin = 30;
		// The fixed height of 30 replaces the MATCH_PARENT height given above.
		lp.height = 30;
		ll.addView(mProgress, lp);
		builder.setView(ll);
		builder.setNegativeButton(android.R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Signals the download loop to stop, then removes the partial file and the
						// notification.
						interceptFlag = true;
						try {
							if (downLoadFile != null) {
								File file = new File(downLoadFile);
								if (file.exists()) {
									file.delete();
								}
							}
						} catch (Exception e) {
						}
						//取消通知
						notificationManager.cancel(notificationId);
					}
				});
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//允许后台下载
				interceptFlag = false;
				dialog.dismiss();
			}
		});
		
		downloadDialog =  builder.create();
		downloadDialog.getWindow().setType(
				WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		downloadDialog.setCanceledOnTouchOutside(false);
		
		downloadDialog.show();

		Thread downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
		
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);   
    	Intent showDownloadIntent = new Intent(SHOW_DOWNLOAD_ACTION);    
    	// This broadcast is caught by NetWorkReceiver, which posts SHOW_DOWNLOAD_DIALOG.
    	PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, showDownloadIntent , 0);   
    	
    	notificationBuilder=new NotificationCompat.Builder(this);  
    	// Uses the app's own launcher icon as the small icon.
    	notificationBuilder.setSmallIcon(getApplication().getApplicationInfo().icon);   
    	notificationBuilder.setContentTitle(getResources().getString(R.string.update_download_apk));   
    	notificationBuilder.setContentText(getResources().getString(R.string.update_download_progress));  
    	notificationBuilder.setTicker(getResources().getString(R.string.update_download_apk));  
    	notificationBuilder.setPriority(Notification.PRIORITY_HIGH);  
    	notificationBuilder.setContentIntent(pendingIntent);  
    	notificationBuilder.setProgress(100,0,false);
    	
    	notificationManager.notify(notificationId, notificationBuilder.build());
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Force set field value.
	 */
	private void setFieldValue(final Object object, final String fieldName,
			final Object value) {
		// Finds the field anywhere in the object's class hierarchy. When it is absent or access
		// fails, nothing happens.
		final Field field = getDeclaredField(object, fieldName);
		if (field != null) {
			makeAccessible(field);
			try {
				field.set(object, value);
			} catch (IllegalAccessException e) {
			}
		}
	}

	/**
	 * Get accessible field.
	 */
	private Field getDeclaredField(final Object target, final String fieldName) {
		return getDeclaredField(target.getClass(), fieldName);
	}

	/**
	 * Get accessible field.
	 */
	private Field getDeclaredField(final Class<?> targetClass,
			final String fieldName) {
		// Walks from the given class up to, but not including, Object and returns the first field
		// declared with that name, or null if none is found.
		Field field = null;
		Class<?> superClass = targetClass;
		while (superClass != null && superClass != Object.class) {
			try {
				field = superClass.getDeclaredField(fieldName);
				return field;
			} catch (NoSuchFieldException e) {
				superClass = superClass.getSuperclass();
			}
		}
		return field;
	}

	/**
	 * Change field to accessible.
	 */
	private void makeAccessible(Field field) {
		// Calls setAccessible only when the field or its declaring class is not public.
		if (!Modifier.isPublic(field.getModifiers())
				|| !Modifier
						.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}

}
