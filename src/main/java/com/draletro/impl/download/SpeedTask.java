/*
 * Holds one speed value fixed at construction and hands it to onRTSpeed of every listener the
 * owner has when the task runs.
 */
package com.draletro.impl.download;

/**
 * Delivers the download's speed to every listener, on the main thread.
 */
public class SpeedTask implements Runnable {
    public final DownloaderImpl owner;
    public final int speed;

    @Override
    public void run() {
        for (Downloader.Listener listener : owner.listeners) {
            listener.onRTSpeed(speed);
        }
    }

    public SpeedTask(DownloaderImpl owner, int speed) {
        this.owner = owner;
        this.speed = speed;
    }
}
