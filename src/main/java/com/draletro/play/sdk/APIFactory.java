/*
 * Static entry points for SDK objects: each GamePadInput call makes a dynamic proxy whose method
 * calls all go to a new ReflectInvocationHandler, each getKeyInput call makes a new KeyInputProxy,
 * and createILightPlay shares one SDKProxy.
 */
package com.draletro.play.sdk;

import com.draletro.impl.proxy.EmptyStub;
import com.draletro.impl.proxy.KeyInputProxy;
import com.draletro.impl.proxy.ReflectInvocationHandler;
import com.draletro.impl.proxy.SDKProxy;

import java.lang.reflect.Proxy;

public class APIFactory {

    static public GamePadInput createGamePadInput() {
        return (GamePadInput) Proxy.newProxyInstance(EmptyStub.class.getClassLoader(), new Class[]{
                GamePadInput.class
        }, new ReflectInvocationHandler());
    }

    /**
     * 发送键鼠事件
     **/
    static public KeyInput getKeyInput() {
        return new KeyInputProxy();
    }

    /**
     * 初始化sdk实例
     */
    static public ILightPlay createILightPlay() {
        SDKProxy sdkProxy;
        // Checking and creating inside the class lock means concurrent first calls build one
        // SDKProxy, and every later call returns that same instance.
        synchronized (SDKProxy.class) {
            if (SDKProxy.instance == null) {
                SDKProxy.instance = new SDKProxy();
            }
            sdkProxy = SDKProxy.instance;
        }
        return sdkProxy;
    }

}
