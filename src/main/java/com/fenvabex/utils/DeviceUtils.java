/*
 * Tells whether the active network is connected, through the Context held by AppInfoUtils; no
 * active network counts as not connected.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppInfoUtils.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
