/*
 * Reports whether the device has a connected active network, treating a null context or a missing
 * connectivity service as offline.
 */
package com.valrenix.wanshanghui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public class NetUtil {

    /**
     * 是否有可用的网络连接（需要 ACCESS_NETWORK_STATE 权限）
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // With no active network this is null, and a network that exists but isn't connected fails
        // isConnected, so both count as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
