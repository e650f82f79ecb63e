// STAND-IN: the plugin's twin of the app-side OnGamePadFinishListener.
package com.controller.listener;

public interface OnGamePadFinishListener {
    void onFinish();
}
