package bass.message;

/**
 * 替身：代替短信网关客户端。号码须为11位手机号，否则抛出PhoneException；
 * 发送即向标准输出打印一行号码和内容。
 */
public class ShortMessage {

	private String phone;

	private String message;

	public ShortMessage() {
	}

	public ShortMessage(String phone, String message) {
		this.phone = phone;
		this.message = message;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void sendShortMessage() throws PhoneException {
		if (phone == null || !phone.matches("1\\d{10}"))
			throw new PhoneException("非法手机号码:" + phone);
		System.out.println(new StringBuffer("短信发送至").append(phone).append(":").append(message).toString());
	}
}
