/*
 * Wraps one private SharedPreferences file and stores values through it. Strings are AES-encrypted
 * only on request, while int, long and float are always stored as encrypted strings. The AES key
 * comes from the device ID. Every write commits right away, and booleans are kept unencrypted.
 */
package com.velvovio.wei.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/**
 * Android平台下SharedPreferences的封装类
 */
public class SharedUtils {
	private SharedPreferences preferences;
	/**
	 * Worked out once in the constructor, and used by every encrypted get and set.
	 */
	private String AESkey;
	public final static String USER_INFO = "UserInfo";
	public final static String DOWNLOAD_INFO = "DownLoadInfo";
	public final static String DOWNLOAD_MUSIC_LIST = "DownLoad_music";
	public final static String GIFTCARD_INFO = "GiftCardInfo";
	public final static String BAIDU_PUSH = "BaiduPush";
	public final static String NEW_RSA = "ServerVerification.new";
	public final static String OLD_RSA = "ServerVerification.old";
	public final static String LOAD_INFO = "LoadInfo";

	public SharedUtils(String prefName, Context context) {
		this.preferences = context.getSharedPreferences(prefName,
				Context.MODE_PRIVATE);
		AESkey = getAESkey(context);
	}

	/**
	 * Forces the device ID to exactly 16 characters. A 15-character ID gets one "0" added, and a
	 * 20-character ID is cut to its first 16. When no ID is available, the 12-character fallback
	 * gets four zeros.
	 */
	public static String getAESkey(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String IMEI = telephonyManager.getDeviceId();
		if (IMEI == null)
			IMEI = "idoukouMusic";
		if (IMEI.length() < 16) {
			int i = 16 - IMEI.length();
			for (int s = 0; s < i; s++)
				IMEI += "0";
		} else {
			IMEI = IMEI.substring(0, 16);
		}
		return IMEI;
	}

	/** 判断是否存在某一个键 */
	public boolean contain(String key) {
		return this.preferences.contains(key);
	}

	/** 获取保存在手机里面的字符串信息 */
	public String getString(String key, boolean enable) {
		// Returns null when the key is missing, and decryption is skipped in that case.
		String content = this.preferences.getString(key, null);
		if (content != null && enable)
			content = AES.decrypt(content, AESkey);
		return content;
	}

	/** 获取保存在手机里面的布尔信息 */
	public Boolean getBoolean(String key) {
		return this.preferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		// Expects a value written by setInt, since it always decrypts. A missing key gives 0, and
		// getLong and getFloat work the same way.
		String s = getString(key, true);
		if (s != null) {
			return Integer.valueOf(s);
		} else {
			return 0;
		}
	}

	public long getLong(String key) {
		String s = getString(key, true);
		if (s != null) {
			return Long.valueOf(s);
		} else {
			return 0;
		}
	}

	public float getFloat(String key) {
		String s = getString(key, true);
		if (s != null) {
			return Float.valueOf(s);
		} else {
			return 0f;
		}
	}

	/** 向手机中存入某个字符串 */
	public void setString(String key, String value, boolean enable) {
		String body = value;
		// A null value writes nothing, so the old entry stays rather than being removed.
		if (enable && value != null) {
			body = AES.encrypt(value, AESkey);
		}
		if (value != null) {
			SharedPreferences.Editor localEditor = this.preferences.edit();
			localEditor.putString(key, body);
			localEditor.commit();
		}
	}

	public void setInt(String key, int value) {
		SharedPreferences.Editor localEditor = this.preferences.edit();
		String str = String.valueOf(value);
		// The number is turned into a string and then encrypted, which is why the getters parse
		// the decrypted text.
		str = AES.encrypt(str, AESkey);
		localEditor.putString(key, str);
		localEditor.commit();
	}

	public void setLong(String key, long value) {
		String str = String.valueOf(value);
		str = AES.encrypt(str, AESkey);
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.putString(key, str);
		localEditor.commit();
	}

	public void setFloat(String key, float value) {
		String str = String.valueOf(value);
		str = AES.encrypt(str, AESkey);
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.putString(key, str);
		localEditor.commit();
	}

	/** 向手机中写入一个boolean信息 */
	public void setBoolean(String key, boolean value) {
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.putBoolean(key, value);
		localEditor.commit();
	}

	/** 移除手机里面的某项值 */
	public void remove(String key) {
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.remove(key);
		localEditor.commit();
	}

	public void clear() {
		SharedPreferences.Editor localEditor = this.preferences.edit();
		localEditor.clear();
		localEditor.commit();
	}
}
