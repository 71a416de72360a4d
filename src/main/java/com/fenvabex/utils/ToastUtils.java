/*
 * Shows a short toast through the Context held by AppInfoUtils.
 */
package com.fenvabex.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(AppInfoUtils.app, text, Toast.LENGTH_SHORT).show();
    }
}
