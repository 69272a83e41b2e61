/*
 * Runs one login attempt off the main thread. The account's existence is checked first, so a
 * missing name or email gets its own code before any password is tried. A wrong password gives the
 * same code on both paths.
 */
package com.brinoto.jyou.watch.thread.netThread;

import android.content.Context;
import android.os.Handler;

import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.logic.UserJsonParse;

/**
 * Logs in by email when the name holds "@", otherwise by user name, and posts the result code
 * (12, 15, 16 or 17) to the handler.
 */
public class LoginThread extends Thread {
	private Context context;
	private Handler handler;
	private String name;
	private String password;

	public LoginThread(Context context, Handler handler, String name, String password) {
		this.context = context;
		this.handler = handler;
		this.name = name;
		this.password = password;
	}

	@Override
	public void run() {
		int what;
		if (name.contains("@")) {
			if (!UserJsonParse.isExistByEmail(name)) {
				what = Constants.DONOT_FIND_EMAIN;
			} else if (!UserJsonParse.userEmailLogin(name, password, context)) {
				what = Constants.PASSWORD_IS_WRONG;
			} else {
				what = Constants.LOGIN_STATUS_OK;
			}
		} else {
			if (!UserJsonParse.isExistByUserName(name)) {
				what = Constants.DONOT_FIND_USERNAME;
			} else if (!UserJsonParse.userNameLogin(name, password, context)) {
				what = Constants.PASSWORD_IS_WRONG;
			} else {
				what = Constants.LOGIN_STATUS_OK;
			}
		}
		// User info is saved before the message is sent, so the receiver of LOGIN_STATUS_OK can
		// already read it.
		if (what == Constants.LOGIN_STATUS_OK) {
			UserJsonParse.saveUserInfo(context);
		}
		// The result is handled on the handler's own thread, so a main-thread handler may update
		// views there.
		handler.obtainMessage(what).sendToTarget();
	}
}
