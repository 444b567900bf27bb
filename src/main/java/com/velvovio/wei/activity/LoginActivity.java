/*
 * Reads phone and password from two fields and sends them over Retrofit as either a login or a
 * registration, each only when both fields are non-empty. A good login writes uid, access_token,
 * Nickname and icon into the "datap" preferences, returns result 10 with name, icon and state
 * extras, and finishes. A good registration stores only the uid and opens UpPicActivity with the
 * phone and password, leaving this screen open. Any other reply shows a toast; a network failure
 * is only logged.
 */
package com.velvovio.wei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovio.wei.R;
import com.velvovio.wei.bean.DengLuBackBean;
import com.velvovio.wei.bean.ZhuCeSuccessBeanBack;
import com.velvovio.wei.cons.Url;
import com.velvovio.wei.interfac.NetServices;
import com.velvovio.wei.utils.AddHttpHeader;
import com.velvovio.wei.utils.SharedUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Login and registration with phone and password. A login ends the screen with result 10 and the
 * user's name and icon; a registration goes on to the profile setup.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_phone;
    private EditText et_password;
    private Button btn_denglu;
    private Button btn_zhuce;
    private TextView tv_find_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_login);
        // initView has to run before click, because click sets listeners on the fields initView
        // fills; in the other order it would throw NullPointerException.
        initView();
        click();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //返回键退出
                this.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh Retrofit service for every request; addHeader must come before getHttpClient,
     * which returns null until then, so that each call carries the version and uuid headers.
     */
    private NetServices netServices() {
        AddHttpHeader builder = new AddHttpHeader();
        builder.addHeader(LoginActivity.this);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(Url.HTTPS_HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.getHttpClient().build())
                .build();
        return retrofit.create(NetServices.class);
    }

    /** 手机号和密码都填了才发请求 */
    private boolean isFilled() {
        // Counts characters only, so a field holding just spaces passes.
        if (et_phone.length() == 0 || et_password.length() == 0) {
            Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //密码登录
    private void denglu() {
        if (!isFilled()) {
            return;
        }
        // Concatenating with "" turns each Editable into a String.
        netServices().getDengLu(et_phone.getText() + "", et_password.getText() + "").enqueue(new Callback<DengLuBackBean>() {
            @Override
            public void onResponse(Call<DengLuBackBean> call, Response<DengLuBackBean> response) {
                DengLuBackBean bean = response.body();
                // body() is null for a non-2xx reply, so such replies, like any state other than
                // "ok", fall to the error toast.
                if (bean != null && "ok".equals(bean.getState())) {
                    SharedUtils mShare = new SharedUtils("datap", LoginActivity.this);
                    mShare.setString("uid", bean.getUid(), false);
                    mShare.setString("access_token", bean.getAccess_token(), false);
                    mShare.setString("Nickname", bean.getNickname(), false);
                    mShare.setString("icon", bean.getIcon(), false);
                    Intent data = new Intent();
                    data.putExtra("name", bean.getNickname());
                    data.putExtra("icon", bean.getIcon());
                    data.putExtra("state", bean.getState());
                    // Code 10 with these three extras is what the caller gets back when this
                    // screen finishes.
                    setResult(10, data);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, "手机号或密码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DengLuBackBean> call, Throwable t) {
                // No toast here: on a network error the screen stays as it was.
                Log.i("zhu", "denglu onFailure----" + t);
            }
        });
    }

    //注册
    private void zhuce() {
        if (!isFilled()) {
            return;
        }
        // Final so the anonymous callback can pass the same values on to UpPicActivity.
        final String phone = et_phone.getText() + "";
        final String password = et_password.getText() + "";
        Map<String, String> map = new HashMap<String, String>();
        // Registration sends the phone under the key "symbol", unlike login, which passes phone
        // and password as two arguments.
        map.put("symbol", phone);
        map.put("password", password);
        netServices().getZhuCe(map).enqueue(new Callback<ZhuCeSuccessBeanBack>() {
            @Override
            public void onResponse(Call<ZhuCeSuccessBeanBack> call, Response<ZhuCeSuccessBeanBack> response) {
                ZhuCeSuccessBeanBack bean = response.body();
                if (bean != null && "ok".equals(bean.getState())) {
                    new SharedUtils("datap", LoginActivity.this).setString("uid", bean.getUid(), false);
                    // This screen is not finished, so backing out of UpPicActivity returns here.
                    Intent intent = new Intent(LoginActivity.this, UpPicActivity.class);
                    intent.putExtra("zhuNumber", phone);
                    intent.putExtra("mPassword", password);
                    startActivity(intent);
                } else {
                    // The same toast shows for an empty body or any state other than "ok",
                    // whatever the cause.
                    Toast.makeText(LoginActivity.this, "注册失败，该手机号已注册", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ZhuCeSuccessBeanBack> call, Throwable t) {
                Log.i("zhu", "zhuce onFailure----" + t);
            }
        });
    }

    private void click() {
        btn_denglu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                denglu();
            }
        });
        btn_zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhuce();
            }
        });
        tv_find_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reset screen without asking for a result; this screen stays below it.
                startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
            }
        });
    }

    private void initView() {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        btn_denglu = findViewById(R.id.btn_denglu);
        btn_zhuce = findViewById(R.id.btn_zhuce);
        tv_find_password = findViewById(R.id.tv_find_password);
    }
}
