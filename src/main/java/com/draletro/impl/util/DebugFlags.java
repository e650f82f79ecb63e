/*
 * Holds the debug switch and builds the plugin's two paths under lp-sdk in the app's files dir.
 */
package com.draletro.impl.util;

import android.content.Context;

/**
 * Debug switch and the places of the downloaded plugin.
 */
public class DebugFlags {
    /**
     * Volatile, so DexLog.info on any thread sees a change at once; it is false by default.
     */
    public static volatile boolean enabled = false;

    // 插件文件：<files>/lp-sdk/plugin.apk
    public static String getPluginPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/lp-sdk/plugin.apk";
    }

    // 插件的 native 库目录
    public static String getLibSearchPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/lp-sdk/lib";
    }
}
