/*
 * Delivers a loader result code to the status callback of a LoaderState when the runnable runs.
 */
package com.draletro.impl.proxy;

import com.draletro.play.sdk.SDKLoader;

public class LoaderResultRunnable implements Runnable {
    public final LoaderState owner;
    public final int code;
    public LoaderResultRunnable(LoaderState owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        // The callback is read when run executes, not when the runnable is built, so whichever
        // callback is set at that moment is used.
        SDKLoader.Callback statusListener = owner.statusListener;
        if (statusListener != null) {
            // Code 0 reports success; any other code, such as -1, reports failure with that code
            // and an empty message.
            statusListener.onResult(code == 0, code, "");
        }
    }
}
