/*
 * Keeps the application Context in a package-visible static field that DeviceUtils and ToastUtils
 * read, and looks up manifest meta-data through it. All of them dereference that field, so any
 * call before init throws NullPointerException.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Holds the application Context for the helpers of this package; the game calls init once at
 * start-up.
 */
public class AppInfoUtils {
    static Context app;

    public static void init(Context context) {
        app = context.getApplicationContext();
    }

    /**
     * The {@code <meta-data>} value of the app's manifest as text, null when there is none.
     */
    public static String getMetaDataString(String key) {
        try {
            Bundle metaData = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // aapt stores a numeric value as an Integer, which getString would not give.
            Object value = metaData == null ? null : metaData.get(key);
            // An android:value of 123 comes back as the text 123; no meta-data bundle, or no such
            // key, gives null.
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
