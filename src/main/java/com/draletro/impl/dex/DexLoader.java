/*
 * Builds the class loader for the plugin dex, and with it the plugin Resources through
 * ResourceHook. The loader sits in a static field, so it is created once per process and shared by
 * every DexLoader.
 */
package com.draletro.impl.dex;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.draletro.impl.util.DebugFlags;
import com.draletro.impl.util.DexLog;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader {
    public Context context;
    public static DexClassLoader classLoader;

    public DexLoader(Context context) {
        this.context = context;
    }

    public void init() {
        // API 21 and later keep optimized dex output in the code cache dir, and older versions use
        // a folder under the files dir.
        String optDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ?
                context.getCodeCacheDir().getAbsolutePath() + "/lp-sdk/" :
                context.getFilesDir().getAbsolutePath() + "/lp-sdk/opt/";
        File optPath = new File(optDir);
        if (!optPath.exists()) {
            optPath.mkdirs();
        }

        String librarySearchPath = DebugFlags.getLibSearchPath(this.context);
        // Once created, the loader is reused on later calls even if the plugin or library paths
        // differ.
        if (classLoader == null) {
            classLoader = new DexClassLoader(DebugFlags.getPluginPath(this.context), optDir, librarySearchPath, Context.class.getClassLoader());
        }
        // The context must be an Application or this cast throws, and the Resources are rebuilt on
        // every init call.
        ResourceHook.init(((Application) this.context).getBaseContext(), DebugFlags.getPluginPath(this.context));
        DexLog.info("DexLoader", "DexLoader init class: " + this.context.getClass().getSimpleName() + ", classLoader: "
                + classLoader.getClass().getSimpleName() + ", path: " + optDir + ", libSearch: " + librarySearchPath);
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
