/*
 * Holds one progress value fixed at construction and hands it to onProgress of every listener the
 * owner has when the task runs.
 */
package com.draletro.impl.download;

/**
 * Delivers the download's progress to every listener, on the main thread.
 */
public class ProgressTask implements Runnable {
    public final DownloaderImpl owner;
    public final int progress;

    @Override
    public void run() {
        for (Downloader.Listener listener : owner.listeners) {
            listener.onProgress(progress);
        }
    }

    public ProgressTask(DownloaderImpl owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }
}
