/*
 * Abstract messaging API whose single shared instance getInstance creates lazily as an
 * LPMessageSdkProxy. Callers use the returned object to send messages, set a handler, read config
 * and disconnect.
 */
package com.draletro.message.sdk;

import android.content.Context;

import com.draletro.impl.proxy.LPMessageSdkProxy;

public abstract class LPMessageSDK {

    private static volatile LPMessageSDK sInstance;

    public static LPMessageSDK getInstance(Context context, String configFile){
        if (sInstance == null){
            synchronized (LPMessageSDK.class){
                if (sInstance == null){
                    // Double-checked locking on the volatile field builds the proxy at most once;
                    // later calls return it and ignore their context and configFile arguments.
                    sInstance = new LPMessageSdkProxy(context, configFile);
                }
            }
        }
        return sInstance;
    }

    public abstract boolean lpIsRunningCloud();
    public abstract String getVersion();
    public abstract void lpSetLogEnable(boolean isAndroidLog);

    public abstract void lpSetMessageHandler(LPMessageHandler handler) ;

    public abstract LPMessageInfo lpSendMessage(String msg, LPSendListener receiver);

    public abstract String lpGetConfigInfo();

    public abstract void lpDisconnect() ;
}
