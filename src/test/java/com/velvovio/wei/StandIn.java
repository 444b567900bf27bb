package com.velvovio.wei;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Waits for the server stand-in's replies on the main looper, and sets up its users. */
public class StandIn {
    private static final OkHttpClient client = new OkHttpClient();

    /** Lets the main looper run, and the clock go on, until the reply has been handled. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        if (!condition.getAsBoolean()) {
            fail("no reply handled in 10 s");
        }
    }

    public static String call(Request.Builder request) throws Exception {
        return client.newCall(request.build()).execute().body().string();
    }

    public static String get(String url) throws Exception {
        return call(new Request.Builder().url(url));
    }

    public static String newPhone() {
        return "139" + (System.nanoTime() % 100000000);
    }

    /** Signs a new user up with password "pw" and gives back the uid. */
    public static String signUp(String phone) throws Exception {
        String reply = call(new Request.Builder().url("https://api.appserver.example/user/sign_up")
                .post(new FormBody.Builder().add("symbol", phone).add("password", "pw").build()));
        return reply.replaceAll(".*\"uid\":\"(\\d+)\".*", "$1");
    }

    /** The stand-in's sign in reply, with the user's fields. */
    public static String signIn(String phone, String password) throws Exception {
        return call(new Request.Builder().url("https://api.appserver.example/user/sign_in")
                .post(new FormBody.Builder().add("symbol", phone).add("password", password).build()));
    }

    public static File picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    public static void upload(String uid, File picture) throws Exception {
        call(new Request.Builder().url("https://api.service.example/upload/" + uid + "/user_icon")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file",
                        picture.getName(), RequestBody.create(MediaType.parse("image/png"), picture)).build()));
    }
}
