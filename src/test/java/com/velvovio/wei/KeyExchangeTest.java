package com.velvovio.wei;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.velvovio.wei.activity.FirstMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyExchangeTest {

    @Test
    public void launcherKeepsTheAesKeyTheServerMadeForItsUuid() throws Exception {
        FirstMainActivity activity = Robolectric.setupActivity(FirstMainActivity.class);
        SharedPreferences data = activity.getSharedPreferences("data", 0);
        StandIn.waitFor(() -> data.getString("aes_key", null) != null);

        String uuid = data.getString("uuid", null);
        assertEquals(StandIn.get("http://api.example/bin/key?uuid=" + uuid), data.getString("aes_key", null));
    }
}
