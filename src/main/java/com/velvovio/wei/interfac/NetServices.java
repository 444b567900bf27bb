/*
 * Retrofit description of the server API. Each method builds a Call for one endpoint, and the
 * caller runs it to get a parsed bean or a raw ResponseBody. Paths without a leading slash resolve
 * under the base URL's path, while paths starting with / resolve from the host root.
 */
package com.velvovio.wei.interfac;

import com.velvovio.wei.bean.CheckPhoneBean;
import com.velvovio.wei.bean.DengLuBackBean;
import com.velvovio.wei.bean.FindPasswordBean;
import com.velvovio.wei.bean.GetKeyBean;
import com.velvovio.wei.bean.UpPicBackBean;
import com.velvovio.wei.bean.ZhuCeSuccessBeanBack;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NetServices {
    //获取key
    @FormUrlEncoded
    @POST("bin/register")
    Call<GetKeyBean> getPublicKey(@FieldMap Map<String, String> mapKey);
    //请求验证码
    @GET("utilities/send_sms")
    Call<ResponseBody> getYan(@Query("phone") String phone, @Query("type") String type);
    /**
     * Same endpoint as getYan, but it sends one body query value instead of phone and type.
     */
    @GET("utilities/send_sms")
    Call<ResponseBody> getYan2(@Query("body") String body);
    //注册
    @FormUrlEncoded
    @POST("user/sign_up")
    Call<ZhuCeSuccessBeanBack> getZhuCe(@FieldMap Map<String, String> mapKey);
    //密码登录
    @FormUrlEncoded
    @POST("user/sign_in")
    Call<DengLuBackBean> getDengLu(@Field("symbol") String symbol, @Field("password") String password);
    //检查手机号
    @GET("user/{phone}/check")
    Call<ResponseBody> getString(@Path("phone") String symbol);
    //检查手机号
    @GET("/user/check")
    Call<CheckPhoneBean> getCheckPhoneNumber(@Query("symbol") String symbol);
    //验证码登录
    @GET("/bin/send/code")
    Call<CheckPhoneBean> getYanZhengMa( @Query("symbol") String phone);
    //找回密码
    @GET("/user/reset_pwd")
    Call<FindPasswordBean> getFindPassword( @Query("symbol") String phone);
    //上传资料
    @Multipart
    @POST("/upload/{uid}/user_icon")
    Call<UpPicBackBean> upload(@Path("uid") String uid, @Part("description") RequestBody description, @Part MultipartBody.Part icon);

    /**
     * PUT with form fields taken from the map, for the user whose uid fills the path.
     */
    @FormUrlEncoded
    @PUT("/user/{uid}/info/update")
    Call<ResponseBody> getUpdateInfo(@Path("uid") String uid,@FieldMap Map<String, String> mapKey);
}
