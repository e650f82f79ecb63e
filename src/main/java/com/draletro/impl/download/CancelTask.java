/*
 * Reports a cancel by calling onFailed("canceled") on each of the owner's listeners, read when the
 * task runs, so listeners added after it was built still hear it.
 */
package com.draletro.impl.download;

/**
 * Tells every listener, on the main thread, that the download was canceled.
 */
public class CancelTask implements Runnable {
    public final DownloaderImpl owner;

    @Override
    public void run() {
        for (Downloader.Listener listener : owner.listeners) {
            listener.onFailed("canceled");
        }
    }

    public CancelTask(DownloaderImpl owner) {
        this.owner = owner;
    }
}
