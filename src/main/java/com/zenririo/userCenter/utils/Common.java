package com.zenririo.userCenter.utils;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * Account checks of the user centre: phone number, e-mail address, password digest.
 */
public class Common {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean is_Phone(String account) {
		return account != null && PHONE.matcher(account.trim()).matches();
	}

	public static boolean IsEamil(String account) {
		return account != null && EMAIL.matcher(account.trim()).matches();
	}

	/** Lower-case hex MD5 of the text. */
	public static String ToMd5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return text;
		}
	}
}
