/*
 * Builds an OkHttp client builder whose interceptor sets a "version" header on every request, plus
 * a "uuid" header when one is stored in the "data" preferences.
 */
package com.velvovio.wei.utils;

import android.app.Activity;

import com.velvovio.wei.app.WeiShi;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 给每个请求加上本机的uuid和应用的版本号
 */
public class AddHttpHeader {

	private OkHttpClient.Builder httpClient;

	public void addHeader(Activity activity) {
		// Both values are read once here, so a uuid stored later is not sent by this builder.
		final String uuid = new SharedUtils("data", activity).getString("uuid", false);
		final String version = WeiShi.getVerName(activity);
		httpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
			@Override
			public okhttp3.Response intercept(Chain chain) throws IOException {
				Request.Builder request = chain.request().newBuilder().header("version", version);
				if (uuid != null) {
					request.header("uuid", uuid);
				}
				return chain.proceed(request.build());
			}
		});
	}

	/**
	 * Null until addHeader has run.
	 */
	public OkHttpClient.Builder getHttpClient() {
		return httpClient;
	}
}
