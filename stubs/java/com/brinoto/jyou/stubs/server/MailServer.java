package com.brinoto.jyou.stubs.server;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mail server smtp.163.com: GreenMail's SMTP server on 127.0.0.1:25, with
 * authentication disabled. The JVM resolves smtp.163.com to 127.0.0.1 through
 * -Djdk.net.hosts.file=stubs/hosts.
 */
public class MailServer {
	private static GreenMail greenMail;

	public static synchronized void start() {
		if (greenMail == null) {
			greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
			greenMail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
			greenMail.start();
		}
	}

	public static synchronized void stop() {
		if (greenMail != null) {
			greenMail.stop();
			greenMail = null;
		}
	}

	/**
	 * Each message received so far, whole: headers, then body.
	 */
	public static synchronized List<String> messages() {
		List<String> messages = new ArrayList<String>();
		for (MimeMessage message : greenMail.getReceivedMessages()) {
			messages.add(GreenMailUtil.getWholeMessage(message));
		}
		return messages;
	}
}
