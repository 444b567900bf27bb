/*
 * Robolectric tests of stored keys and values: the launcher's key exchange, SharedUtils values
 * that read back unchanged but are not kept as plain text, and login state taken from the stored
 * uid.
 */
package com.velvovio.wei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.velvovio.wei.activity.FirstMainActivity;
import com.velvovio.wei.netUtils.LocalUserService;
import com.velvovio.wei.utils.SharedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    /**
     * JUnit builds a new test object, and with it a new activity, for every test method.
     */
    private final Activity activity = Robolectric.setupActivity(Activity.class);

    @Test
    public void launcherKeepsTheAesKeyTheServerMadeForItsUuid() throws Exception {
        SharedPreferences data = Robolectric.setupActivity(FirstMainActivity.class).getSharedPreferences("data", 0);
        // The key arrives from the server asynchronously, so the test polls for it.
        StandIn.waitFor(() -> data.getString("aes_key", null) != null);
        String uuid = data.getString("uuid", null);
        // The stored key must equal what the key endpoint returns for the same uuid.
        assertEquals(StandIn.get("https://api.example/bin/key?uuid=" + uuid), data.getString("aes_key", null));
    }

    @Test
    public void encryptedValuesComeBackAsTheyWentInAndAreNotKeptInPlainText() {
        SharedUtils share = new SharedUtils("settings", activity);
        share.setInt("int", 42);
        share.setLong("long", 1234567890123L);
        share.setFloat("float", 1.5f);
        share.setString("text", "秘密 text", true);

        SharedUtils again = new SharedUtils("settings", activity);
        assertEquals(42, again.getInt("int"));
        assertEquals(1234567890123L, again.getLong("long"));
        assertEquals(1.5f, again.getFloat("float"), 0f);
        assertEquals("秘密 text", again.getString("text", true));
        // A key that was never set reads back as 0.
        assertEquals(0, again.getInt("missing"));
        SharedPreferences raw = activity.getSharedPreferences("settings", 0);
        // The raw preference file holds neither "42" nor the plain text under these keys, so
        // SharedUtils stores transformed values.
        assertNotEquals("42", raw.getString("int", null));
        assertNotEquals("秘密 text", raw.getString("text", null));
    }

    @Test
    public void isLoginFollowsTheStoredUid() {
        SharedUtils datap = new SharedUtils("datap", activity);
        assertFalse(LocalUserService.isLogin(activity));
        // A uid of one space still counts as logged out; only a non-blank uid such as "10001"
        // counts as logged in.
        datap.setString("uid", " ", false);
        assertFalse(LocalUserService.isLogin(activity));
        datap.setString("uid", "10001", false);
        assertTrue(LocalUserService.isLogin(activity));
    }
}
