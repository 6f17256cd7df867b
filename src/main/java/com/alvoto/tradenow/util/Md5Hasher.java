package com.alvoto.tradenow.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Static MD5 helper.
 */
public final class Md5Hasher {
	/**
	 * MD5 hash as a hex string (leading zeros dropped); returns the input if hashing fails
	 */
	public static String md5(String str) {
		String result = str;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Uses the platform default charset, so non-ASCII input can hash differently on other
			// devices.
			md.update(str.getBytes());
			BigInteger hash = new BigInteger(1, md.digest());
			result = hash.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
