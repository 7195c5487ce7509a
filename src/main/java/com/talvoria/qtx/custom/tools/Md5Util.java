/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns lowercase hex: all 32 characters when
 * bit is 32, the middle 16 characters when bit is 16, and otherwise it logs an error and returns
 * the input unchanged.
 */
package com.talvoria.qtx.custom.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static final String TAG = "bd";

	public static String md5(String src, int bit) {
		MessageDigest messageDigest = null;

		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(src.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			e.printStackTrace();// 不会发生
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++) {
			// Single-digit hex is padded, so byte 0x0a becomes "0a" and each byte yields exactly
			// two characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		if (bit == 32) {
			return md5StrBuff.toString();
		} else if (bit == 16) {
			// Characters 8 to 23 of the 32-character hash, i.e. hash bytes 4 to 11.
			return md5StrBuff.substring(8, 24).toString();
		} else {
			AppLog.error(TAG, "加密长度错误，只能传16或32");
			return src;
		}
	}
}
