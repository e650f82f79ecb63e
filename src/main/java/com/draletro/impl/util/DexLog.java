/*
 * Sends SDK log lines to android.util.Log under the caller's tag; warn and both error forms always
 * write, whatever the debug switch says.
 */
package com.draletro.impl.util;

import android.util.Log;

/**
 * The SDK's log. Info lines are written only while DebugFlags.enabled is set (DebugCmd.debug_set).
 */
public class DexLog {
    public static void info(String tag, String msg) {
        if (DebugFlags.enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
