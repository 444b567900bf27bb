/*
 * Decides whether a user is logged in by reading the unencrypted "uid" entry of the "datap"
 * preferences file; an absent or blank id counts as logged out.
 */
package com.velvovio.wei.netUtils;

import android.app.Activity;

import com.velvovio.wei.utils.SharedUtils;
import com.velvovio.wei.utils.StringUtils;

public class LocalUserService {

	private static String uid;

	public static boolean isLogin(Activity activity) {// 判断用户是否登陆
		return !StringUtils.isBlank(getUid(activity));// 调用getuid方法，拿到用户id
	}

	public static String getUid(Activity mActivity) {// 获取用户id的方法
		SharedUtils mShare = new SharedUtils("datap", mActivity);// 新建一个sharededUtils
																	// 对象
		String uid = mShare.getString("uid", false);// 通过名字拿到存储用户信息的对象，及存储
													// 即datap
		return uid;
	}

}
