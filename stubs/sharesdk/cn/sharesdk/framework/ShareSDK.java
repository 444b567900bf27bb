package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK, which no package registry serves: it has no platforms to set up, so
 * initSDK does nothing; OnekeyShare hands shares to Android's own share sheet.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
