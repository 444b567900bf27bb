/*
 * Lets a user choose an avatar picture from the gallery and submit it together with a nickname and
 * gender. Tapping the round image opens a content picker with request code 55; onActivityResult
 * turns the returned Uri into a file path in img_path and shows the decoded bitmap. The finish
 * button then uploads that file as a multipart request and, on every tap, posts the nickname and
 * gender fields. Each call builds its own Retrofit client with headers from AddHttpHeader. A
 * successful upload closes the screen, while the field update only shows a toast.
 */
package com.velvovio.wei.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.velvovio.wei.R;
import com.velvovio.wei.bean.UpPicBackBean;
import com.velvovio.wei.interfac.NetServices;
import com.velvovio.wei.netUtils.LocalUserService;
import com.velvovio.wei.utils.AddHttpHeader;
import com.velvovio.wei.utils.SharedUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpPicActivity extends AppCompatActivity {

    private RoundedImageView chuantu;
    private Button btn_wancheng;
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){

            }
        }
    };
    private String zhuNumber;
    private String mPassword;
    private EditText nick_name_xi;
    private RadioButton nan;
    private RadioButton nv;
    private String nickname;
    private OkHttpClient.Builder httpClient;
    private String uid;
    /**
     * Absolute file path of the picked image, written by getPicData and read by the finish button;
     * it stays null until a picture has been picked.
     */
    private String img_path;
    private CheckBox cb_nan;
    private CheckBox cb_nv;
    private Object intentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_up_pic);

        //初始化UI控件
        initView();

        //点击事件
        click();

    }

    /**
     * 标题栏返回键
     */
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

    //图库选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the request code 55 passed in diaoYongPic, and needs a result Intent to read the
        // Uri from.
        if (requestCode == 55 && data != null) {
            getPicData(data);
            //将选择的照片显示到圆形控件上
            Bitmap bitmap = BitmapFactory.decodeFile(img_path);
            chuantu.setImageBitmap(bitmap);
            // invalidate makes the view redraw with the new bitmap.
            chuantu.invalidate();

        }

    }

    private void initView() {

        chuantu = findViewById(R.id.chuantu);
        btn_wancheng = findViewById(R.id.btn_wancheng);
        nick_name_xi = findViewById(R.id.nick_name_xi);
        nan = findViewById(R.id.nan);
        nv = findViewById(R.id.nv);

    }

    private void click() {

        /**
         * 操作点击事件
         */
        btn_wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //上传头像
                if (img_path == null || img_path.equals("")) {
                    Toast.makeText(UpPicActivity.this, "请选择图片", Toast.LENGTH_SHORT).show();

                } else {
                    upPicAndName(img_path);
                }
                //上传其他信息
                upNickName();

            }
        });

        //点击头像
        chuantu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                diaoYongPic();

            }
        });
    }

    /**
     * Sends nickname and gender through getUpdateInfo. The uid is read from the "datap"
     * preferences store, not from LocalUserService as in upPicAndName.
     */
    private void upNickName() {
        AddHttpHeader builder = new AddHttpHeader();
        builder.addHeader(UpPicActivity.this);
        httpClient = builder.getHttpClient();
        OkHttpClient build = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(build)
                .build();
        NetServices netServices = retrofit.create(NetServices.class);

        SharedUtils userInfo = new SharedUtils("datap", UpPicActivity.this);
        String uid = userInfo.getString("uid", false);
        // Read when the button is pressed, so the typed nickname is sent.
        nickname = nick_name_xi.getText() + "";
        // The map is sent in its toString form, so the server gets text such as {nackname=Li,
        // nan=男}, with entry order set by HashMap.
        Map<String, String> map = new HashMap<String, String>();
        map.put("nackname", nickname);
        // A checked male button adds the key nan; otherwise the key n is used with the female
        // value, so the map always holds the nickname plus exactly one gender entry.
        if (nan.isChecked()) {
            map.put("nan", "男");
        } else {
            map.put("n", "女");
        }


        HashMap<String, String> hashMap = new HashMap<String, String>();
        // The text is wrapped under a single fields entry of the outer map that is passed to
        // getUpdateInfo.
        hashMap.put("fields", map.toString());
        Call<ResponseBody> updateInfo = netServices.getUpdateInfo(uid, hashMap);
        updateInfo.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status means the fields were not saved.
                Toast.makeText(UpPicActivity.this, response.isSuccessful() ? "完成" : "保存失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(UpPicActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //调用系统图库
    private void diaoYongPic() {
        // Asks any app that supplies content of an image type to return a pick. The result is read
        // in onActivityResult from the returned Uri, not from bitmap data in the Intent.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 55);
    }

    /**
     * Resolves the picked Uri to a filesystem path through the MediaStore DATA column and stores
     * it in img_path for the preview and the upload.
     */
    private void getPicData(Intent data) {
        // 获得图片的uri
        Uri uri = data.getData();
        // 将图片的uri转换为绝对路径
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The first row holds the path of the single picked item.
        actualimagecursor.moveToFirst();
        img_path = actualimagecursor.getString(actual_image_column_index);
    }

    /**
     * 上传头像和用户id
     */
    private void upPicAndName(String img_path) {
        AddHttpHeader builder = new AddHttpHeader();
        builder.addHeader(UpPicActivity.this);
        httpClient = builder.getHttpClient();
        OkHttpClient build = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.service.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(build)
                .build();
        // The parameter shadows the field, so the upload uses the path the click handler passed
        // in.
        File file = new File(img_path);
        NetServices netServices = retrofit.create(NetServices.class);
        // The file goes in the part named file under its own file name, and the description part
        // holds fixed text.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String descriptionString = "hello, 这是文件描述";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        // This uid comes from LocalUserService, not from the preferences store that upNickName
        // reads.
        String uid = LocalUserService.getUid(UpPicActivity.this);

        Call<UpPicBackBean> upload = netServices.upload(uid, description, body);

        upload.enqueue(new Callback<UpPicBackBean>() {
            @Override
            public void onResponse(Call<UpPicBackBean> call, Response<UpPicBackBean> response) {

                // Only a non-null body whose state flag is true counts as success and closes the
                // screen; any other response gives no feedback.
                if (response.body() != null && response.body().isState()) {
                    Toast.makeText(UpPicActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }

            @Override
            public void onFailure(Call<UpPicBackBean> call, Throwable t) {

                // A failed upload is only logged, and no message is shown to the user.
                Log.i("zhu", "upupuponFailure----" + call.toString());
            }
        });

    }

    /**
     * 获取登录界面传过来的数据
     */
    public void getIntentData() {
        // Copies the zhuNumber and mPassword extras from the launching Intent into fields.
        Intent intent = getIntent();
        zhuNumber = intent.getStringExtra("zhuNumber");
        mPassword = intent.getStringExtra("mPassword");
    }
}
