/*
 * Holds one static SharedPreferences so that any code can read and write settings by key without a
 * Context. Each save opens an editor and commits at once, so the value is written when the call
 * returns. The grouped saves write several keys in one commit. A missing string reads as empty
 * text, and that empty id is how the absence of a user shows.
 */
package com.brinoto.jyou.watch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.model.bean.User;

/**
 * The app's settings and the logged-in user, kept in the file Constants.SHARED_PREFERENCES_FILE.
 * init must run first; JYouApplication calls it with the application context.
 */
public class PreferenceManager {
	/**
	 * Null until init runs, and every other method dereferences it.
	 */
	private static SharedPreferences preferences;

	public static void init(Context context) {
		preferences = context.getSharedPreferences(
				Constants.SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		return preferences.getString(key, "");
	}

	public static int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static void saveString(String key, String value) {
		// commit blocks until the write ends, and its boolean result is dropped.
		preferences.edit().putString(key, value).commit();
	}

	public static void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	/**
	 * 当前登录用户的网络id，没有用户登录时为""
	 */
	public static String getUserNetId() {
		return getString(Constants.USER_NET_ID);
	}

	public static void saveNetUsertoPreferences(String userNetId, String userName, String password) {
		// Name, id and password change together; passing three empty strings clears the login,
		// since getUserNetId then returns empty text.
		preferences.edit().putString(Constants.USER_NET_ID, userNetId)
				.putString(Constants.USER_NAME, userName)
				.putString(Constants.USER_PASSWORD, password).commit();
	}

	/**
	 * 保存服务器上的用户资料；id和密码不在其中
	 */
	public static void saveUserInfotoPreferences(User user) {
		// Only these profile fields are written, and sex is stored as 1 for true and 0 for false.
		preferences.edit().putString(Constants.USER_NAME, user.getUserName())
				.putString(Constants.USER_NICKNAME, user.getUserNickName())
				.putString(Constants.USER_EMAIL, user.getEmail())
				.putString(Constants.USER_PHONE, user.getPhone())
				.putInt(Constants.USER_SEX, user.isSex() ? 1 : 0)
				.putInt(Constants.USER_AGE, user.getAge())
				.putInt(Constants.USER_HEIGHT, user.getHeight())
				.putInt(Constants.USER_WEIGHT, user.getWeight()).commit();
	}

	public static void saveImage(byte[] photo) {
		// A null photo stores empty text; otherwise the bytes are stored as Base64 text, which
		// Base64.DEFAULT wraps into lines.
		saveString(Constants.USER_PHOTE, photo == null ? "" : Base64.encodeToString(photo, Base64.DEFAULT));
	}

	public static User getUserInfo() {
		// Only id, name, email and create time are filled from preferences; the other User fields
		// are not set here.
		User user = new User();
		user.setId(getUserNetId());
		user.setUserName(getString(Constants.USER_NAME));
		user.setEmail(getString(Constants.USER_EMAIL));
		user.setCreateTime(getString(Constants.USER_CREATE_TIME));
		return user;
	}
}
