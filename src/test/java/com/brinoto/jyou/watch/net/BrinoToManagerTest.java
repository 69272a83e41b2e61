/*
 * Exercises the account and watch-record calls of UserJsonParse and BrinoToManager after
 * Phone.setUp. setUp adds one account per test under a unique name and keeps its id. Login calls
 * are judged both by their result and by what they leave in PreferenceManager: after a success the
 * id and name are stored, and after a failure the stored id is empty. Record tests add three days
 * of data, then query it from a start time, in full and by page, reading totalRow and list from
 * the JSON answers.
 */
package com.brinoto.jyou.watch.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;
import com.brinoto.jyou.stubs.server.ApiServer;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.logic.UserJsonParse;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.model.entry.Heart;
import com.brinoto.jyou.watch.model.entry.Sleep;
import com.brinoto.jyou.watch.model.entry.Step;
import com.brinoto.jyou.watch.utils.MD5Utils;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(JYouRunner.class)
public class BrinoToManagerTest {
	private static int count;
	private String name;
	private String email;
	private String id;

	@Before
	public void setUp() throws Exception {
		Phone.setUp();
		// The clock plus a static counter keeps names apart across tests.
		name = "api" + System.nanoTime() + (count++);
		email = name + "@mail.example";
		User user = new User();
		user.setUserName(name);
		user.setEmail(email);
		user.setPassword("secret1");
		user.setCreateTime("2026-12-01 08:00:00");
		id = UserJsonParse.addUserToNet(user);
	}

	@Test
	public void addedUserExistsAndLogsInByNameAndEmail() {
		assertNotNull(id);
		// A second account with the same name must be refused with null, even though its email
		// differs.
		assertNull(UserJsonParse.addUserToNet(userNamed(name)));
		assertTrue(UserJsonParse.isExistByUserName(name));
		assertFalse(UserJsonParse.isExistByUserName(name + "x"));
		assertTrue(UserJsonParse.isExistByEmail(email));
		// An email nobody uses gives 0; an unknown call name gives -1, as the last test shows.
		assertEquals(0, UserJsonParse.verifyEmailOrUserName("VerifyEmail", "userEmail", "x" + email));

		assertTrue(UserJsonParse.userNameLogin(name, "secret1", null));
		assertEquals(id, PreferenceManager.getUserNetId());
		// After a failed login the stored id must be empty, so the earlier successful login does
		// not stay in place.
		assertFalse(UserJsonParse.userNameLogin(name, "wrong1", null));
		assertEquals("", PreferenceManager.getUserNetId());
		assertTrue(UserJsonParse.userEmailLogin(email, "secret1", null));
		assertEquals(name, PreferenceManager.getString(Constants.USER_NAME));
		assertFalse(UserJsonParse.userEmailLogin(email, "wrong1", null));
	}

	@Test
	public void updatedProfileIsSavedAfterLogin() {
		User user = userNamed(name);
		user.setId(id);
		user.setEmail(email);
		user.setUserNickName("Nick");
		user.setPhone("555");
		user.setSex(true);
		user.setAge(30);
		user.setHeight(180);
		user.setWeight(75);
		// The photo is sent as bytes and must come back from the server unchanged.
		user.setPhoto(new byte[] { 1, 2, 3 });
		assertTrue(UserJsonParse.updateUserFromNet(user));
		// Runs after a login so that the stored id names this account when saveUserInfo fills
		// preferences.
		UserJsonParse.userNameLogin(name, "secret1", null);
		assertTrue(UserJsonParse.saveUserInfo(null));
		assertEquals("Nick", PreferenceManager.getString(Constants.USER_NICKNAME));
		assertEquals(30, PreferenceManager.getInt(Constants.USER_AGE, 0));
		// Sex true is stored as 1.
		assertEquals(1, PreferenceManager.getInt(Constants.USER_SEX, 0));
		assertArrayEquals(new byte[] { 1, 2, 3 }, BrinoToManager.getUserInfo(id).getPhoto());
	}

	@Test
	public void passwordResetNeedsARequestForTheUsersEmail() {
		// A reset without a prior request must fail.
		assertFalse(UserJsonParse.resetPassword(name, email, "newpass", null));
		// A request naming an email other than the account's must fail.
		assertFalse(UserJsonParse.requestResetPassword(name, "other@mail.example"));
		assertTrue(UserJsonParse.requestResetPassword(name, email));
		assertTrue(UserJsonParse.resetPassword(name, email, "newpass", null));
		// The reset stores the MD5 hex of the new password, and the old password stops working.
		assertEquals(MD5Utils.getResult("newpass"), PreferenceManager.getString(Constants.USER_PASSWORD));
		assertFalse(UserJsonParse.userNameLogin(name, "secret1", null));
		assertTrue(UserJsonParse.userNameLogin(name, "newpass", null));
	}

