/*
 * Holds one shared stage, null until set; the field is volatile, so a stage written on one thread
 * is seen on others.
 */
package com.draletro.impl.status;

/**
 * The stage the plugin download has reached.
 */
public class DownloadStatus {
    public enum Stage {
        PreDownload, StartDownload, DownloadSuccess
    }

    public static final DownloadStatus instance = new DownloadStatus();

    public volatile Stage stage;

    public static DownloadStatus getInstance() {
        return instance;
    }
}
