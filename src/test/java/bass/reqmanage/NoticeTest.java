/*
 * Tests the notifications of RequirementManageService. sendSMS is checked through the lines the
 * message client prints to standard output, and sendMail through delivery to a GreenMail SMTP
 * server that the rule starts for each test.
 */
package bass.reqmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.mail.internet.MimeMessage;

import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

public class NoticeTest {

	@Rule
	public GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	/**
	 * The service is a shared instance from getInstance, so every test uses the same object.
	 */
	RequirementManageService service = RequirementManageService.getInstance();

	RequirementDomain domain(String phone) {
		RequirementDomain domain = new RequirementDomain();
		domain.setReqnumber("XQ-202612-007");
		domain.setReqname("报表");
		domain.setState("审核通过");
		domain.setReqconnerphone(phone);
		domain.setCurrentuser("用户09");
		domain.setEmail("conner@mail.example");
		return domain;
	}

	/** 发送短信，返回替身打印的内容 */
	String sms(RequirementDomain domain) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Standard output is redirected only for the call and restored in finally, so an exception
		// from sendSMS still leaves System.out as it was; the UTF-8 stream is decoded back with
		// the same charset.
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			service.sendSMS(domain);
		} finally {
			System.setOut(old);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void smsGoesToConnerAndCurrentUser() throws Exception {
		String out = sms(domain("13800000001"));
		assertTrue(out, out.contains("13800000001:经分前台需求提示：您的需求－\"报表\"，当前已\"审核通过\""));
		// A second message goes to 13800000009, the number expected for current user 用户09.
		assertTrue(out, out.contains("13800000009:经分前台需求提示：您有一条新待办需求：\"报表\""));
		// With an empty phone for the requester nothing is printed, not even the message to the
		// current user.
		assertEquals("", sms(domain("")));
	}

	@Test
	public void mailReachesSmtpServer() throws Exception {
		// A user is registered on the test server before sending.
		greenMail.setUser("sender@mail.example", "mailuser", "<password>");
		service.sendMail(domain("13800000001"));
		MimeMessage[] messages = greenMail.getReceivedMessages();
		assertEquals(1, messages.length);
		// The subject is fixed text, the requirement number, a colon and the name.
		assertEquals("需求状态变更提醒,XQ-202612-007:报表", messages[0].getSubject());
		assertEquals("conner@mail.example", messages[0].getAllRecipients()[0].toString());
	}
}
