/*
 * Listener for one plugin's install, bound to its data object, key and name. Each failure goes to
 * the manager. It is retried once through AgilePluginManager with this same listener, and a failed
 * result is broadcast only when retries run out. A success marks the plugin ready and reaches the
 * global plugin callback on the main thread. A plugin flagged as not dependent never triggers
 * notifyInitResult or the global callback.
 */
package com.alibaba.cloudgame.plugin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aliott.agileplugin.AgilePluginManager;
import com.aliott.agileplugin.PluginInitListener;

class PluginInitCallback implements PluginInitListener {
    private final CGPluginManager pluginManager;
    private final CGPluginDataObj pluginData;
    private final String pluginKey;
    private final String pluginName;

    PluginInitCallback(CGPluginManager pluginManager, CGPluginDataObj dataObj, String key, String name) {
        this.pluginManager = pluginManager;
        pluginData = dataObj;
        pluginKey = key;
        pluginName = name;
    }

    @Override
    public void onInitFailure(com.aliott.agileplugin.entity.InitResult install) {
        pluginManager.handleInitFailure(install, pluginData, pluginKey);
        // Set on every failure, including ones that are then retried and later succeed.
        pluginManager.pluginInitFailed = true;
        // The first failure retries (1 < 2, count becomes 2). A second failure takes the else
        // branch and reports false.
        if (pluginData.needTryAgain()) {
            pluginData.mCurrentInstallCount += 1;
            // Passes this same listener so the retry's result comes back here. A new
            // DefaultUpdateListener is created when none was set on the data object.
            AgilePluginManager.instance().install(pluginName, this, pluginData.getPluginUpdateListener() == null ? pluginManager.new DefaultUpdateListener(pluginName) : pluginData.getPluginUpdateListener());
        } else {
            if (!pluginData.mNotDependentPlugin) {
                pluginManager.notifyInitResult(false);
            }
        }
        // Runs after both the retry branch and the final-failure branch, so the global callback
        // hears of each failed attempt, not only the last.
        if (!pluginData.mNotDependentPlugin) {
            if (CGPluginManager.mPluginCallBack != null) {
                CGPluginManager.mPluginCallBack.onPluginInitFailed(pluginName);
            }
        }
    }

    @Override
    public void onInitSuccess(com.aliott.agileplugin.entity.InitResult install) {
        pluginManager.markPluginInitSuccess(pluginName);
        pluginManager.handleInitSuccess(install, pluginData, pluginKey);
        if (!pluginData.mNotDependentPlugin) {
            pluginManager.notifyInitResult(true);
            if (CGPluginManager.mPluginCallBack != null) {
                // Calls back directly when already on the main thread, and otherwise posts to a
                // main-looper Handler, so onPluginInitSuccess always runs on the main thread.
                boolean isMain = (Looper.myLooper() == Looper.getMainLooper());
                Log.e("CGPluginManager", "isMainThread:" + isMain);
                if (isMain) {
                    CGPluginManager.mPluginCallBack.onPluginInitSuccess(pluginName);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again because the static callback can be cleared between
                            // posting and running.
                            if (CGPluginManager.mPluginCallBack != null) {
                                CGPluginManager.mPluginCallBack.onPluginInitSuccess(pluginName);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onInitSuspend(com.aliott.agileplugin.entity.InitResult install) {
        // A suspended init is passed to the manager like a failure, but with no retry, no
        // pluginInitFailed flag and no callbacks.
        pluginManager.handleInitFailure(install, pluginData, pluginKey);
    }

}
