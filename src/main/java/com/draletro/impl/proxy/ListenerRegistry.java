/*
 * Holds one shared instance with two thread-safe maps, one keyed by play status listeners and one
 * keyed by play error listeners, each mapping a listener to an associated object.
 */
package com.draletro.impl.proxy;

import com.draletro.play.sdk.OnPlayErrorListener;
import com.draletro.play.sdk.OnPlayStatusListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry {
    /**
     * Created eagerly when the class loads, and getInstance returns this field, although the
     * public constructor allows other instances.
     */
    public static ListenerRegistry instance = new ListenerRegistry();

    /**
     * ConcurrentHashMap rejects null keys and null values, so a put with either throws
     * NullPointerException.
     */
    public Map<OnPlayStatusListener, Object> statusListeners;
    public Map<OnPlayErrorListener, Object> errorListeners;

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public ListenerRegistry() {
        this.statusListeners = new ConcurrentHashMap<>();
        this.errorListeners = new ConcurrentHashMap<>();
    }
}
