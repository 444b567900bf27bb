/*
 * Makes a 2048-bit RSA key pair, saves both halves as Base64 in the named SharedUtils store, and
 * later decrypts Base64 text with the saved private key. decrypt needs a key saved by genNewKeys
 * under the same name; any error there gives null.
 */
package com.velvovio.wei.utils;

import android.app.Activity;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA密钥对：公钥交给服务器，私钥加密保存在SharedUtils(name)中，用来解密服务器发回的数据
 */
public class RSA {
	public final static String PUBLIC_KEY = "Public.key";
	public final static String PRIVATE_KEY = "Private.key";

	/** 生成新的密钥对并保存，返回Base64编码的公钥(X.509)和私钥(PKCS#8) */
	public static Map<String, String> genNewKeys(String name, Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(2048);
			KeyPair pair = generator.generateKeyPair();
			map.put(PUBLIC_KEY, Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP));
			map.put(PRIVATE_KEY, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the map comes back empty and nothing is saved.
			return map;
		}
		SharedUtils mShare = new SharedUtils(name, activity);
		mShare.setString(PUBLIC_KEY, map.get(PUBLIC_KEY), false);
		mShare.setString(PRIVATE_KEY, map.get(PRIVATE_KEY), true);
		return map;
	}

	/** 用保存的私钥解密Base64密文 */
	public static String decrypt(String content, String name, Activity activity) {
		try {
			String privateKey = new SharedUtils(name, activity).getString(PRIVATE_KEY, true);
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP));
			// The padding must match the one used to encrypt; with a 2048-bit key one call handles
			// one block, so the decoded content may be at most 256 bytes.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(spec));
			return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