	@Test
	public void watchRecordsAreAddedThenFoundLatestAllAndPaged() throws Exception {
		// Three days at the same hour: sleep 101 to 103, heart 71 to 73, steps 1000 to 3000.
		for (int day = 1; day <= 3; day++) {
			String time = "2026-12-0" + day + " 07:00:00";
			Sleep sleep = new Sleep();
			sleep.setNetUserId(id);
			sleep.setCreatTime(time);
			sleep.setSleepTime(100 + day);
			sleep.setSleepType(Constants.FULL_SLEEP);
			// Status 1 marks an accepted add, while authorizeMac with a null manufacture gives 0.
			assertEquals(1, status(BrinoToManager.addSleepInfo(sleep)));
			Heart heart = new Heart();
			heart.setNetUserId(id);
			heart.setCreatTime(time);
			heart.setHeartRateData("7" + day);
			assertEquals(1, status(BrinoToManager.addHeartInfo(heart)));
			Step step = new Step();
			step.setNetUserId(id);
			step.setCreatTime(time);
			step.setStepData(1000 * day);
			assertEquals(1, status(BrinoToManager.addStepInfo(step)));
		}
		// From midnight of the second day, days two and three match, so totalRow is 2 and the
		// first record is day two's 102.
		JSONObject latest = new JSONObject(BrinoToManager.findLatestSleepInfo(id, "2026-12-02 00:00:00", 1, 10, 0));
		assertEquals(2, latest.getInt("totalRow"));
		assertEquals(102, latest.getJSONArray("list").getJSONObject(0).getInt("sleepTime"));
		// A null start time matches all three records.
		assertEquals(3, new JSONObject(BrinoToManager.findLatestSleepInfo(id, null, 1, 10, 0)).getInt("totalRow"));
		assertEquals("73", new JSONObject(BrinoToManager.findLatestHeartInfo(id, "2026-12-03 00:00:00", 1, 10, 0))
				.getJSONArray("list").getJSONObject(0).getString("heartData"));
		assertEquals(1, new JSONObject(BrinoToManager.findLatestStepInfo(id, "2026-12-03 00:00:00", 1, 10, 0)).getInt("totalRow"));
		assertEquals(3, new JSONObject(BrinoToManager.findAllHeartInfo(id, 1, 10, 0)).getJSONArray("list").length());
		assertEquals(3, new JSONObject(BrinoToManager.findAllSleepInfo(id, 1, 10, 0)).getJSONArray("list").length());
		// Page 2 of size 2 holds only the third record, 3000, while totalRow still counts all 3,
		// so pages count from 1.
		JSONObject page = new JSONObject(BrinoToManager.findAllStepInfo(id, 2, 2, 0));
		assertEquals(3, page.getInt("totalRow"));
		assertEquals(3000, page.getJSONArray("list").getJSONObject(0).getInt("stepData"));
		// The call name is passed directly; from noon of day one, days two and three match, and
		// page 2 of size 1 holds one of them.
		assertEquals(1, new JSONObject(BrinoToManager.findPageByCreateTime("FindLatestStep", id, "2026-12-01 12:00:00", 2, 1, 0))
				.getJSONArray("list").length());
		// Page 1 of size 2 returns two of the three heart records.
		assertEquals(2, new JSONObject(BrinoToManager.findAllPage("FindAllHeart", id, 1, 2, 0)).getJSONArray("list").length());
		assertEquals(3, new JSONObject(BrinoToManager.getSleepInfo(id)).getJSONArray("list").length());
		// An unknown user id gives an empty list, not an error.
		assertEquals(0, new JSONObject(BrinoToManager.findAllStepInfo("nobody", 1, 10, 0)).getJSONArray("list").length());
	}

	@Test
	public void macIsAuthorizedForItsManufacture() throws Exception {
		// The MAC is sent as a long and must be recorded under its manufacture as Long.toString,
		// its decimal text.
		assertEquals(1, status(BrinoToManager.authorizeMac(0xC0FFEE001234L, Constants.WECHAT_MANUFACTURE)));
		assertTrue(ApiServer.isAuthorized(Constants.WECHAT_MANUFACTURE, Long.toString(0xC0FFEE001234L)));
		assertEquals(0, status(BrinoToManager.authorizeMac(1L, null)));
	}

	@Test
	public void anAnswerThatIsNot200GivesNull() {
		// An unknown call name gets an answer other than 200; verifyUser turns it into null and
		// verifyEmailOrUserName into -1.
		assertNull(BrinoToManager.verifyUser("NoSuchCall", "userName", name));
		assertEquals(-1, UserJsonParse.verifyEmailOrUserName("NoSuchCall", "userName", name));
	}

	/**
	 * Only the name can clash, since the email uses another domain.
	 */
	private static User userNamed(String name) {
		User user = new User();
		user.setUserName(name);
		user.setEmail(name + "@other.example");
		user.setPassword("secret1");
		return user;
	}

	/**
	 * Reads the status field of an add or authorize answer.
	 */
	private static int status(String json) throws Exception {
		return new JSONObject(json).getInt("status");
	}
}
