/*
 * Robolectric tests of the password-reset screen, reached through the login screen's link. A known
 * number is sent and the screen closes with the toast "已经发送了"; an empty field and an unknown
 * number each give their own toast, and the screen stays.
 */
package com.velvovio.wei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velvovio.wei.activity.FindPasswordActivity;
import com.velvovio.wei.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    private FindPasswordActivity openFromLogin() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_find_password).performClick();
        // Takes the intent the login screen's click started, so the reset screen is built from
        // exactly that intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPasswordActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FindPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void knownPhoneIsSentAndTheScreenCloses() throws Exception {
        String phone = StandIn.newPhone();
        // The number is signed up first so the server knows it.
        StandIn.signUp(phone);
        FindPasswordActivity activity = openFromLogin();
        ((EditText) activity.findViewById(R.id.shoujihao_findpassword)).setText(phone);
        activity.findViewById(R.id.finpassword).performClick();
        // The reply comes back asynchronously, so the test polls until the screen finishes before
        // reading the toast.
        StandIn.waitFor(activity::isFinishing);
        assertEquals("已经发送了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownPhoneAndEmptyFieldKeepTheScreen() throws Exception {
        FindPasswordActivity activity = openFromLogin();
        activity.findViewById(R.id.finpassword).performClick();
        // The empty-field check runs before any request, so the toast is there at once without
        // waiting.
        assertEquals("请输入号码", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.shoujihao_findpassword)).setText(StandIn.newPhone());
        activity.findViewById(R.id.finpassword).performClick();
        StandIn.waitFor(() -> "没有该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // Exactly two toasts: the empty-field one and the unknown-user one, with none in between.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
