/*
 * Registers error and status listeners by putting each as a key in the matching
 * ListenerRegistry.instance collection, with a new Object as its value.
 */
package com.draletro.play.sdk;

import com.draletro.impl.proxy.ListenerRegistry;

public class SDKInterceptor {
    static public void addErrorListener(OnPlayErrorListener listener) {
        ListenerRegistry.instance.errorListeners.put(listener, new Object());
    }

    static public void addStatusListener(OnPlayStatusListener listener) {
        ListenerRegistry.instance.statusListeners.put(listener, new Object());
    }
}
