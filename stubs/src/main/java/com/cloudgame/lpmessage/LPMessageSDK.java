/*
 * STAND-IN for the plugin's cloud message channel (no cloud side is reached): each message sent
 * is acknowledged to its listener and comes back, as the cloud's echo, to the message handler.
 */
package com.cloudgame.lpmessage;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class LPMessageSDK {
    public static final String VERSION = "1.0";
    public final String config;
    public final AtomicInteger sent = new AtomicInteger();
    public LPMessageHandler handler;
    public boolean connected = true;
    public boolean logEnable;

    public LPMessageSDK(String config) {
        this.config = config;
    }

    public static LPMessageSDK getInstance(Context context, String config) {
        return new LPMessageSDK(config);
    }

    public LPMessageInfo lpSendMessage(String payload, LPSendListener listener) {
        LPMessageInfo info = new LPMessageInfo("m" + sent.incrementAndGet(), payload);
        listener.onResult(connected, info.getMid());
        if (connected && handler != null) {
            handler.onReceiveMessage(new LPMessageInfo(info.getMid() + "-echo", payload));
        }
        return info;
    }

    public void lpSetMessageHandler(LPMessageHandler handler) {
        this.handler = handler;
    }

    public String getVersion() {
        return VERSION;
    }

    public String lpGetConfigInfo() {
        return config;
    }

    public boolean lpIsRunningCloud() {
        return connected;
    }

    public void lpDisconnect() {
        connected = false;
    }

    public void lpSetLogEnable(boolean enable) {
        logEnable = enable;
    }
}
