// STAND-IN: the plugin's twin of the app-side LPMessageHandler.
package com.cloudgame.lpmessage;

public interface LPMessageHandler {
    void onReceiveMessage(LPMessageInfo info);
}
