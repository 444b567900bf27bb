/*
 * Robolectric tests of the "me" page and the screens it opens: logging in, registering, a stored
 * login with logout, rejected input, and the about screen. Login runs end to end: the page opens
 * LoginActivity for a result, the typed number logs in against the server, and result 10 is fed
 * back to the page, which then shows name and avatar.
 */
package com.velvovio.wei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovio.wei.activity.FirstMainActivity;
import com.velvovio.wei.activity.GuanYuActivity;
import com.velvovio.wei.activity.LoginActivity;
import com.velvovio.wei.activity.UpPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    private FirstMainActivity openMePage() {
        // Selecting navigation_notifications, the third bottom tab, moves the pager to page 2, the
        // me page.
        FirstMainActivity main = Robolectric.setupActivity(FirstMainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        return main;
    }

    private void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
    }

    private int shown(FirstMainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void loginShowsNameAndAvatarOnTheMePage() throws Exception {
        String phone = StandIn.newPhone();
        // Registers a fresh number and uploads a 300 by 200 picture for it, so the login has an
        // icon to return.
        StandIn.upload(StandIn.signUp(phone), StandIn.picture(300, 200));
        FirstMainActivity main = openMePage();
        assertEquals(View.GONE, shown(main, R.id.rl_per));
        main.findViewById(R.id.btn_denglu_and_zhuce).performClick();
        // Takes the request the page started for a result; the same intent is handed back with the
        // result below.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open.intent).setup().get();

        type(login, phone, "pw");
        login.findViewById(R.id.btn_denglu).performClick();
        // The login reply is asynchronous, so the test polls until the screen finishes.
        StandIn.waitFor(login::isFinishing);
        SharedPreferences datap = login.getSharedPreferences("datap", 0);
        // The server reports this account's nickname as its phone number.
        assertEquals(phone, datap.getString("Nickname", null));
        assertEquals(10, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertEquals("ok", result.getStringExtra("state"));
        assertEquals(datap.getString("icon", null), result.getStringExtra("icon"));

        // Hands the result back as if the login screen had returned, which makes the page show
        // name and logout and hide the login button.
        shadowOf(main).receiveResult(open.intent, 10, result);
        assertEquals(phone, ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, shown(main, R.id.rl_per));
        assertEquals(View.VISIBLE, shown(main, R.id.tuchu_tv));
        assertEquals(View.GONE, shown(main, R.id.btn_denglu_and_zhuce));
        ImageView avatar = main.findViewById(R.id.ri_pic);
        // The avatar loads asynchronously, so the test polls for a drawable.
        StandIn.waitFor(() -> avatar.getDrawable() != null);
        // The shown avatar is 145 wide, not the 300 of the uploaded picture.
        assertEquals(145, avatar.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void storedLoginShowsTheProfileAndLogoutClearsIt() {
        SharedPreferences datap = RuntimeEnvironment.getApplication().getSharedPreferences("datap", 0);
        // commit writes synchronously, before the page is created and reads the stored login.
        datap.edit().putString("uid", "1").putString("access_token", "t").putString("Nickname", "小红").commit();
        FirstMainActivity main = openMePage();
        assertEquals("小红", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, shown(main, R.id.btn_denglu_and_zhuce));

        main.findViewById(R.id.tuchu_tv).performClick();
        // Logout removes the access token and swaps the profile back for the login button.
        assertNull(datap.getString("access_token", null));
        assertEquals(View.VISIBLE, shown(main, R.id.btn_denglu_and_zhuce));
        assertEquals(View.GONE, shown(main, R.id.rl_per));
        assertEquals(View.GONE, shown(main, R.id.tuchu_tv));

        // A fresh page reads the cleared preferences and also shows the logged-out state.
        FirstMainActivity again = openMePage();
        assertEquals(View.VISIBLE, shown(again, R.id.btn_denglu_and_zhuce));
        assertEquals(View.GONE, shown(again, R.id.rl_per));
    }

    @Test
    public void registrationKeepsTheUidAndOpensProfileSetup() throws Exception {
        String phone = StandIn.newPhone();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, phone, "secret");
        login.findViewById(R.id.btn_zhuce).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity to take.
        StandIn.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UpPicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("zhuNumber"));
        assertEquals("secret", next.getStringExtra("mPassword"));
        String user = StandIn.signIn(phone, "secret");
        String uid = login.getSharedPreferences("datap", 0).getString("uid", null);
        // StandIn.signIn returns the user text for the new account; the uid saved at registration
        // must appear in it, and on failure the message shows that text.
        assertTrue(user, uid != null && user.contains("\"uid\":\"" + uid + "\""));
    }

    @Test
    public void wrongPasswordTakenPhoneAndEmptyFieldKeepTheScreen() throws Exception {
        String phone = StandIn.newPhone();
        StandIn.signUp(phone);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, phone, "");
        login.findViewById(R.id.btn_denglu).performClick();
        // An empty password fails before any request, so the toast is there at once.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        type(login, phone, "wrong");
        login.findViewById(R.id.btn_denglu).performClick();
        // A wrong password, then registering the same taken number, each end in their own toast.
        StandIn.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login.findViewById(R.id.btn_zhuce).performClick();
        StandIn.waitFor(() -> "注册失败，该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // No uid was stored because neither request succeeded.
        assertNull(login.getSharedPreferences("datap", 0).getString("uid", null));
    }

    @Test
    public void aboutShowsTheAppsNameAndVersion() {
        FirstMainActivity main = openMePage();
        main.findViewById(R.id.ceshi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GuanYuActivity about = Robolectric.buildActivity(GuanYuActivity.class, intent).setup().get();
        // The about screen puts "版本 " before the version name, here 1.0.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
