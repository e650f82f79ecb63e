/*
 * Handler bound to a given looper that passes messages with what equal to 0x63 to the manager's
 * onHandlerMessage; the base handler receives every other message and does nothing with it.
 */
package com.alibaba.cloudgame.plugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PluginHandler extends Handler {
    private final CGPluginManager pluginManager;

    PluginHandler(CGPluginManager manager, Looper looper) {
        super(looper);
        this.pluginManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0x63) {
            pluginManager.onHandlerMessage();
        }
    }
}
