package com.asiainfo.util;

/**
 * 替身：代替公司工具包的Base64编码，交给JDK的java.util.Base64。
 */
public class Base64 {

	public static String encode(String s) {
		return java.util.Base64.getEncoder().encodeToString(s.getBytes());
	}
}
