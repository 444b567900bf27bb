/*
 * Tells whether text is null, empty or whitespace only, such as "  ".
 */
package com.velvovio.wei.utils;

public class StringUtils {

	/** 判断字符串是否为null、空串或只有空白 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
