/*
 * Holds one plugin's install state: its name, a ready flag, an attempt counter and two flags that
 * exempt it, plus listeners kept only in memory. isPluginReady counts an excluded or non-dependent
 * plugin as ready before init finishes. needTryAgain, with the counter starting at 1, allows one
 * retry.
 */
package com.alibaba.cloudgame.plugin;

import com.aliott.agileplugin.PluginInitListener;
import com.aliott.agileplugin.update.PluginUpdateListener;

import java.io.Serializable;

public class CGPluginDataObj implements Serializable {
    /**
     * With mCurrentInstallCount starting at 1, the first check is 1 < 2 and a retry is allowed.
     * PluginInitCallback then raises the count to 2, and 2 < 2 stops further retries.
     */
    public static final int MAX_TRY_INIT_PLUGIN_COUNT = 2;
    //插件名称
    public String mPluginName;
    //是否初始化完成
    public boolean mIsPluginReady = false;
    public int mCurrentInstallCount = 1;
    public boolean mExcludePlugin = false;
    public boolean mNotDependentPlugin = false;

    /**
     * Both listeners are transient, so serialization skips them and a deserialized object has them
     * null until set again.
     */
    private transient PluginInitListener pluginInitListener;
    private transient PluginUpdateListener pluginUpdateListener;

    public PluginInitListener getPluginInitListener() {
        return pluginInitListener;
    }

    public void setPluginInitListener(PluginInitListener initListener) {
        this.pluginInitListener = initListener;
    }

    public PluginUpdateListener getPluginUpdateListener() {
        return pluginUpdateListener;
    }

    public void setPluginUpdateListener(PluginUpdateListener updateListener) {
        this.pluginUpdateListener = updateListener;
    }

    /**
     * Any one of the three flags is enough to count as ready.
     */
    public boolean isPluginReady() {
        return mExcludePlugin || mIsPluginReady || mNotDependentPlugin;
    }

    public boolean needTryAgain() {
        return mCurrentInstallCount < MAX_TRY_INIT_PLUGIN_COUNT;
    }


}
