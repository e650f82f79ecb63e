/*
 * Contract of one blocking load that returns an int code, plus a Callback carrying success, code
 * and message.
 */
package com.draletro.play.sdk;

/**
 * Fetches the SDK plugin before it is loaded.
 */
public interface SDKLoader {
    /**
     * Blocks until the plugin is in place. 0 means success.
     */
    int loadBlocking();

    interface Callback {
        void onResult(boolean success, int code, String msg);
    }
}
