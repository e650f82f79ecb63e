/*
 * Posted to the main thread to pass an init result code and message to the owner's callback.
 */
package com.draletro.impl.dex;

import com.draletro.play.sdk.ILightPlay;

public class InitCallbackTask implements Runnable {
    public final DexContext owner;
    public final int code;
    public final String message;

    @Override
    public void run() {
        // The callback is read when the task runs, not when it is built, and a null callback drops
        // the result.
        ILightPlay.InitCallback callback = owner.initCallback;
        if (callback != null) {
            callback.onResult(code, message);
        }
    }

    public InitCallbackTask(DexContext owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }
}
