/*
 * Stands in for the message SDK by creating the real SDK object through DexContext and forwarding
 * each call to it by reflection. Every method first checks isReady, which only tests that the
 * target was created, and otherwise falls back to null, false or doing nothing. Callbacks from the
 * caller are wrapped in dynamic proxies that implement the interfaces as loaded by the dex class
 * loader. Message objects coming back are copied into local LPMessageInfo instances by calling
 * getMid and getPayload reflectively.
 */
package com.draletro.impl.proxy;

import android.content.Context;
import android.util.Log;

import com.draletro.impl.dex.DexContext;
import com.draletro.impl.util.DexLog;
import com.draletro.message.sdk.LPMessageHandler;
import com.draletro.message.sdk.LPMessageInfo;
import com.draletro.message.sdk.LPMessageSDK;
import com.draletro.message.sdk.LPSendListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Proxy for LPMessageSDK.
 */
public class LPMessageSdkProxy extends LPMessageSDK {
    public DexContext dexContext;
    public Object target;

    public LPMessageSdkProxy(Context context, String appId) {
        dexContext = DexContext.getInstance();
        // The context and appId are handed to DexContext to build the target; a null result is
        // logged, and every method then returns its fallback.
        target = dexContext.getLpMessageSdk(context, appId);
        if (target == null) {
            DexLog.error("LPMessageSDK", "lpMessageSDK is NULL, please check the dex is loaded or not!!");
        }
    }

    public final boolean isReady() {
        if (target != null) {
            return true;
        }
        // This warns on every call made while the target is missing, so each forwarded method logs
        // once per call in that state.
        DexLog.warn("LPMessageSDK", "lpMessageSDK not loaded!!");
        return false;
    }

    @Override
    public String getVersion() {
        if (!isReady()) return null;

        // A missing method yields null, and so does a null result from the invoke.
        Method method = dexContext.findMethod(target, "getVersion", (Class<?>[]) null);
        String version = null;
        if (method != null) {
            version = (String) dexContext.invokeMethod(method, target, (Object[]) null);
        } else {
            Log.e("Invoke Error", "error: method[getVersion] can not be found");
        }

        return version;
    }

