/*
 * Runs LoginActivity and ForgetActivity against accounts created through UserJsonParse, covering
 * login, registration, password reset, skipping and the offline case. setUp adds one fresh account
 * per test with password secret1 and then builds a login screen. The account name is made unique
 * from the clock and a counter, so tests never clash on name or email. Each action fills fields,
 * presses a button and calls Phone.finishWork before the latest toast is read. PreferenceManager
 * is read to check what a login or registration stored.
 */
package com.brinoto.jyou.watch.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.MainActivity;
import com.brinoto.jyou.watch.logic.UserJsonParse;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.utils.MD5Utils;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(JYouRunner.class)
public class LoginActivityTest {
	/**
	 * Static, so it keeps counting across test instances; appended to nanoTime, it keeps two names
	 * apart even if the clock repeats.
	 */
	private static int count;
	private String name;
	private String email;
	private LoginActivity activity;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		name = "login" + System.nanoTime() + (count++);
		email = name + "@mail.example";
		User user = new User();
		user.setUserName(name);
		user.setEmail(email);
		user.setPassword("secret1");
		// The account exists before any screen is built.
		UserJsonParse.addUserToNet(user);
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	@Test
	public void loginByNameOrEmailStoresTheUserAndOpensMain() throws Exception {
		// The account name and its email must each log in to the same account.
		for (String login : new String[] { name, email }) {
			// Empty strings clear the stored login before each round, because a stored user
			// changes the result, as the end of this test shows.
			PreferenceManager.saveNetUsertoPreferences("", "", "");
			// A fresh screen per round, since a successful login finishes the previous one.
			activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
			submit(activity, R.id.login_name_edit, login, R.id.login_password_edit, "secret1");
			assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
			assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
			assertEquals(name, PreferenceManager.getString(Constants.USER_NAME));
			assertFalse(PreferenceManager.getUserNetId().equals(""));
			// The stored password is the MD5 hex of the typed text, not the text itself.
			assertEquals(MD5Utils.getResult("secret1"), PreferenceManager.getString(Constants.USER_PASSWORD));
		}
		// The second round's login is still stored, so logging in again must give re_login instead
		// of login_success.
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		submit(activity, R.id.login_name_edit, name, R.id.login_password_edit, "secret1");
		assertEquals(activity.getString(R.string.re_login), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoginsShowTheirMessageAndUnlockTheInputs() throws Exception {
		// Unknown name, unknown email, and right name with wrong password, paired by index with
		// the messages below.
		String[][] cases = { { name + "x", "secret1" }, { "x" + email, "secret1" }, { name, "wrong1" } };
		int[] messages = { R.string.find_not_username, R.string.find_not_email, R.string.password_error };
		for (int i = 0; i < cases.length; i++) {
			submit(activity, R.id.login_name_edit, cases[i][0], R.id.login_password_edit, cases[i][1]);
			assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			// After each failure the name field must be enabled again and the button must read
			// login, so the next case can be entered.
			assertTrue(activity.findViewById(R.id.login_name_edit).isEnabled());
			assertEquals(activity.getString(R.string.login), text(activity, R.id.long_btn));
		}
		// Empty name and password give login_error.
		submit(activity, R.id.login_name_edit, "", R.id.login_password_edit, "");
		assertEquals(activity.getString(R.string.login_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void barButtonSwitchesToRegistrationAndBack() {
		// The commit button toggles between login and registration, and the second press restores
		// the login form.
		activity.findViewById(R.id.action_bar_commit).performClick();
		assertEquals(activity.getString(R.string.regist), text(activity, R.id.action_bar_title));
		assertEquals(activity.getString(R.string.regist), text(activity, R.id.long_btn));
		// Registration shows the email and repeat-password rows; login hides them with GONE so
		// they take no space.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.email_layot).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.re_password_layot).getVisibility());
		activity.findViewById(R.id.action_bar_commit).performClick();
		assertEquals(activity.getString(R.string.login), text(activity, R.id.action_bar_title));
		assertEquals(activity.getString(R.string.login), text(activity, R.id.long_btn));
		assertEquals(View.GONE, activity.findViewById(R.id.email_layot).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.re_password_layot).getVisibility());
	}

	@Test
	public void eachRegistrationRuleShowsItsOwnToast() throws Exception {
		activity.findViewById(R.id.action_bar_commit).performClick();
		// Each case breaks one rule and keeps the rest valid: a two-letter name, a five-letter
		// password, an email with no @, and a repeat that differs.
		String[][] cases = { { "ab", "secret1", "a@b.example", "secret1" }, { "abc", "short", "a@b.example", "short" },
				{ "abc", "secret1", "nomail", "secret1" }, { "abc", "secret1", "a@b.example", "secret2" } };
		int[] messages = { R.string.regist_name_error, R.string.regist_password_error, R.string.update_user_info_email,
				R.string.password_unlike };
		for (int i = 0; i < cases.length; i++) {
			register(cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
			assertEquals(activity.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void registrationStoresTheUserOrReportsATakenNameOrEmail() throws Exception {
		activity.findViewById(R.id.action_bar_commit).performClick();
		// The existing name with a new email must be refused as a taken name.
		register(name, "secret1", "new" + email, "secret1");
		assertEquals(activity.getString(R.string.verify_username_fail), ShadowToast.getTextOfLatestToast());
		// A new name with the existing email must be refused as a taken email, and the form stays
		// in registration mode.
		register("new" + name, "secret1", email, "secret1");
		assertEquals(activity.getString(R.string.verify_email_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.regist), text(activity, R.id.long_btn));

		// With both new, registration succeeds, opens main and stores name, email and the MD5
		// password, and the new account can then log in.
		register("new" + name, "secret1", "new" + email, "secret1");
		assertEquals(activity.getString(R.string.update_user_info), ShadowToast.getTextOfLatestToast());
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("new" + name, PreferenceManager.getUserInfo().getUserName());
		assertEquals("new" + email, PreferenceManager.getUserInfo().getEmail());
		assertEquals(MD5Utils.getResult("secret1"), PreferenceManager.getString(Constants.USER_PASSWORD));
		assertTrue(UserJsonParse.userNameLogin("new" + name, "secret1", null));
	}

	@Test
	public void forgottenPasswordIsResetAndThenLogsIn() throws Exception {
		// The forgotten-password link must start ForgetActivity, which is then built from that
		// same intent.
		activity.findViewById(R.id.forget_text).performClick();
		Intent forget = shadowOf(activity).getNextStartedActivity();
		assertEquals(ForgetActivity.class.getName(), forget.getComponent().getClassName());
		ForgetActivity screen = Robolectric.buildActivity(ForgetActivity.class, forget).setup().get();
		fill(screen, R.id.forget_name_edit, name + "x");
		fill(screen, R.id.forget_email_edit, email);
		// With a null second value, submit fills the password and presses forget_btn itself.
		submit(screen, R.id.forget_password_edit, "newpass", R.id.forget_btn, null);
		// A name that does not match the email gives find_not_username.
		assertEquals(screen.getString(R.string.find_not_username), ShadowToast.getTextOfLatestToast());
		fill(screen, R.id.forget_name_edit, name);
		submit(screen, R.id.forget_password_edit, "newpass", R.id.forget_btn, null);
		assertEquals(screen.getString(R.string.reset_password_ok), ShadowToast.getTextOfLatestToast());
		// A successful reset finishes the screen.
		assertTrue(screen.isFinishing());

		// The login screen from setUp then accepts the new password.
		submit(activity, R.id.login_name_edit, name, R.id.login_password_edit, "newpass");
		assertEquals(activity.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void skipOpensMainAndOfflineShowsNetNotConn() throws Exception {
		// With no active network, NetConnection reports no connection.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(activity, R.id.login_name_edit, name, R.id.login_password_edit, "secret1");
		assertEquals(activity.getString(R.string.net_not_conn), ShadowToast.getTextOfLatestToast());
		// over_login must open main and finish without a login.
		activity.findViewById(R.id.over_login).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Expects the screen to be in registration mode already; the password goes last and long_btn
	 * is pressed.
	 */
	private void register(String userName, String password, String mail, String repeat) throws Exception {
		fill(activity, R.id.login_name_edit, userName);
		fill(activity, R.id.login_email_edit, mail);
		fill(activity, R.id.login_re_password_edit, repeat);
		submit(activity, R.id.login_password_edit, password, R.id.long_btn, null);
	}

	/**
	 * Fills the two fields (the second may be the button to press), presses the button and lets
	 * the request finish.
	 */
	private static void submit(Activity screen, int field, String value, int second, String secondValue) throws Exception {
		fill(screen, field, value);
		// With a second value, second is a field, so it is filled and the press goes to long_btn;
		// with null, second is the button pressed.
		if (secondValue != null) {
			fill(screen, second, secondValue);
			second = R.id.long_btn;
		}
		screen.findViewById(second).performClick();
		Phone.finishWork();
	}

	private static void fill(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
