/*
 * Runs a key exchange with the server. It makes a new RSA key pair under the NEW_RSA name, saves a
 * random uuid, and sends the public key and uuid asynchronously. The reply's AES key is
 * RSA-decrypted under that same name and saved unencrypted as "aes_key" in the "data" preferences.
 */
package com.velvovio.wei.utils;

import android.app.Activity;
import android.util.Log;

import com.velvovio.wei.app.WeiShi;
import com.velvovio.wei.bean.GetKeyBean;
import com.velvovio.wei.interfac.NetServices;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GetKey {

	private Activity activity;

	public void getPublicKeySer(Activity ac) {

		// Kept in a field because the callback needs it later; a second call before the reply
		// arrives replaces it.
		this.activity = ac;

		AddHttpHeader addHttpHeader = new AddHttpHeader();
		addHttpHeader.addHeader(activity);
		OkHttpClient.Builder httpClient = addHttpHeader.getHttpClient();

		OkHttpClient client = httpClient.build();

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://api.example/")
				.addConverterFactory(GsonConverterFactory.create())
				.client(client).build();

		NetServices netServices = retrofit.create(NetServices.class);
		Map<String, String> params = new HashMap<String, String>();

		Map<String, String> map = RSA.genNewKeys(SharedUtils.NEW_RSA, activity);
		SharedUtils mShare = new SharedUtils("data", activity);
		// The uuid is written first and then read back on the next lines, so the value sent
		// matches the stored one.
		mShare.setString("uuid", WeiShi.getRandomUUID(), false);

		params.put("public_key", map.get(RSA.PUBLIC_KEY));
		params.put("uuid", mShare.getString("uuid", false));
		Call<GetKeyBean> common = netServices.getPublicKey(params);
		common.enqueue(new Callback<GetKeyBean>() {

			@Override
			public void onResponse(Call<GetKeyBean> call,
					Response<GetKeyBean> response) {

				// 服务器返回错误时没有响应体
				if (response.body() == null) {
					// An empty body leaves any earlier "aes_key" in place.
					return;
				}

				Log.i("zhu", "iiiiiiiiiiiiii" + response.body().getAes_key());

				if (response.body().toString() != null) {

					String key = response.body().getAes_key();
					SharedUtils mShare = new SharedUtils("data", activity);
					// 解密aes值
					mShare.setString("aes_key", RSA.decrypt(key,
							SharedUtils.NEW_RSA, activity), false);

				}
			}

			@Override
			public void onFailure(Call<GetKeyBean> call, Throwable t) {
				Log.i("zhu", "iiiiiiiiffffffiiiiiiiiiiii" + call.toString());
			}
		});
	}
}
