/*
 * Checks the pages inside MainActivity and the upload from the state page, with a freshly added
 * account stored as the logged-in user. setUp saves known watch readings in PreferenceManager
 * before the activity is built, so the pages show them and an upload sends them. Upload tests
 * press the commit button, then call Phone.runStartedServices and Phone.finishWork before reading
 * the records back through BrinoToManager.
 */
package com.brinoto.jyou.watch.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.MainActivity;
import com.brinoto.jyou.watch.activity.login.LoginActivity;
import com.brinoto.jyou.watch.logic.UserJsonParse;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.net.BrinoToManager;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(JYouRunner.class)
public class PagesAndUploadTest {
	private Application application;
	private MainActivity activity;
	private String id;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		application = RuntimeEnvironment.getApplication();
		User user = new User();
		user.setUserName("page" + System.nanoTime());
		user.setEmail(user.getUserName() + "@mail.example");
		user.setPassword("secret1");
		// The returned id keys every record query below and is stored as the logged-in user.
		id = UserJsonParse.addUserToNet(user);
		PreferenceManager.saveNetUsertoPreferences(id, user.getUserName(), "secret1");
		// Readings: 5000 steps, 200 calories, 300 deep and 100 light sleep, heart 70; later checks
		// look for these numbers.
		PreferenceManager.saveInt(Constants.CURRENT_STEP, 5000);
		PreferenceManager.saveInt(Constants.CURRENT_CALORIES, 200);
		PreferenceManager.saveInt(Constants.SLEEP_DEEP, 300);
		PreferenceManager.saveInt(Constants.SLEEP_LIGHT, 100);
		PreferenceManager.saveInt(Constants.HEART_RESULT, 70);
		PreferenceManager.saveString(Constants.WATCH_MAC, "C0:FF:EE:00:00:09");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void uploadSendsTheWatchReportOfTheLoggedInUser() throws Exception {
		// The goal is saved after the activity is built yet must reach the step record as
		// targetStep, so it is read when the upload runs.
		PreferenceManager.saveInt(Constants.GOAL_STEP, 8000);
		activity.findViewById(R.id.action_bar_commit).performClick();
		assertEquals(activity.getString(R.string.upload_data_to_net), ShadowToast.getTextOfLatestToast());
		List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
		// The press must end with an ACTION_READ_HISTORY_SLEEP_COUNT broadcast.
		assertEquals(Constants.ACTION_READ_HISTORY_SLEEP_COUNT, broadcasts.get(broadcasts.size() - 1).getAction());
		Phone.runStartedServices();
		Phone.finishWork();
		assertEquals(activity.getString(R.string.upload_data_success), ShadowToast.getTextOfLatestToast());

		// Each query asks for page 1 of size 10 and reads the first record.
		JSONObject step = records(BrinoToManager.findAllStepInfo(id, 1, 10, 0)).getJSONObject(0);
		assertEquals(5000, step.getInt("stepData"));
		assertEquals(200, step.getInt("calories"));
		assertEquals(8000, step.getInt("targetStep"));
		assertEquals(Constants.ISSTEP, step.getInt("stepType"));
		JSONArray sleeps = records(BrinoToManager.findAllSleepInfo(id, 1, 10, 0));
		// Sleep uploads as two records: deep time 300 as FULL_SLEEP first, then light time 100 as
		// SALLOW_SLEEP.
		assertEquals(2, sleeps.length());
		assertEquals(300, sleeps.getJSONObject(0).getInt("sleepTime"));
		assertEquals(Constants.FULL_SLEEP, sleeps.getJSONObject(0).getInt("sleepType"));
		assertEquals(100, sleeps.getJSONObject(1).getInt("sleepTime"));
		assertEquals(Constants.SALLOW_SLEEP, sleeps.getJSONObject(1).getInt("sleepType"));
		// Heart data comes back as the string 70, not a number.
		assertEquals("70", records(BrinoToManager.findAllHeartInfo(id, 1, 10, 0)).getJSONObject(0).getString("heartData"));
	}

	@Test
	public void uploadWithoutUserOpensLoginAndOfflineSaysSo() {
		PreferenceManager.saveNetUsertoPreferences("", "", "");
		activity.findViewById(R.id.action_bar_commit).performClick();
		// With no user, the press opens login and shows check_login.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(activity.getString(R.string.check_login), ShadowToast.getTextOfLatestToast());
		// With the network also gone, the same press must give net_not_conn even though no user is
		// stored.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.action_bar_commit).performClick();
		assertEquals(activity.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesShowTheStoredValuesWhenRefreshed() {
		// The values change after the activity is built; the tapped pages must show the new ones.
		PreferenceManager.saveInt(Constants.SLEEP_DEEP, 301);
		PreferenceManager.saveInt(Constants.CURRENT_STEP, 5001);
		PreferenceManager.saveString(Constants.WATCH_MAC, "C0:FF:EE:00:00:10");
		tap(1);
		assertEquals(activity.getString(R.string.sleep_deep, 301), text(R.id.sleep_deep));
		// Total sleep is deep plus light: 301 + 100 = 401.
		assertEquals(activity.getString(R.string.sleep_total, 401), text(R.id.sleep_total));
		tap(2);
		assertEquals(activity.getString(R.string.sport_step, 5001), text(R.id.sport_step));
		// Heart is still 70 from setUp.
		assertEquals(activity.getString(R.string.sport_heart, 70), text(R.id.sport_heart));
		tap(4);
		assertEquals(activity.getString(R.string.setting_mac, "C0:FF:EE:00:00:10"), text(R.id.setting_mac));
		// setting_update must broadcast CHECK_UPDATE_VERSION with PRESS_TO_UPDATE_VERSION set to
		// true.
		activity.findViewById(R.id.setting_update).performClick();
		List<Intent> broadcasts = shadowOf(application).getBroadcastIntents();
		Intent check = broadcasts.get(broadcasts.size() - 1);
		assertEquals(Constants.CHECK_UPDATE_VERSION, check.getAction());
		assertTrue(check.getBooleanExtra(Constants.PRESS_TO_UPDATE_VERSION, false));

		// Changing the stored user and broadcasting ACTION_CHANGE_USER_ID must update the user
		// line of the state page without a tap.
		PreferenceManager.saveNetUsertoPreferences("U9", "newcomer", "secret1");
		activity.sendBroadcast(new Intent(Constants.ACTION_CHANGE_USER_ID));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.state_user, "newcomer"), text(R.id.state_user));
	}

	@Test
	public void recordPageListsTheUsersRecordsOnTheServer() throws Exception {
		// Uploads first so that the account has records to list.
		activity.findViewById(R.id.action_bar_commit).performClick();
		Phone.runStartedServices();
		Phone.finishWork();
		tap(3);
		// The record page makes its own request, so the work is finished again after the tap.
		Phone.finishWork();
		String records = text(R.id.record_list);
		// The list text is the failure message, so a failed check shows what was listed.
		assertTrue(records, records.contains("5000") && records.contains("300") && records.contains("70"));
		// After the user is cleared, leaving page 3 and coming back must show state_no_user.
		PreferenceManager.saveNetUsertoPreferences("", "", "");
		tap(2);
		tap(3);
		assertEquals(activity.getString(R.string.state_no_user), text(R.id.record_list));
	}

	private void tap(int position) {
		GridView grid = (GridView) activity.findViewById(R.id.gridView);
		grid.performItemClick(grid.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static JSONArray records(String json) throws Exception {
		// Query answers keep their records in the list array.
		return new JSONObject(json).getJSONArray("list");
	}
}
