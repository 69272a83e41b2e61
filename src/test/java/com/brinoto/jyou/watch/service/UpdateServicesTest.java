/*
 * Drives the app's self-update through Robolectric. setUp gives ApiServer a new temporary update
 * folder holding an app archive and two firmware files, and gives the installed package the
 * signature "c0ffee". A connectivity broadcast must bring up a new dialog that is showing.
 * Pressing the dialog's positive button downloads into the public Downloads folder, where
 * archiveSignedWith sets the signature the package manager reports for the file. After each step
 * Phone.finishWork joins the worker threads and runs what they posted, so notifications, toasts,
 * dialogs and started intents can be read right after it.
 */
package com.brinoto.jyou.watch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;
import com.brinoto.jyou.stubs.Watch;
import com.brinoto.jyou.stubs.server.ApiServer;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.MainActivity;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(JYouRunner.class)
public class UpdateServicesTest {
	/**
	 * Served from the update folder and looked for under the same name in Downloads by download().
	 * This ties the file written in setUp to the archive info set by archiveSignedWith.
	 */
	private static final String APK = "com.brinoto.jyou_taidian_2.apk";
	private Application application;
	private File updates;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		application = RuntimeEnvironment.getApplication();
		// A fresh directory for each test, so the deletion in
		// checkOnDemandWithNothingNewerSaysNoNeed does not reach other tests.
		updates = Files.createTempDirectory("updates").toFile();
		ApiServer.setUpdateFolder(updates);
		FileOutputStream out = new FileOutputStream(new File(updates, APK));
		// Only the length matters: the install intent's file is expected to hold exactly these
		// 300000 bytes.
		out.write(new byte[300000]);
		out.close();
		// Empty firmware files. In the firmware test a saved version of 9 gets no notice and a
		// saved version of 8 gets one.
		new File(updates, "com.taidian.jyou.bin_TECLAST-W1_4.bin").createNewFile();
		new File(updates, "com.taidian.jyou.bin_W1_9.bin").createNewFile();
		// The installed package's signature, which a downloaded archive is matched against:
		// "c0ffee" passes and "bad0" fails.
		shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).signatures =
				new Signature[] { new Signature("c0ffee") };
		// Creates and starts each service whose start has been requested up to this point.
		Phone.runStartedServices();
	}

	@Test
	public void signedUpdateIsOfferedDownloadedAndInstalledOncePerDay() throws Exception {
		archiveSignedWith("c0ffee");
		Dialog notice = checkOnConnectivity();
		assertEquals(application.getString(R.string.update_download_title), shadowOf(notice).getTitle());
		((AlertDialog) notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Joins the download thread and runs what it posted, after which the final notification
		// and the install intent exist.
		Phone.finishWork();
		Notification notification = notification();
		assertEquals(application.getString(R.string.update_download_finish), shadowOf(notification).getContentText());
		assertEquals(100, shadowOf(notification).getProgress());
		Intent install = shadowOf(application).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent points at the downloaded file, and its full length shows the download
		// was not cut short.
		assertEquals(300000, new File(install.getData().getPath()).length());

		// After the dialog is dismissed, a second connectivity change must show no new dialog: the
		// latest dialog stays the dismissed one and is not showing.
		notice.dismiss();
		Dialog latest = ShadowDialog.getLatestDialog();
		application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Phone.finishWork();
		assertSame(latest, ShadowDialog.getLatestDialog());
		assertFalse(latest.isShowing());
	}

	@Test
	public void updateSignedByOthersIsDeletedAndReportedFailed() throws Exception {
		// Differs from the installed "c0ffee", so the downloaded archive does not match.
		archiveSignedWith("bad0");
		((AlertDialog) checkOnConnectivity()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Phone.finishWork();
		assertEquals("Download failed", shadowOf(notification()).getContentText());
		// The mismatched file must be gone from Downloads, not only reported as failed.
		assertFalse(download().exists());
	}

	@Test
	public void checkOnDemandWithNothingNewerSaysNoNeed() throws Exception {
		// Without the app archive only the firmware files remain, so no newer app is on offer.
		new File(updates, APK).delete();
		Intent check = new Intent(Constants.CHECK_UPDATE_VERSION);
		// Marks the check as requested by the user; with this extra, a toast is expected even when
		// nothing is newer.
		check.putExtra(Constants.PRESS_TO_UPDATE_VERSION, true);
		application.sendBroadcast(check);
		Phone.finishWork();
		assertEquals(application.getString(R.string.no_need_update), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firmwareUpdateForTheWatchModelIsAnnounced() throws Exception {
		Watch watch = new Watch();
		Robolectric.buildActivity(MainActivity.class).setup();
		Phone.runStartedServices();
		watch.advertise();
		Phone.finishWork();
		// Linking queued FirmwareUpdateService. This second run starts it, and the next finishWork
		// lets its work end.
		Phone.runStartedServices();
		Phone.finishWork();
		assertEquals(application.getString(R.string.exist_new_upgrade_fireware), ShadowToast.getTextOfLatestToast());
		// The service stops itself when done, so each later start in this test creates a new
		// instance.
		assertTrue(shadowOf(Phone.service(FirmwareUpdateService.class)).isStoppedBySelf());

		// a watch of another name is known by the model it reports
		PreferenceManager.saveString(Constants.WATCH_NAME, "Band 7");
		PreferenceManager.saveInt(Constants.SAVE_DE_VERSION, 9);
		ShadowToast.reset();
		application.startService(new Intent(application, FirmwareUpdateService.class));
		Phone.runStartedServices();
		Phone.finishWork();
		assertEquals(0, ShadowToast.shownToastCount());
		PreferenceManager.saveInt(Constants.SAVE_DE_VERSION, 8);
		application.startService(new Intent(application, FirmwareUpdateService.class));
		Phone.runStartedServices();
		Phone.finishWork();
		assertEquals(application.getString(R.string.exist_new_upgrade_fireware), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the dialog that a connectivity broadcast brings up. It fails unless that dialog
	 * differs from the latest one before the broadcast and is showing.
	 */
	private Dialog checkOnConnectivity() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Phone.finishWork();
		Dialog notice = ShadowDialog.getLatestDialog();
		assertNotSame(before, notice);
		assertTrue(notice.isShowing());
		return notice;
	}

	private File download() {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), APK);
	}

	/**
	 * Sets what the package manager reports when the download path is parsed: this app's package
	 * name with the given signature.
	 */
	private void archiveSignedWith(String signature) {
		PackageInfo archive = new PackageInfo();
		archive.packageName = application.getPackageName();
		archive.signatures = new Signature[] { new Signature(signature) };
		shadowOf(application.getPackageManager()).setPackageArchiveInfo(download().getAbsolutePath(), archive);
	}

	private Notification notification() {
		// Id 1 is where the download's progress and result are expected.
		return shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}
}
