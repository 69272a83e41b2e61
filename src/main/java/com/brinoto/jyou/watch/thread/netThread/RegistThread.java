/*
 * Runs registration off the main thread. The name is checked before the email, so when both are
 * taken the name's code is reported. A new user is built and sent to the server only when neither
 * exists.
 */
package com.brinoto.jyou.watch.thread.netThread;

import android.content.Context;
import android.os.Handler;

import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.logic.UserJsonParse;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.utils.MD5Utils;
import com.brinoto.jyou.watch.utils.PreferenceManager;
import com.brinoto.jyou.watch.utils.Utils;

import java.util.Date;

/**
 * Registers a new user and posts the result code (21, 1, 2 or 3) to the handler. On success the
 * user is stored as logged in, with the email and creation time VerifyEmailOwnerThread needs.
 */
public class RegistThread extends Thread {
	private Handler handler;
	private String name;
	private String password;
	private String email;

	/**
	 * The context is accepted but not kept.
	 */
	public RegistThread(Context context, Handler handler, String name, String password, String email) {
		this.handler = handler;
		this.name = name;
		this.password = password;
		this.email = email;
	}

	@Override
	public void run() {
		int what;
		if (UserJsonParse.isExistByUserName(name)) {
			what = Constants.VERIFY_USERNAME_FAIL;
		} else if (UserJsonParse.isExistByEmail(email)) {
			what = Constants.VERIFY_EMAIL_FAIL;
		} else {
			User user = new User();
			user.setUserName(name);
			user.setPassword(password);
			user.setEmail(email);
			user.setCreateTime(Utils.formatDate(new Date()));
			String userNetId = UserJsonParse.addUserToNet(user);
			// A null net id means the server did not create the account, and nothing is stored
			// locally.
			if (userNetId == null) {
				what = Constants.ADD_USER_FAIL;
			} else {
				// The stored password is the MD5Utils result, not the typed text; the User sent to
				// the server carried the typed value.
				PreferenceManager.saveNetUsertoPreferences(userNetId, name, MD5Utils.getResult(password));
				PreferenceManager.saveString(Constants.USER_EMAIL, email);
				PreferenceManager.saveString(Constants.USER_CREATE_TIME, user.getCreateTime());
				what = Constants.REGIST_SUCCESS;
			}
		}
		handler.obtainMessage(what).sendToTarget();
	}
}
