package com.brinoto.jyou.stubs.server;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeUtility;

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
			ClassLoader loader = useOwnClassLoader();
			try {
				greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
				greenMail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
				greenMail.start();
			} finally {
				Thread.currentThread().setContextClassLoader(loader);
			}
		}
	}

	public static synchronized void stop() {
		if (greenMail != null) {
			greenMail.stop();
			greenMail = null;
		}
	}

	/**
	 * Each message received so far: its recipients, a line break, then its decoded content.
	 */
	public static synchronized List<String> messages() throws Exception {
		greenMail.waitForIncomingEmail(5000, 1);
		List<String> messages = new ArrayList<String>();
		ClassLoader loader = useOwnClassLoader();
		try {
			for (MimeMessage message : greenMail.getReceivedMessages()) {
				byte[] content = MimeUtility.decode(message.getRawInputStream(), message.getEncoding()).readAllBytes();
				messages.add(InternetAddress.toString(message.getAllRecipients()) + "\n" + new String(content, "UTF-8"));
			}
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}
		return messages;
	}

	/**
	 * Jakarta Mail finds its providers through the context class loader, which the server's
	 * threads inherit: it must be this class's, not Robolectric's sandbox. Returns the one it
	 * replaces.
	 */
	private static ClassLoader useOwnClassLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(MailServer.class.getClassLoader());
		return loader;
	}
}
