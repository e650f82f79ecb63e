/*
 * Contract for a cancellable download whose start, progress, live speed and outcome reach
 * registered Listener callbacks.
 */
package com.draletro.impl.download;

public interface Downloader {
    void start();

    void cancel();

    void setTimedOut(boolean timedOut);

    void addListener(Listener l);
    void removeListener(Listener l);

    interface Listener {
        void onStart();
        void onProgress(int progress);
        void onSuccess(int downloadSpeed);
        void onFailed(String errMsg);
        void onRTSpeed(int speed);
    }
}
