/*
 * Starts the launcher, waits until the key exchange has stored "aes_key", then prints the visible
 * view tree with one line per view giving its class, resource name and text, indented two spaces
 * per level.
 */
package com.velvovio.wei;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovio.wei.activity.FirstMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: opens the launcher in Robolectric and prints what it shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        FirstMainActivity main = Robolectric.setupActivity(FirstMainActivity.class);
        StandIn.waitFor(() -> main.getSharedPreferences("data", 0).contains("aes_key"));
        System.out.println("Key exchange done; the home screen shows:");
        print(main.getWindow().getDecorView(), "");
    }

    private void print(View view, String indent) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids above 0xFFFFFF get a name looked up, e.g. an app resource id such as
        // 0x7F0A0012; View.NO_ID (-1) and small generated ids print no name.
        String id = view.getId() > 0xFFFFFF ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
