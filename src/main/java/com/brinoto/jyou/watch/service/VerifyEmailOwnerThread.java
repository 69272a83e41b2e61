/*
 * Worker thread that emails the signed-in user a verification link. It builds a URL carrying the
 * user's encoded id, creation time and email address, wraps it in the styled mail body together
 * with the current date, and sends it over SMTP. The caller's handler is told only when sending
 * fails.
 */
package com.brinoto.jyou.watch.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.utils.EmailSender;
import com.brinoto.jyou.watch.utils.Log;
import com.brinoto.jyou.watch.utils.PreferenceManager;
import com.brinoto.jyou.watch.utils.Utils;

import java.util.Date;

public class VerifyEmailOwnerThread extends Thread {
	
	private Handler handler;
	private Context context;
	
	public VerifyEmailOwnerThread(Handler handler,Context context) {
		this.context = context;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		super.run();
		User user = PreferenceManager.getUserInfo();
		
		// Uri.encode percent-encodes each value, so characters such as & or @ in them cannot break
		// the query string.
		String url = Constants.USER_URL + "?m=VerifyEmailOwner&id="+Uri.encode(user.getId())+"&userCreateTime="+Uri.encode(user.getCreateTime())+"&userEmail="+Uri.encode(user.getEmail());
		String newDate = Utils.formatDate(new Date());
		String content = Utils.emailStyle(context, newDate, url, user
				.getUserName());
		try {
			EmailSender emailSender = new EmailSender();
			// The mail server is reached on port 25, the standard SMTP port.
			emailSender.setProperties("smtp.163.com", "25");
			emailSender.setMessage("updates@mail.example", "Retrieve password",
					content);
			Log.d("?>>>>>>>>>", user.getEmail());
			emailSender.setReceiver(new String[] { user.getEmail() });
			Log.d("?>>>>>>>>>", content);
			emailSender.sendEmail("smtp.163.com", "updates@mail.example",
					"PASSWORD_PLACEHOLDER");
		} catch (Exception e) {
			// The handler is optional; without one a failure is only printed.
			if (handler != null) {
				// ERROR_MSG_SEND_EMAIL_FAIL reports a send failure to the caller; nothing is posted on
				// success.
				handler.obtainMessage(Constants.ERROR_MSG_SEND_EMAIL_FAIL)
						.sendToTarget();
			}
			e.printStackTrace();
		}
	}
}