    @Override
    public LPMessageInfo lpSendMessage(String payLoad, LPSendListener listener) {
        if (!isReady()) return null;

        // The target's signature uses the listener interface as loaded by the dex class loader,
        // which is a different type from the caller's LPSendListener, so that interface is loaded
        // by name and the caller's listener is adapted to it.
        Class<?> listenerClass = dexContext.loadClass("com.cloudgame.lpmessage.LPSendListener");
        Method method = dexContext.findMethod(target, "lpSendMessage", String.class, listenerClass);
        // Each call on the proxy is forwarded to onResult, with its first argument cast to Boolean
        // and its second cast to String.
        Object targetListener = Proxy.newProxyInstance(dexContext.classLoader, new Class[] {listenerClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        listener.onResult((Boolean) args[0], (String) args[1]);
                        return null;
                    }
                });
        // If lpSendMessage is not found, the proxy built above goes unused and null is returned
        // without logging.
        if (method != null) {
            Object lpMessageInfo = dexContext.invokeMethod(method, target, payLoad, targetListener);
            // The returned message object has the dex-side type, so its id and payload are read
            // reflectively; a missing getter leaves that field null in the copy.
            Method subMethod = dexContext.findMethod(lpMessageInfo, "getMid", (Class<?>[]) null);
            String mid = null;
            if (subMethod != null) {
                mid = (String) dexContext.invokeMethod(subMethod, lpMessageInfo, (Object[]) null);
            } else {
                Log.e("Invoke Error", "error: method[getMid] can not be found");
            }

            subMethod = dexContext.findMethod(lpMessageInfo, "getPayload", (Class<?>[]) null);
            String payload = null;
            if (subMethod != null) {
                payload = (String) dexContext.invokeMethod(subMethod, lpMessageInfo, (Object[]) null);
            } else {
                Log.e("Invoke Error", "error: method[getPayload] can not be found");
            }
            // The caller receives a new local object, not the one the target returned.
            return new LPMessageInfo(mid, payload);
        }
        return null;
    }

    @Override
    public void lpSetMessageHandler(LPMessageHandler handler) {
        if (!isReady()) return;

        // The handler gets the same adaptation as the send listener: the dex-side handler
        // interface is loaded by name and implemented by a proxy.
        Class<?> handlerClass = dexContext.loadClass("com.cloudgame.lpmessage.LPMessageHandler");
        Method method = dexContext.findMethod(target, "lpSetMessageHandler", handlerClass);
        Object targetHandler = Proxy.newProxyInstance(dexContext.classLoader, new Class[] {handlerClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Each incoming message is copied into a local LPMessageInfo in the same
                        // way as the result of lpSendMessage, then passed to the caller's handler.
                        Object lpMessageInfo = args[0];
                        Method subMethod = dexContext.findMethod(lpMessageInfo, "getMid", (Class<?>[]) null);
                        String mid = null;
                        if (subMethod != null) {
                            mid = (String) dexContext.invokeMethod(subMethod, lpMessageInfo, (Object[]) null);
                        } else {
                            Log.e("Invoke Error", "error: method[getMid] can not be found");
                        }

                        subMethod = dexContext.findMethod(lpMessageInfo, "getPayload", (Class<?>[]) null);
                        String payload = null;
                        if (subMethod != null) {
                            payload = (String) dexContext.invokeMethod(subMethod, lpMessageInfo, (Object[]) null);
                        } else {
                            Log.e("Invoke Error", "error: method[getPayload] can not be found");
                        }
                        handler.onReceiveMessage(new LPMessageInfo(mid, payload));
                        return null;
                    }
                });
        // A missing lpSetMessageHandler is not logged here, unlike in the other methods; in that
        // case the handler is never installed.
        if (method != null) {
            dexContext.invokeMethod(method, target, targetHandler);
        }
    }

    @Override
    public boolean lpIsRunningCloud() {
        if (!isReady()) return false;

        Boolean isRunCloud = null;
        Method method = dexContext.findMethod(target, "lpIsRunningCloud", (Class<?>[]) null);
        if (method != null) {
            isRunCloud = (Boolean) dexContext.invokeMethod(method, target, (Object[]) null);
        } else {
            Log.e("Invoke Error", "error: method[lpIsRunningCloud] can not be found");
        }
        // A missing method and a null result both read as false; for example, a result of
        // Boolean.TRUE gives true.
        return isRunCloud != null && isRunCloud;
    }

    @Override
    public void lpDisconnect() {
        if (!isReady()) return;
        String methodName = "lpDisconnect";
        Method method = dexContext.findMethod(target, methodName, (Class<?>[]) null);
        if (method != null) {
            dexContext.invokeMethod(method, target, (Object[]) null);
        } else {
            Log.e("Invoke Error", "error: method[" + methodName + "] can not be found");
        }
    }

    @Override
    public void lpSetLogEnable(boolean logEnable) {
        if (!isReady()) return;

        String methodName = "lpSetLogEnable";
        Method method = dexContext.findMethod(target, methodName, boolean.class);
        if (method != null) {
            dexContext.invokeMethod(method, target, logEnable);
        } else {
            Log.e("Invoke Error", "error: method[" + methodName + "] can not be found");
        }
    }

    @Override
    public String lpGetConfigInfo() {
        if (!isReady()) return null;

        String configInfo = null;
        String methodName = "lpGetConfigInfo";
        Method method = dexContext.findMethod(target, methodName, (Class<?>[]) null);
        if (method != null) {
            // This falls back like getVersion does: null when the method is missing or returns
            // null.
            configInfo = (String) dexContext.invokeMethod(method, target, (Object[]) null);
        } else {
            Log.e("Invoke Error", "error: method[" + methodName + "] can not be found");
        }

        return configInfo;
    }
}
