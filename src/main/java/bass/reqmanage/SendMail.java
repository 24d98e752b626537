/*
 * Sends one plain-text mail through an SMTP server that requires authentication. It puts the host
 * and the auth flag into the JVM's system properties and builds a MimeMessage with TO and optional
 * CC recipients. It then connects with the given credentials and sends to every recipient on the
 * message.
 */
package bass.reqmanage;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 邮件发送，经SMTP服务器认证后发出。
 */
public class SendMail {

	/**
	 * 发送邮件
	 * @param host     SMTP服务器
	 * @param from     发件人
	 * @param username 认证用户
	 * @param password 认证密码
	 * @param subject  主题
	 * @param content  正文
	 * @param to       收件人
	 * @param cc       抄送人，可为null
	 */
	public static void send(String host, String from, String username, String password,
			String subject, String content, String[] to, String[] cc) {
		// System.getProperties() is the JVM-wide object, so these two settings stay in effect for
		// any later code in the same JVM.
		Properties props = System.getProperties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, null);
		try {
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(from));
			// to must not be null, and an empty array adds no TO recipient.
			for (int i = 0; i < to.length; i++)
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(to[i]));
			if (cc != null)
				for (int i = 0; i < cc.length; i++)
					message.addRecipient(Message.RecipientType.CC, new InternetAddress(cc[i]));
			message.setSubject(subject);
			message.setText(content);
			Transport transport = session.getTransport("smtp");
			transport.connect(host, username, password);
			transport.sendMessage(message, message.getAllRecipients());
			transport.close();
		} catch (MessagingException e) {
			// Failures are only printed here, so the caller gets no exception and cannot tell
			// whether the mail went out.
			e.printStackTrace();
		}
	}
}
