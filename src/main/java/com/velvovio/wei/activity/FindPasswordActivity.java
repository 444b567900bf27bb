/*
 * Screen where a user types a phone number to request a password reset. Pressing the button builds
 * a Retrofit client with headers from AddHttpHeader and sends the number through
 * NetServices.getFindPassword. The asynchronous reply decides the outcome: state "ok" shows a sent
 * message and closes the screen, "not_user" shows a no-such-user message, and a network failure
 * shows a send-failed message.
 */
package com.velvovio.wei.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.velvovio.wei.R;
import com.velvovio.wei.bean.FindPasswordBean;
import com.velvovio.wei.interfac.NetServices;
import com.velvovio.wei.utils.AddHttpHeader;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FindPasswordActivity   extends AppCompatActivity {

    private EditText shoujihao_findpassword;
    private Button finpassword;
    private OkHttpClient.Builder httpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up arrow enabled here arrives in onOptionsItemSelected as the android.R.id.home
        // item.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_find_password);
        // initView must run before click, because click attaches its listener to the button that
        // initView looks up.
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
        // After the home case goes back, control still reaches the superclass call, and its return
        // value is passed on.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on every press, then checks the input
     * before any request is made.
     */
    private void netWork() {
        //设置网络
        AddHttpHeader builder = new AddHttpHeader();
        builder.addHeader(FindPasswordActivity.this);
        httpClient = builder.getHttpClient();
        OkHttpClient build = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(build)
                .build();
        NetServices netServices = retrofit.create(NetServices.class);

        // An empty number field stops here with a prompt, so no request is queued.
        if(shoujihao_findpassword.length()==0){
            Toast.makeText(FindPasswordActivity.this, "请输入号码", Toast.LENGTH_SHORT).show();
            return;
        }else {

            // Concatenating with an empty string turns the Editable into a String holding the
            // current field text.
            Call<FindPasswordBean> findPassword = netServices.getFindPassword(shoujihao_findpassword.getText() + "");
            findPassword.enqueue(new Callback<FindPasswordBean>() {
                @Override
                public void onResponse(Call<FindPasswordBean> call, retrofit2.Response<FindPasswordBean> response) {
                    Log.i("zhu", "--------"+response.body());
                    // Retrofit leaves the body null for a non-success HTTP status, and in that
                    // case no message is shown at all.
                    if(response.body()!=null){
                        Log.i("zhu", "----ddd----"+response.body().toString());
                        String state = response.body().getState();
                        // Only "ok" closes the screen; any state other than the two checked leaves
                        // it open with no message.
                        if(state.equals("ok")){
                            Toast.makeText(FindPasswordActivity.this, "已经发送了", Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(state.equals("not_user")){
                            Toast.makeText(FindPasswordActivity.this, "没有该用户", Toast.LENGTH_SHORT).show();
                        }

                    }

                }

                @Override
                public void onFailure(Call<FindPasswordBean> call, Throwable t) {
                    Toast.makeText(FindPasswordActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Each tap runs netWork, which reads the number field as it is at that moment.
     */
    private void click() {
        finpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                netWork();
            }
        });
    }

    private void initView() {
        shoujihao_findpassword = findViewById(R.id.shoujihao_findpassword);
        finpassword = findViewById(R.id.finpassword);
    }


}
