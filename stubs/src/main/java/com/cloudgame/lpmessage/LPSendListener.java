// STAND-IN: the plugin's twin of the app-side LPSendListener.
package com.cloudgame.lpmessage;

public interface LPSendListener {
    void onResult(boolean success, String msg);
}
