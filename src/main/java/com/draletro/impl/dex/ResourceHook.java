/*
 * Creates a Resources object that reads the plugin file's resources with the host's display
 * metrics and configuration. It stores the result in a static field, where the UI and gamepad
 * setup pick it up.
 */
package com.draletro.impl.dex;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.draletro.impl.util.DexLog;

public class ResourceHook {
    public static Resources resources = null;

    // builds a Resources instance backed by the plugin's asset path
    public static synchronized void init(Context baseContext, String path) {
        try {
            // AssetManager's constructor and addAssetPath are reached by reflection, and any
            // failure is printed and leaves resources unchanged, possibly null.
            AssetManager assetManager = AssetManager.class.newInstance();
            AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager, path);
            resources = new Resources(assetManager, baseContext.getResources().getDisplayMetrics(),
                    baseContext.getResources().getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DexLog.info("ResourceHookManager", "resources init class: " + baseContext.getClass().getSimpleName()
                + ", resources: " + resources + ", path: " + path);
    }
}
