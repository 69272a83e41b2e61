/*
 * Checks email verification from both ends. Registering through LoginActivity must mail exactly
 * one message to the new address, with a link to the VerifyEmailOwner action; opening that link
 * must mark the email verified on ApiServer. VerifyEmailOwnerThread, run with the mail server
 * stopped, must post exactly one message, with what 23, to its handler.
 */
package com.brinoto.jyou.watch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.brinoto.jyou.R;
import com.brinoto.jyou.stubs.JYouRunner;
import com.brinoto.jyou.stubs.Phone;
import com.brinoto.jyou.stubs.server.ApiServer;
import com.brinoto.jyou.stubs.server.MailServer;
import com.brinoto.jyou.watch.Constants;
import com.brinoto.jyou.watch.activity.login.LoginActivity;
import com.brinoto.jyou.watch.model.bean.User;
import com.brinoto.jyou.watch.utils.PreferenceManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(JYouRunner.class)
public class VerifyEmailOwnerThreadTest {

	@Test
	public void registrationMailsALinkThatVerifiesTheEmail() throws Exception {
		Phone.setUp();
		// The nano time keeps the name and email unique, since JYouRunner loads the mail server
		// once for the whole JVM and it may hold mails from earlier tests.
		String name = "mail" + System.nanoTime();
		String email = name + "+tag@mail.example";
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.action_bar_commit).performClick();
		((TextView) activity.findViewById(R.id.login_name_edit)).setText(name);
		((TextView) activity.findViewById(R.id.login_email_edit)).setText(email);
		((TextView) activity.findViewById(R.id.login_password_edit)).setText("secret1");
		((TextView) activity.findViewById(R.id.login_re_password_edit)).setText("secret1");
		activity.findViewById(R.id.long_btn).performClick();
		Phone.finishWork();

		User user = PreferenceManager.getUserInfo();
		List<String> mails = new ArrayList<String>();
		for (String message : MailServer.messages()) {
			// A message starts with its recipient and a newline, so this keeps only the mails sent
			// to this test's address.
			if (message.startsWith(email + "\n")) {
				mails.add(message);
			}
		}
		assertEquals(1, mails.size());
		String mail = mails.get(0);
		assertTrue(mail, mail.contains(name));
		// Adding 6 skips past the text href=" itself; the link then runs up to the next quote.
		int href = mail.indexOf("href=\"") + 6;
		String link = mail.substring(href, mail.indexOf('"', href));
		assertTrue(link, link.startsWith("https://203.0.113.10/qt/api.action?m=VerifyEmailOwner&id=" + user.getId() + "&"));

		// opened as a browser would, which leaves a "+" as it stands
		HttpURLConnection connection = (HttpURLConnection) new URL(link.replace(" ", "%20")).openConnection();
		// A 200 reply is not enough on its own; the server must also record this user's email as
		// verified.
		assertEquals(200, connection.getResponseCode());
		assertTrue(ApiServer.isEmailVerified(user.getId()));
	}

	@Test
	public void withNoMailServerTheThreadPosts23() throws Exception {
		Phone.setUp();
		// Stopping the shared mail server makes sending fail. The finally block restarts it so
		// later tests find it running.
		MailServer.stop();
		PreferenceManager.saveNetUsertoPreferences("U1", "someone", "secret1");
		PreferenceManager.saveString(Constants.USER_EMAIL, "someone@mail.example");
		final List<Integer> posted = new ArrayList<Integer>();
		// Records the what of each message on the main looper, where finishWork runs it after
		// joining the thread.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				posted.add(msg.what);
			}
		};
		try {
			new VerifyEmailOwnerThread(handler, RuntimeEnvironment.getApplication()).start();
			Phone.finishWork();
		} finally {
			MailServer.start();
		}
		assertEquals(1, posted.size());
		assertEquals(23, (int) posted.get(0));
	}
}
