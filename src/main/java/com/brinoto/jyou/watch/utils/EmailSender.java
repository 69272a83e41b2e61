/*
 * Keeps one Session and one MimeMessage in fields, and only setProperties creates them. Calling
 * setMessage, setReceiver or sendEmail before it throws NullPointerException. Calling it again
 * replaces the message, which drops any sender, subject, body and recipients already set.
 */
package com.brinoto.jyou.watch.utils;

import java.util.Date;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends an HTML mail over SMTP with authentication: setProperties, setMessage and setReceiver
 * first, then sendEmail.
 */
public class EmailSender {
	private Properties properties = new Properties();
	private Session session;
	private MimeMessage message;

	public void setProperties(String host, String port) {
		properties.put("mail.smtp.host", host);
		properties.put("mail.smtp.port", port);
		// With mail.smtp.auth set, the transport logs in with the account and password later
		// passed to connect.
		properties.put("mail.smtp.auth", "true");
		session = Session.getInstance(properties);
		message = new MimeMessage(session);
	}

	public void setMessage(String from, String subject, String content) throws MessagingException {
		message.setFrom(new InternetAddress(from));
		message.setSubject(subject);
		message.setContent(content, "text/html;charset=UTF-8");
	}

	public void setReceiver(String[] receivers) throws MessagingException {
		Address[] addresses = new Address[receivers.length];
		for (int i = 0; i < receivers.length; i++) {
			addresses[i] = new InternetAddress(receivers[i]);
		}
		message.setRecipients(Message.RecipientType.TO, addresses);
	}

	public void sendEmail(String host, String account, String password) throws MessagingException {
		// The sent date is taken when sending, not when the message was built.
		message.setSentDate(new Date());
		Transport transport = session.getTransport("smtp");
		try {
			// connect uses the host given here, not mail.smtp.host, while the port still comes
			// from mail.smtp.port.
			transport.connect(host, account, password);
			transport.sendMessage(message, message.getAllRecipients());
		} finally {
			// close runs even when connect or sendMessage throws, and the exception still reaches
			// the caller.
			transport.close();
		}
	}
}
