/*
 * Reads the screen size and network type from a context, or returns the matching static field when
 * the context is null.
 */
package com.draletro.impl.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * Device details for the init-failure report. A null context gives the stored value.
 */
public class DeviceInfo {
    public static String androidId;
    public static String resolution;
    public static String netType;

    public static String getResolution(Context context) {
        if (context == null) {
            return resolution;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A display of 1080 by 2400 pixels, for example, gives "1080x2400".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getNetType(Context context) {
        if (context == null) {
            return netType;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager or no active network gives "none"; otherwise the result is the
        // network's type name, such as "WIFI".
        return info == null ? "none" : info.getTypeName();
    }
}
