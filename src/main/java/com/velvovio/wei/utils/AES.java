/*
 * Encrypts and decrypts UTF-8 text with AES in ECB mode with PKCS5 padding, carrying ciphertext as
 * Base64 without line breaks; both methods return null instead of throwing on any error.
 */
package com.velvovio.wei.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密钥为16个字符（SharedUtils.getAESkey），密文为Base64文本
 */
public class AES {

	public static String encrypt(String content, String key) {
		try {
			byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String decrypt(String content, String key) {
		try {
			byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes are the raw AES key, so 16 ASCII characters give AES-128; any
		// length other than 16, 24 or 32 bytes makes init throw.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
