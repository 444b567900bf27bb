/*
 * Application class that opens the private "data" preferences at startup and offers static helpers
 * that keep no state, for the Wi-Fi MAC address, the installed version name and a random ID
 * string.
 */
package com.velvovio.wei.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.UUID;

public class WeiShi extends Application{
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("data", MODE_PRIVATE);


    }

    /**
     * @return 获取手机的mac地址
     */
    public static String getMacAddress(Context context){
        String macAddress = null;
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        // The result is null when there is no Wi-Fi service or no connection info, so callers must
        // handle null.
        WifiInfo wifiInfo = (wifiManager == null ? null : wifiManager.getConnectionInfo());
        if(null != wifiInfo){
            macAddress = wifiInfo.getMacAddress();
        }
        return macAddress;
    }

    public static String getVerName(Context context) {
        // Stays empty if the package lookup fails, so callers get "" rather than null.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    public static String getRandomUUID() {
        return UUID.randomUUID().toString();
    }




}
