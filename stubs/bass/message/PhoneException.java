package bass.message;

/**
 * 替身：短信网关客户端的号码异常，号码不是11位手机号时抛出。
 */
public class PhoneException extends Exception {

	public PhoneException(String message) {
		super(message);
	}
}
