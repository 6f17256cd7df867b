/*
 * Encrypts and decrypts strings with AES, turning a text password into a 128-bit key and carrying
 * the ciphertext as uppercase hex. encrypt and decrypt derive the key the same way: they seed a
 * SHA1PRNG generator with the password bytes and let a KeyGenerator draw the key from it.
 * Decryption therefore recovers the text only where that seeded generator gives the same bytes it
 * gave at encryption. encrypt hex-encodes the cipher output with toHex, and decrypt parses that
 * same two-digits-per-byte form back into bytes before calling the cipher.
 */
package com.alvoto.tradenow.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密、解密类
 * 
 */
public final class AesCipher {

	/**
	 * 根据指定的密钥进行加密
	 * 
	 * @param key 密钥
	 * @param plainText 加密内容
	 * @return 密文
	 */
	public static String encrypt(String key, String plainText)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Key and plain text are turned into bytes with the platform default charset, and decrypt
		// decodes its result with that charset too, so both ends need the same default.
		byte[] rawKey = deriveKey(key.getBytes());
		byte[] result = plainText.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		// A bare "AES" leaves mode and padding to the provider's default; decrypt requests the
		// same string so the two sides match.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(result);
		String resultCipher = toHex(encrypted);
		return resultCipher;
	}

	/**
	 * 使用随机数生成密钥
	 * 
	 * @param seed 随机数种子
	 * @return 密钥
	 */
	private static byte[] deriveKey(final byte[] seed)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		int seedSize = 128;
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		// The key is drawn from this generator's output, so a given seed must yield the same bytes
		// for decrypt to undo encrypt; if the named provider is absent, a NoSuchProviderException
		// is thrown.
		SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		sr.setSeed(seed);
		// 128 bits gives a 16-byte AES key.
		kgen.init(seedSize, sr);
		SecretKey skey = kgen.generateKey();
		byte[] raw = skey.getEncoded();
		return raw;
	}

	/**
	 * 根据指定的密钥进行解密
	 * 
	 * @param key 密钥
	 * @param encrypted 密文
	 * @return 解密后内容
	 */
	public static String decrypt(String key, String encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] rawKey = deriveKey(key.getBytes());
		// Each byte is two hex digits, e.g. "0AFF" gives {0x0A, (byte) 0xFF}: Integer.valueOf
		// parses 255 and byteValue narrows it to -1. Integer division drops an odd trailing digit.
		byte[] enc = new byte[encrypted.length() / 2];
		for (int i = 0; i < enc.length; i++) {
			enc[i] = Integer.valueOf(encrypted.substring(i * 2, i * 2 + 2), 16).byteValue();
		}
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] result = cipher.doFinal(enc);
		String resultOrg = new String(result);
		return resultOrg;
	}

	/**
	 * 将二进制转为16进制：两个16进制数组成一个字节
	 * 
	 * @param buf 二进制
	 * @return 16进制表示
	 */
	private static String toHex(byte buf[]) {
		if (buf == null)
			return "";
		String digital = "0123456789ABCDEF";
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			// Emits the high nibble, then the low nibble; for byte -1 the sign-extended shift is
			// masked to 15 both times, giving "FF".
			result.append(digital.charAt(((int) buf[i] >> 4) & 0x0f)).append(
					digital.charAt((int) buf[i] & 0x0f));
		}
		return result.toString();
	}
}
