/*
 * Static helpers that ask the platform's ConnectivityManager and TelephonyManager about the
 * device's connection and hold no state, so each call reflects the moment it is made. The checks
 * differ in which networks they inspect: some read only the active default network, checkNetType
 * reads the mobile and Wi-Fi entries by type, and isNetworkAvailable scans every network.
 * openNetSet opens the system settings screen. isNetworkRoaming is an instance method and needs an
 * object, unlike the rest.
 */
package com.megvii.landmarklib.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * @return true 表示开启
     */
    public static boolean checkingNetStatus(Context context) {
        boolean result;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that case is
        // reported as off.
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            // 当前网络可用
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 打开系统设置界面
     */
    public static void openNetSet(Context context) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so this flag lets callers pass an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*
    检查Gprs是否可以
    */
    public static boolean checkGprsNetwork(Context context) {
        boolean isGprs = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        int netType = info.getType();
        int netSubtype = info.getSubtype();
        // True only for a connected, non-roaming mobile network whose subtype is UMTS; a connected
        // mobile network with subtype NETWORK_TYPE_LTE returns false.
        if (netType == ConnectivityManager.TYPE_MOBILE && netSubtype == TelephonyManager.NETWORK_TYPE_UMTS && !mTelephony.isNetworkRoaming()) {
            isGprs = info.isConnected();
        }
        return isGprs;
    }

    /*
    判断网络类型：2 移动网络，1 Wifi，0 无
    */
    public static int checkNetType(Context context) {
        int type;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without a mobile radio or without Wi-Fi has no info for that type.
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        State gprs = mobileInfo == null ? null : mobileInfo.getState();
        State wifi = wifiInfo == null ? null : wifiInfo.getState();
        // Mobile is tested first, so a device with both mobile and Wi-Fi connected returns 2.
        // CONNECTING counts the same as CONNECTED.
        if (gprs == State.CONNECTED || gprs == State.CONNECTING) {
            type = 2;
        } else if (wifi == State.CONNECTED || wifi == State.CONNECTING) {
            type = 1;
        } else {
            type = 0;
        }
        return type;
    }

    /*
    检查Wifi是否可以
    */
    public static boolean checkWifiNetwork(Context context) {
        boolean isWifi = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        int netType = info.getType();
        // Only the active network is checked, so a connected Wi-Fi that is not the default network
        // gives false.
        if (netType == ConnectivityManager.TYPE_WIFI) {
            isWifi = info.isConnected();
        }
        return isWifi;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            // Returns at the first network in CONNECTED state; CONNECTING does not count here,
            // unlike in checkNetType.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean isNetworkRoaming(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            // Roaming is reported only when the active network is mobile, so roaming while on
            // Wi-Fi returns false.
            if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm.isNetworkRoaming()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getImeiId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The platform requires the phone-state permission for getDeviceId and throws
        // SecurityException without it.
        return telephonyManager.getDeviceId();
    }
}
